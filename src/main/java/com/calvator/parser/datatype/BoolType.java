package com.calvator.parser.datatype;

/**
 * Represents a single boolean type in terms of transmission
 * to/from the device.
 */
public class BoolType extends AbstractDataType
{
    private boolean value;
    
    /**
     * Default constructor. Sets internal value to false.
     */
    public BoolType()
    {
    	this(false);
    }
    
    /**
     * Constructor
     * @param value the value to set
     */
    public BoolType(boolean value)
    {
    	this.value = value;
    }
    
    /**
     * Returns the value
     * @return the value
     */
    public boolean getValue()
    {
        return value;
    }


    /**
     * Sets the bool
     * @param value the value to set
     */
    public void setValue(boolean value)
    {
        this.value = value;
    }

    @Override
    public String getStringValue()
    {
        return value ? "true" : "false";
    }
    
    @Override
    public void setStringValue(String str)
    {
    	value = Boolean.parseBoolean(str);
    }
    

    @Override
    public String toXml()
    {
    	return "<bool-val val=\"" + getStringValue() + "\"/>";
    }
    
    @Override
    public String getType()
    {
    	return ID_BOOL;
    }

	@Override
    public void setNull(boolean isNull)
    {	
	    super.setNull(isNull);
    }

    @Override
    public boolean equals(Object obj)
	{
		if(obj == null || !obj.getClass().equals(this.getClass()))
		{
			return false;
		}
		
		BoolType other = (BoolType) obj;
		return (this.getValue() == other.getValue());
	}

	@Override
	public int hashCode()
	{
		return Boolean.hashCode(getValue());
	}
}
