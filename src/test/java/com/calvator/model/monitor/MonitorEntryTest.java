package com.calvator.model.monitor;

import static org.junit.Assert.*;

import com.calvator.model.common.SchedulerEvent;

import org.junit.Test;
import org.quartz.SimpleTrigger;

public class MonitorEntryTest {

	@Test
	public void monitorStartsInFiveMinutesAndRepeats() throws Exception {
		MonitorEntry entry = new MonitorEntry();
		entry.setDeviceGroupId("nbDeviceGroup_1");
		entry.setInterval(5);

		// The first start lies about five minutes out. The window allows one second below that and
		// up to six minutes, to cover a slow run.
		long before = System.currentTimeMillis();
		SimpleTrigger trigger = (SimpleTrigger) entry.createTrigger();
		assertEquals(5 * 60000L, trigger.getRepeatInterval());
		assertEquals(SimpleTrigger.REPEAT_INDEFINITELY, trigger.getRepeatCount());
		long start = trigger.getStartTime().getTime();
		assertTrue(start >= before + 5 * 60000L - 1000L && start <= before + 6 * 60000L);
		// The job id has the same form as the trigger names of the other entries.
		assertEquals("monitor nbMonitorEntry_*", entry.getJobId());

		MonitorEvent event = entry.createEvent(SchedulerEvent.Type.DELETE);
		assertEquals(SchedulerEvent.Type.DELETE, event.getType());
		MonitorEntry copy = entry.clone();
		copy.setInterval(10);
		assertEquals(5, entry.getInterval());
		assertEquals("nbDeviceGroup_1", copy.getDeviceGroupId());
	}
}
