/*
 * Maps a fixed set of report column labels to the fully qualified names of their implementation
 * classes. A caller passes the label text, and getFullClassname turns it into one of the enum
 * constants with valueOf. The switch then picks the matching column class and returns its
 * getName(). Each constant has its own case, so the label set and the class set must be edited
 * together.
 */
package com.calvator.model.report;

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

/**
 * Constant names are the exact label strings getFullClassname accepts. Matching is case-sensitive,
 * so "DEVICELABELCOLUMN" resolves but "DeviceLabelColumn" does not. Renaming a constant changes
 * which stored labels still resolve.
 */
public enum ReportColumnClassLabel {
    DEVICELABELCOLUMN,
    DEVICEPARENTCOLUMN,
    DEVICEGENERICLOCATIONCOLUMN,
    SENSORHISTORYSENSORLABELCOLUMN,
    SENSORHISTORYTIMECOLUMN,
    SENSORHISTORYVALUECOLUMN,
    SENSORHISTORYUNITSCOLUMN,
    SENSORHISTORYSEVERITYCOLUMN,
    CUSTOMPROPERTYCOLUMN,
    SENSORSUMMARYSENSORLABELCOLUMN,
    SENSORSUMMARYTIMECOLUMN,
    SENSORSUMMARYVALUECOLUMN,
    SENSORSUMMARYUNITSCOLUMN,
    SENSORSUMMARYMAXVALUECOLUMN,
    SENSORSUMMARYMINVALUECOLUMN,
    SENSORSUMMARYAVGVALUECOLUMN,
    SENSORSUMMARYDELTAVALUECOLUMN;

    /**
     * Resolves a label such as "SENSORSUMMARYMINVALUECOLUMN" to the binary class name of
     * SensorSummaryMinValueColumnImpl. A label that names no constant makes valueOf throw
     * IllegalArgumentException, and a null label throws NullPointerException. Both happen before
     * the switch is reached, so bad input gives an exception rather than null.
     */
    public static String getFullClassname(String classLabel) {
        switch (valueOf(classLabel)) {
            case DEVICELABELCOLUMN:
                return DeviceLabelColumnImpl.class.getName();
            case DEVICEPARENTCOLUMN:
                return DeviceParentColumnImpl.class.getName();
            case DEVICEGENERICLOCATIONCOLUMN:
                return DeviceGenericLocationColumnImpl.class.getName();
            case SENSORHISTORYSENSORLABELCOLUMN:
                return SensorHistorySensorLabelColumnImpl.class.getName();
            case SENSORHISTORYTIMECOLUMN:
                return SensorHistoryTimeColumnImpl.class.getName();
            case SENSORHISTORYVALUECOLUMN:
                return SensorHistoryValueColumnImpl.class.getName();
            case SENSORHISTORYUNITSCOLUMN:
                return SensorHistoryUnitsColumnImpl.class.getName();
            case SENSORHISTORYSEVERITYCOLUMN:
                return SensorHistorySeverityColumnImpl.class.getName();
            case CUSTOMPROPERTYCOLUMN:
                return CustomPropertyColumnImpl.class.getName();
            case SENSORSUMMARYSENSORLABELCOLUMN:
                return SensorSummarySensorLabelColumnImpl.class.getName();
            case SENSORSUMMARYTIMECOLUMN:
                return SensorSummaryTimeColumnImpl.class.getName();
            case SENSORSUMMARYVALUECOLUMN:
                return SensorSummaryValueColumnImpl.class.getName();
            case SENSORSUMMARYUNITSCOLUMN:
                return SensorSummaryUnitsColumnImpl.class.getName();
            case SENSORSUMMARYMAXVALUECOLUMN:
                return SensorSummaryMaxValueColumnImpl.class.getName();
            case SENSORSUMMARYMINVALUECOLUMN:
                return SensorSummaryMinValueColumnImpl.class.getName();
            case SENSORSUMMARYAVGVALUECOLUMN:
                return SensorSummaryAvgValueColumnImpl.class.getName();
            case SENSORSUMMARYDELTAVALUECOLUMN:
                return SensorSummaryDeltaValueColumnImpl.class.getName();
            // Only reached by a constant that lacks its own case above; such a constant falls
            // through to the null return below.
            default:
                break;
        }
        return null;
    }
}
