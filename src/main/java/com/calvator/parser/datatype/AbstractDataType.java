package com.calvator.parser.datatype;

/**
 * Base class for the data types used in CalvaTor communications.
 */
public abstract class AbstractDataType implements DataType
{
	private boolean _isNull;
	
	/**
	 * Gets the value of this datatype as a string.
	 * 
	 * @return the value of this datatype in string format.
	 */
	@Override
	public abstract String getStringValue();
	
	/**
	 * Converts datatype value to XML markup for transmission to the device.
	 * @return the variable as a string in XML format
	 */
	@Override
	public abstract String toXml();
	
	/**
	 * Gets the name identifying the type.
	 * 
	 * @return  the internal string representation for this type.
	 */
	@Override
	public abstract String getType();
	
	@Override
	public boolean isNull()
	{
		return _isNull;
	}
	
	@Override
	public void setNull(boolean isNull)
	{
		_isNull = isNull;
	}
	
	@Override
	public String toString()
	{
		return getStringValue();
	}
	
	@Override
	public AbstractDataType clone()
	{
		try
		{
			return (AbstractDataType) super.clone();
		}
		catch(CloneNotSupportedException cloneEx)
		{
			throw new Error(); // shouldn't happen, since we are Cloneable
		}
	}
	
}
