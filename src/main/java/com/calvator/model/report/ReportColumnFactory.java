/*
 * Builds the ordered lists of column objects a report is laid out with. getColumns is the main
 * entry: it starts from either the raw-history defaults or the full summary set. It then appends a
 * device-level and a sensor-level custom-property column for each key whose name matches no column
 * already in the list. Each call creates fresh column instances, so callers own the returned lists
 * and may change them. The class is used only through its static methods.
 */
package com.calvator.model.report;

import com.calvator.model.customprops.CustomPropertyKey;
import com.calvator.model.report.impl.CustomPropertyColumnImpl;
import com.calvator.model.report.impl.DeviceGenericLocationColumnImpl;
import com.calvator.model.report.impl.DeviceLabelColumnImpl;
import com.calvator.model.report.impl.DeviceParentColumnImpl;
import com.calvator.model.report.impl.SensorHistorySensorLabelColumnImpl;
import com.calvator.model.report.impl.SensorHistorySeverityColumnImpl;
import com.calvator.model.report.impl.SensorHistoryTimeColumnImpl;
import com.calvator.model.report.impl.SensorHistoryUnitsColumnImpl;
import com.calvator.model.report.impl.SensorHistoryValueColumnImpl;
import com.calvator.model.report.impl.SensorSummaryAvgValueColumnImpl;
import com.calvator.model.report.impl.SensorSummaryDeltaValueColumnImpl;
import com.calvator.model.report.impl.SensorSummaryMaxValueColumnImpl;
import com.calvator.model.report.impl.SensorSummaryMinValueColumnImpl;
import com.calvator.model.report.impl.SensorSummarySensorLabelColumnImpl;
import com.calvator.model.report.impl.SensorSummaryTimeColumnImpl;
import com.calvator.model.report.impl.SensorSummaryUnitsColumnImpl;
import com.calvator.model.report.impl.SensorSummaryValueColumnImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReportColumnFactory {
    /**
     * Column-set selectors for getColumns. Only RAW_DATA is tested there, so SUMMARY_DATA and any
     * other value all yield the summary set.
     */
    public final static int RAW_DATA = 2;
    public final static int SUMMARY_DATA = 4;

    /**
     * Throws so the class cannot be instantiated; a subclass constructor that calls it fails the
     * same way.
     */
    protected ReportColumnFactory() {
        throw new UnsupportedOperationException();
    }

    /**
     * With RAW_DATA and two keys that match no existing column, the result is the 8 default
     * columns followed by 2 × 2 custom columns, 12 in all. With a summary type it is 11 + 4 = 15.
     * An empty key collection returns just the base set.
     */
    public static List<IReportColumn> getColumns(Collection<CustomPropertyKey> customPropertyKeys, int colType) {
        List<IReportColumn> allColumns = new ArrayList<IReportColumn>();

        // Add the default columns first
        if (colType == RAW_DATA)
            allColumns.addAll(getDefaultColumns());
        else
            allColumns.addAll(getAllSummaryColumns());

        for (CustomPropertyKey customPropertyKey : customPropertyKeys) {
            boolean found = false;
            // The scan covers the growing list, including custom columns added for earlier keys,
            // so each later key is compared against those too.
            for (IReportColumn butNotTheseDups : allColumns) {
                if (butNotTheseDups.getColumnHeaderOrNlsKey().equals(customPropertyKey.getPropertyName())) {
                    found = true;
                    break;
                }
            }
            // A key whose name equals an existing column's header or NLS key is skipped entirely,
            // so neither its device column nor its sensor column is added.
            if (!found) {
                allColumns.addAll(createCustomPropertyColumn(customPropertyKey));
            }
        }

        return allColumns;
    }


    public static List<IReportColumn> getDefaultColumns() {
        List<IReportColumn> result = new ArrayList<IReportColumn>();
        result.add(new DeviceLabelColumnImpl());
        result.add(new DeviceParentColumnImpl());
        result.add(new SensorHistorySensorLabelColumnImpl());
        result.add(new DeviceGenericLocationColumnImpl());
        result.add(new SensorHistoryTimeColumnImpl());
        result.add(new SensorHistoryValueColumnImpl());
        result.add(new SensorHistoryUnitsColumnImpl());
        result.add(new SensorHistorySeverityColumnImpl());
        return result;
    }

    /**
     * Same order as getAllSummaryColumns but without the delta-value column, giving ten columns;
     * getColumns does not use this list.
     */
    public static List<IReportColumn> getDefaultSummaryColumns() {
        List<IReportColumn> result = new ArrayList<IReportColumn>();
        result.add(new DeviceLabelColumnImpl());
        result.add(new DeviceParentColumnImpl());
        result.add(new SensorSummarySensorLabelColumnImpl());
        result.add(new DeviceGenericLocationColumnImpl());
        result.add(new SensorSummaryTimeColumnImpl());
        result.add(new SensorSummaryUnitsColumnImpl());
        result.add(new SensorSummaryMinValueColumnImpl());
        result.add(new SensorSummaryMaxValueColumnImpl());
        result.add(new SensorSummaryAvgValueColumnImpl());
        result.add(new SensorSummaryValueColumnImpl());
        return result;
    }

    public static List<IReportColumn> getAllSummaryColumns() {
        List<IReportColumn> result = new ArrayList<IReportColumn>();
        result.add(new DeviceLabelColumnImpl());
        result.add(new DeviceParentColumnImpl());
        result.add(new SensorSummarySensorLabelColumnImpl());
        result.add(new DeviceGenericLocationColumnImpl());
        result.add(new SensorSummaryTimeColumnImpl());
        result.add(new SensorSummaryUnitsColumnImpl());
        result.add(new SensorSummaryMinValueColumnImpl());
        result.add(new SensorSummaryMaxValueColumnImpl());
        result.add(new SensorSummaryAvgValueColumnImpl());
        result.add(new SensorSummaryValueColumnImpl());
        result.add(new SensorSummaryDeltaValueColumnImpl());
        return result;
    }

    /**
     * Both columns share the key's id and name and differ only in association type, DEVICE first
     * and then SENSOR.
     */
    public static List<IReportColumn> createCustomPropertyColumn(CustomPropertyKey customPropertyKey) {
        List<IReportColumn> result = new ArrayList<IReportColumn>();
        result.add(new CustomPropertyColumnImpl(customPropertyKey.getId(), customPropertyKey.getPropertyName(), ICustomPropertyColumn.AssociationType.DEVICE));
        result.add(new CustomPropertyColumnImpl(customPropertyKey.getId(), customPropertyKey.getPropertyName(), ICustomPropertyColumn.AssociationType.SENSOR));
        return result;
    }
}
