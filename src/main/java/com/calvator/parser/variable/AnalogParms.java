/*
 * Exposes an analog sensor's parameters as typed accessors over one StructType. The label is
 * stored as an NlsStringType and the units id as a VaridType. The microvolt and nanoamp per-unit
 * and zero values, minimum and maximum, scale numerator and denominator, and x1, y1, x2, y2 are
 * stored as signed 32-bit fields. Each setter writes and each getter reads the same keyed field,
 * with no conversion or range check between them, so values come back exactly as stored.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridType;

public class AnalogParms
{
    private static final String FIELD_SENSOR_LABEL = "label";
    private static final String FIELD_UV_PER_UNIT = "uv_per_unit";
    private static final String FIELD_UV_AT_0_UNIT = "uv_at_0_unit";
    private static final String FIELD_NA_PER_UNIT = "nA_per_unit";
    private static final String FIELD_NA_AT_0_UNIT = "nA_at_0_unit";
    private static final String FIELD_MIN_UNIT = "min_unit";
    private static final String FIELD_MAX_UNIT = "max_unit";
    private static final String FIELD_SCALE_NUM = "scale_num";
    private static final String FIELD_SCALE_DEN = "scale_den";
    private static final String FIELD_UNITSID = "unitsid";
    private static final String FIELD_X1 = "x1";
    private static final String FIELD_Y1 = "y1";
    private static final String FIELD_X2 = "x2";
    private static final String FIELD_Y2 = "y2";

    private final StructType _struct;

    /**
     * Package-private constructor that wraps an existing struct; setters then modify that struct
     * directly rather than a copy.
     */
    AnalogParms(StructType struct)
    {
        _struct = struct;
    }

    /**
     * Starts with an empty struct, so a field is present only after its setter runs.
     */
    public AnalogParms()
    {
        _struct = new StructType();
    }

    public void setSensorLabel(String v)
    {
        _struct.put(FIELD_SENSOR_LABEL, new NlsStringType(v));
    }

    public String getSensorLabel()
    {
        return _struct.getStringValue(FIELD_SENSOR_LABEL);
    }

    public void setMicrovoltsPerUnit(int uvPerUnit)
    {
        _struct.setInt32(FIELD_UV_PER_UNIT, uvPerUnit);
    }

    public int getMicrovoltsPerUnit()
    {
        return _struct.getInt32(FIELD_UV_PER_UNIT);
    }

    public void setMicrovoltsAt0(int uvAt0)
    {
        _struct.setInt32(FIELD_UV_AT_0_UNIT, uvAt0);
    }

    public int getMicrovoltsAt0()
    {
        return _struct.getInt32(FIELD_UV_AT_0_UNIT);
    }

    public void setNanoAmpsPerUnit(int naPerUnit)
    {
        _struct.setInt32(FIELD_NA_PER_UNIT, naPerUnit);
    }

    public int getNanoAmpsPerUnit()
    {
        return _struct.getInt32(FIELD_NA_PER_UNIT);
    }

    public void setNanoAmpsAt0(int naAt0)
    {
        _struct.setInt32(FIELD_NA_AT_0_UNIT, naAt0);
    }

    public int getNanoAmpsAt0()
    {
        return _struct.getInt32(FIELD_NA_AT_0_UNIT);
    }

    public void setMinVal(int minVal)
    {
        _struct.setInt32(FIELD_MIN_UNIT, minVal);
    }

    public int getMinVal()
    {
        return _struct.getInt32(FIELD_MIN_UNIT);
    }

    public void setMaxVal(int maxVal)
    {
        _struct.setInt32(FIELD_MAX_UNIT, maxVal);
    }

    public int getMaxVal()
    {
        return _struct.getInt32(FIELD_MAX_UNIT);
    }

    public void setScaleNum(int scaleNum)
    {
        _struct.setInt32(FIELD_SCALE_NUM, scaleNum);
    }

    public int getScaleNum()
    {
        return _struct.getInt32(FIELD_SCALE_NUM);
    }

    /**
     * Numerator and denominator are kept as separate fields, and this class performs no division
     * with them and no zero check on the denominator.
     */
    public void setScaleDen(int scaleDen)
    {
        _struct.setInt32(FIELD_SCALE_DEN, scaleDen);
    }

    public int getScaleDen()
    {
        return _struct.getInt32(FIELD_SCALE_DEN);
    }

    /**
     * Wraps the id in a VaridType; getUnitsId unwraps it again through getStringValue.
     */
    public void setUnitsId(String varid)
    {
        _struct.put(FIELD_UNITSID, new VaridType(varid));
    }

    public void setX1(int x1)
    {
        _struct.setInt32(FIELD_X1, x1);
    }

    public int getX1()
    {
        return _struct.getInt32(FIELD_X1);
    }

    public void setX2(int x2)
    {
        _struct.setInt32(FIELD_X2, x2);
    }

    public int getX2()
    {
        return _struct.getInt32(FIELD_X2);
    }

    public void setY1(int y1)
    {
        _struct.setInt32(FIELD_Y1, y1);
    }

    public int getY1()
    {
        return _struct.getInt32(FIELD_Y1);
    }

    public void setY2(int y2)
    {
        _struct.setInt32(FIELD_Y2, y2);
    }

    public int getY2()
    {
        return _struct.getInt32(FIELD_Y2);
    }

    public String getUnitsId()
    {
        // Returns null when the unitsid field was never set, instead of failing on the missing
        // entry.
        String unitsId = null;
        // The cast expects a VaridType; any other type in this field raises ClassCastException.
        VaridType v = (VaridType)_struct.get(FIELD_UNITSID);
        if (v != null)
            unitsId = v.getStringValue();
        return unitsId;
    }

    /**
     * Exposes the live struct, not a copy, to subclasses and this package, so changes made through
     * it show up in every getter.
     */
    protected StructType getStruct()
    {
        return _struct;
    }
}
