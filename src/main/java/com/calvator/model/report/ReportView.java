/*
 * Lists the time groupings a report can use, from daily to yearly plus no grouping, each holding a
 * fixed integer code from 0 to 6.
 */
package com.calvator.model.report;

public enum ReportView
{
    BYDAY ( 0 ),
    BYWEEK( 1 ),
    BYMONTH( 2 ),
    BYTHREEMONTH( 3 ),
    BYSIXMONTH( 4 ),
    BYYEAR( 5 ),
    BYNONE( 6 );

    private final int value;

    private ReportView(int value)
    {
        this.value = value;
    }
    public int getValue()
    {
        return value;
    }

}
