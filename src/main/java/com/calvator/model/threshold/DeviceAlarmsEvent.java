/*
 * Collects device alarm changes into three per-device maps: one for created alarms, one for
 * updated and one for deleted. Each of the three add methods rejects null arguments and then calls
 * updateMap. updateMap picks the map from the event type and appends an AlarmsEntry to that
 * device's list, creating the list on first use. The getters return the live maps, so callers see
 * later additions and can change them. isEmpty and toString read all three maps to give a quick
 * check and a size summary.
 */
package com.calvator.model.threshold;

import com.obmenix.isxc.threshold.Category;
import com.obmenix.isxc.threshold.Severity;
import com.calvator.xfer.events.ServerEvent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class DeviceAlarmsEvent extends ServerEvent {
    /**
     * Keyed by device id. Each list keeps entries in the order they were added, and duplicate
     * entries are kept rather than merged.
     */
    private final Map<String, List<AlarmsEntry>> createdAlarms;
    private final Map<String, List<AlarmsEntry>> updatedAlarms;
    private final Map<String, List<AlarmsEntry>> deletedAlarms;

    public DeviceAlarmsEvent() {
        super();
        createdAlarms = new HashMap<String, List<AlarmsEntry>>();
        updatedAlarms = new HashMap<String, List<AlarmsEntry>>();
        deletedAlarms = new HashMap<String, List<AlarmsEntry>>();
    }

    public void addCreatedDeviceAlarm(final String devID, final Category category,
            final String alarmCode, final String alarmNamespace, final String alarmDefinition,
            final int severity) {
        // Severity is a primitive and is not checked. Any other null argument throws
        // IllegalArgumentException before any map is touched.
        if (null == devID || null == category || null == alarmCode || null == alarmNamespace || null == alarmDefinition)
            throw new IllegalArgumentException("invalid argument");

        this.updateMap(ServerEvent.EventType.CREATE, devID, category, alarmCode, alarmNamespace, alarmDefinition, severity);
    }

    /**
     * Returns the internal map object itself, so later add calls show up in it.
     */
    public Map<String, List<AlarmsEntry>> getCreatedDeviceAlarms() {
        return this.createdAlarms;
    }

    public void addUpdatedDeviceAlarm(final String devID, final Category category,
            final String alarmCode, final String alarmNamespace, final String alarmDefinition,
            final int severity) {
        if (null == devID || null == category || null == alarmCode || null == alarmNamespace || null == alarmDefinition)
            throw new IllegalArgumentException("invalid argument");

        this.updateMap(ServerEvent.EventType.UPDATE, devID, category, alarmCode, alarmNamespace, alarmDefinition, severity);
    }

    public Map<String, List<AlarmsEntry>> getUpdatedDeviceAlarms() {
        return this.updatedAlarms;
    }

    public void addDeletedDeviceAlarm(final String devID, final Category category,
            final String alarmCode, final String alarmNamespace, final String alarmDefinition,
            final int severity) {
        if (null == devID || null == category || null == alarmCode || null == alarmNamespace || null == alarmDefinition)
            throw new IllegalArgumentException("invalid argument");

        this.updateMap(ServerEvent.EventType.DELETE, devID, category, alarmCode, alarmNamespace, alarmDefinition, severity);
    }

    public Map<String, List<AlarmsEntry>> getDeletedDeviceAlarms() {
        return this.deletedAlarms;
    }

    private void updateMap(final EventType eventType, final String devId,
            final Category category, final String alarmCode, final String alarmNamespace,
            final String alarmDefinition, final int severity) {
        Map<String, List<AlarmsEntry>> map;
        // Any event type other than CREATE or UPDATE lands in the deleted map.
        if (eventType == ServerEvent.EventType.CREATE)
            map = this.createdAlarms;
        else if (eventType == ServerEvent.EventType.UPDATE)
            map = this.updatedAlarms;
        else
            map = this.deletedAlarms;

        List<AlarmsEntry> alarms = map.get(devId);
        // A list is created only when an entry is about to be added, so only devices with at least
        // one alarm become keys. For example, two alarms for device d1 give one key d1 with a
        // two-element list.
        if (null == alarms) {
            alarms = new LinkedList<DeviceAlarmsEvent.AlarmsEntry>();
            map.put(devId, alarms);
        }

        alarms.add(new AlarmsEntry(category, alarmCode, alarmNamespace, alarmDefinition, severity));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DeviceAlarmsEvent [");
        // Map sizes count devices, not alarms. The per-list totals further down count alarms.
        builder.append("\n\t"); builder.append("createdAlarms size=");
        builder.append(createdAlarms.size());
        builder.append("\n\t"); builder.append("deletedAlarms size=");
        builder.append(deletedAlarms.size());
        builder.append("\n\t"); builder.append("updatedAlarms size=");
        builder.append(updatedAlarms.size());

        // Sums list lengths across devices. For example, d1 with 2 entries and d2 with 1 entry
        // gives "created list elements=3".
        int createdListElements = 0;
        for (Map.Entry<String, List<AlarmsEntry>> e : createdAlarms.entrySet())
            createdListElements += e.getValue().size();
        builder.append("\n\t"); builder.append("created list elements=");
        builder.append(createdListElements);

        int updatedListElements = 0;
        for (Map.Entry<String, List<AlarmsEntry>> e : updatedAlarms.entrySet())
            updatedListElements += e.getValue().size();
        builder.append("\n\t"); builder.append("updated list elements=");
        builder.append(updatedListElements);

        int deletedListElements = 0;
        for (Map.Entry<String, List<AlarmsEntry>> e : deletedAlarms.entrySet())
            deletedListElements += e.getValue().size();
        builder.append("\n\t"); builder.append("deleted list elements=");
        builder.append(deletedListElements);
        builder.append("\n]");
        return builder.toString();
    }

    /**
     * Tests the maps, not the lists. A map holding a device with an empty list would count as
     * non-empty, but updateMap always adds an entry right after creating a list.
     */
    public boolean isEmpty() {
        return createdAlarms.isEmpty() && updatedAlarms.isEmpty() && deletedAlarms.isEmpty();
    }

    /**
     * Immutable record of one alarm. Severity is stored as the raw int and converted only on
     * request.
     */
    public static final class AlarmsEntry {
        private final Category alarmCategory;
        private final String alarmCode;
        private final String alarmNamespace;
        private final String alarmDefinition;
        private final int severity;

        public AlarmsEntry(final Category alarmCategory, final String alarmCode,
                final String alarmNamespace, final String alarmDefinition,
                final int severity) {
            this.alarmCategory = alarmCategory;
            this.alarmCode = alarmCode;
            this.alarmNamespace = alarmNamespace;
            this.alarmDefinition = alarmDefinition;
            this.severity = severity;
        }

        public Category getAlarmCategory() {
            return this.alarmCategory;
        }

        public String getAlarmCode() {
            return this.alarmCode;
        }

        public String getAlarmNamespace() {
            return this.alarmNamespace;
        }

        public String getAlarmDefinition() {
            return this.alarmDefinition;
        }

        public int getSeverity() {
            return this.severity;
        }

        /**
         * Converts the stored int through Severity.fromValue on every call. The result for an
         * unmatched value is whatever that method returns.
         */
        public Severity getConvertedSeverity() {
            return Severity.fromValue(this.severity);
        }
    }
}
