package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;

/**
 * The class associated with a serial port handler.
 */
public class NbSerialPortHandlerCls
	extends Variable<DataType>
{
	private static final String FIELD_CLASS_ID = "class_id";

	/**
	 * @return The name of the class that should be used for this
	 * serial port handler, nbSerialPortHandler if none is set.
	 */
	public String getHandlerClassName()
	{
		String id = getStruct().getStringValue( FIELD_CLASS_ID );
		return (id == null ) ? "nbSerialPortHandler" : id;
	}
}
