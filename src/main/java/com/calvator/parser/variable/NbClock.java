/*
 * Builds the variable named nbClockSet at path /nbClock, carrying the given Date as a UTC value.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.UtcType;

import java.util.Date;

public class NbClock extends Variable<DataType>
{
    public NbClock(Date time)
    {
        super("nbClockSet","/nbClock");
        // UTC value is in seconds
        setValue(new UtcType(time.getTime()/1000));
    }
}
