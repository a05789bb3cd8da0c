package com.calvator.devicecontrol.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obmenix.varlib.VarUtils;

import org.junit.Test;

public class StateControlTest {

    @Test
    public void outletAcceptsOnlyValuesThatHaveALabel() {
        // The labels are status (OK, Unavailable), value (Off, On) and control (Off, On, Reboot).
        OutletControl outlet = new OutletControl("outlet1", "nbPDU_1", VarUtils.makeNLSString("Outlet 1"),
                VarUtils.makeNLSStringList(new String[] { "OK", "Unavailable" }),
                VarUtils.makeNLSStringList(new String[] { "Off", "On" }),
                VarUtils.makeNLSStringList(new String[] { "Off", "On", "Reboot" }));

        assertEquals("Outlet 1", outlet.getLabel());
        assertEquals(Integer.valueOf(0), outlet.getValue());
        assertFalse(outlet.isSetToValueInitialized());
        // There are three control labels, so 2 is accepted and 3 is ignored.
        outlet.setSetToValue(2);
        outlet.setSetToValue(3);
        assertEquals(Integer.valueOf(2), outlet.getSetToValue());
        assertTrue(outlet.isSetToValueInitialized());
        // There are two value labels, so 1 is accepted and 2 is ignored.
        outlet.setValue(1);
        outlet.setValue(2);
        assertEquals(Integer.valueOf(1), outlet.getValue());
        assertEquals("On", outlet.getValueLabel(1));
        // An index past the value labels gives null.
        assertNull(outlet.getValueLabel(2));
        assertEquals("Reboot", outlet.getControlLabel(2));
        assertArrayEquals(new String[] { "Off", "On", "Reboot" }, outlet.getControlLabels());
        outlet.setStatus(1);
        // Status 2 has no label and is ignored, so status stays at 1.
        outlet.setStatus(2);
        assertEquals(Control.CONTROL_STATUS_UNAVAIL, outlet.getStatus());
        assertEquals("Unavailable", outlet.getStatusLabel(1));
        assertTrue(outlet.toString().contains("controlLabel=Reboot, setToVal=2"));
    }

    @Test
    public void lockWithoutLabelsRefusesEveryValue() {
        // All three label lists are null.
        RackAccessLockControl lock = new RackAccessLockControl("lock1", "nbRack_1", VarUtils.makeNLSString("Front door"),
                null, null, null);
        lock.setSetToValue(0);
        lock.setStatus(1);
        // With no labels the value is null, not 0 as for the outlet.
        assertNull(lock.getValue());
        assertFalse(lock.isSetToValueInitialized());
        // Status 1 was refused, so the status stays OK.
        assertEquals(Control.CONTROL_STATUS_OK, lock.getStatus());
        assertNull(lock.getStatusLabel(0));
        assertNull(lock.getValueLabels());
    }
}
