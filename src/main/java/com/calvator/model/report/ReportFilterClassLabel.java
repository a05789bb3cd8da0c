/*
 * Maps a filter class label to the fully qualified class name of the matching filter.
 */
package com.calvator.model.report;

public enum ReportFilterClassLabel {
    PERIODICREPORTFILTER,
    MAXPOINTSGRAPHREPORTFILTER,
    DPREPORTFILTER;

    public static String getFullClassname(String classLabel) {
        // valueOf throws for null or for any label not spelled exactly like a constant.
        switch(valueOf(classLabel)) {
        case PERIODICREPORTFILTER:
            return PeriodicReportFilter.class.getName();
        case MAXPOINTSGRAPHREPORTFILTER:
            return MaxPointsGraphReportFilter.class.getName();
        case DPREPORTFILTER:
            return DouglasPeuckerReportFilter.class.getName();
        }
        return null;
        }

}
