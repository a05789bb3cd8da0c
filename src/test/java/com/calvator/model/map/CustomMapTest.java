package com.calvator.model.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvator.xfer.XStreamProtocol;
import com.thoughtworks.xstream.XStream;

import java.awt.Point;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class CustomMapTest {

    @Test
    public void mapKeepsPointsPairsAndIgnoredIdsAndClonesApart() {
        CustomMap map = new CustomMap("nbDeviceGroup_1", true);
        map.add("dev1", new Point(10, 20));
        map.addSensorPair("dev1", "sensor1");
        map.addLabelPair("label1", "text1");
        map.addIdToIgnore("dev9");
        // Adding the same ignored id twice keeps a single entry.
        map.addIdToIgnore("dev9");
        map.setIconWidth(64);

        assertEquals("nbDeviceGroup_1", map.getDeviceGroupId());
        assertTrue(map.isEditable());
        assertEquals(new Point(10, 20), map.getPoint("dev1"));
        assertEquals("sensor1", map.getSensorId("dev1"));
        assertEquals("text1", map.getSpecificLabel("label1"));
        // Label pairs count among the map ids but have no point.
        assertNull(map.getPoint("label1"));
        assertEquals(new HashSet<String>(Arrays.asList("dev1", "label1")), map.getIdsInMap());
        assertEquals(1, map.getIdsToIgnore().size());
        assertTrue(map.isIgnoreId("dev9"));
        assertEquals(64, map.getIconWidth());
        // The height stays at its default of 100 when only the width is set. The background
        // defaults to the grid style.
        assertEquals(100, map.getIconHeight());
        assertEquals(CustomMap.STYLE_GRID_BACKGROUND, map.getBackgroundStyle());

        // The clone is deep: point, ignore and id changes on the copy leave the original
        // untouched.
        CustomMap copy = (CustomMap) map.clone();
        // Adding an id with a null point clears its point.
        copy.add("dev1", null);
        copy.removeIdToIgnore("dev9");
        copy.removeIdFromMap("label1");
        assertFalse(copy.isIgnoreId("dev9"));
        assertNull(copy.getPoint("dev1"));
        assertFalse(copy.containsId("label1"));
        assertEquals(new Point(10, 20), map.getPoint("dev1"));
        assertTrue(map.isIgnoreId("dev9"));
        assertTrue(map.containsId("label1"));
    }

    @Test
    public void mapSurvivesTheTransferCodec() {
        CustomMap map = new CustomMap("nbDeviceGroup_1", false);
        map.add("dev1", new Point(3, 4));
        map.addIdToIgnore("dev9");
        // A round trip through the transfer XStream keeps points, ignored ids, the editable flag
        // and the group id.
        XStream xstream = new XStreamProtocol().getXStream();

        CustomMap back = (CustomMap) xstream.fromXML(xstream.toXML(map));

        assertEquals(new Point(3, 4), back.getPoint("dev1"));
        assertTrue(back.isIgnoreId("dev9"));
        assertFalse(back.isEditable());
        assertEquals("nbDeviceGroup_1", back.getDeviceGroupId());
    }
}
