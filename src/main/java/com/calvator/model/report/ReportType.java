package com.calvator.model.report;

/**
 * How a report shows its data (stored in lower case by {@link ReportEntry}).
 */
public enum ReportType {
    TABLE
}
