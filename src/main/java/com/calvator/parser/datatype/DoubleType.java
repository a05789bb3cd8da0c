/*
 * Wraps one double and exposes it through the NumberType accessors, with text and XML forms both
 * made by the format that NUMBER_FORMAT_CHOOSER supplies, so printed text can be parsed back by
 * setStringValue.
 */
package com.calvator.parser.datatype;

import java.text.ParseException;

/**
 * Represents a single 64-bit floating point type to be transmitted
 * to/from a CalvaTor device.
 *
 */
public class DoubleType extends NumberType
{
    private double value;
    
    /**
     * Default constructor. value is 0.0d
     */
    public DoubleType()
    {
    	this(0.0d);
    }
    
    /**
     * Constructor 
     * @param sl value
     */
    public DoubleType(double sl)
    {
        value = sl;
    }

    @Override
	public double doubleValue()
	{
		return value;
	}
    
    @Override
	public int intValue()
	{
    	// The cast truncates toward zero, so -2.7 gives -2; NaN gives 0, and values beyond the int
    	// range clamp to its limits.
    	return (int) value;
	}
    
    /**
     * Gets value.
     * @return value.
     */
    public double getValue()
    {
        return value;
    }

    @Override
    public void setValue(double val)
	{
		this.value = val;
	}

	@Override
    public Number getNumberValue()
    {
        return value;
    }

	@Override
    public String getStringValue()
    {
        return NUMBER_FORMAT_CHOOSER.get().getNumberFormat().format(value);
    }
    
    @Override
    public void setStringValue(String str)
    {
    	try
		{
    		// NumberFormat.parse reads only a leading parsable prefix, so "1.5abc" yields 1.5
    		// without error.
    		value = NUMBER_FORMAT_CHOOSER.get().getNumberFormat().parse(str).doubleValue();
		}
		catch(ParseException e)
		{
			// On failure the stored value is left unchanged and the checked exception becomes an
			// unchecked one.
			throw new IllegalArgumentException("Unable to parse double value [" + str + "]");
		}
    }


    @Override
    public String toXml()
    {
    	return "<double-val>" + getStringValue() + "</double-val>";
    }
    
	@Override
    public String getType()
    {
		return ID_DOUBLE;
    }
}
