package com.calvator.model.datacollection;

import static org.junit.Assert.*;

import com.calvator.model.common.SchedulerEvent;

import org.junit.Test;
import org.quartz.SimpleTrigger;

public class DataCollectionEntryTest {

	@Test
	public void collectionRepeatsEveryIntervalMinutes() throws Exception {
		DataCollectionEntry entry = new DataCollectionEntry();
		entry.setDeviceGroupId("nbDeviceGroup_3");
		entry.setInterval(15);
		entry.setEnabled(true);

		// The interval is in minutes, so 15 gives a repeat interval of 900000 ms. The trigger
		// repeats indefinitely.
		SimpleTrigger trigger = (SimpleTrigger) entry.createTrigger();
		assertEquals(15 * 60000L, trigger.getRepeatInterval());
		assertEquals(SimpleTrigger.REPEAT_INDEFINITELY, trigger.getRepeatCount());
		assertEquals("dataCollection nbDataCollectionEntry_*", trigger.getKey().getName());
		assertSame(entry, entry.createEvent(SchedulerEvent.Type.STATE).getEntry());

		// The clone is independent, so changing the copy's interval leaves the original at 15.
		DataCollectionEntry copy = entry.clone();
		copy.setInterval(30);
		copy.setDeviceGroupId("nbDeviceGroup_4");
		assertEquals(15, entry.getInterval());

		// after a run only the interval is taken from the stored entry
		entry.postRunUpdate(copy);
		assertEquals(30, entry.getInterval());
		// The device group stays the entry's own, even though the copy changed it.
		assertEquals("nbDeviceGroup_3", entry.getDeviceGroupId());
	}
}
