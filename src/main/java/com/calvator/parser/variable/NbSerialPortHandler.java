package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.VaridType;

/**
 * State structure for a serial port handler.  Describes both the
 * serial port and the handler's class.
 */
public class NbSerialPortHandler
	extends Variable<DataType>
{
	private static final String FIELD_CLASS = "class";
	private static final String FIELD_PORT_ID = "portid";
	private static final String SLOT_PORT_ID = "nbPortID";

	/**
	 * Constructor.
	 */
	public NbSerialPortHandler()
	{
	}

	/**
	 * Constructor.
	 * @param port The port this handler will be associated with.
	 * @param handlerClass The class for this handler.
	 */
	public NbSerialPortHandler(NbSerialPort port, NbSerialPortHandlerCls handlerClass)
	{
		super(handlerClass.getId() + "_*", '/' + handlerClass.getHandlerClassName());

		VaridType portId = new VaridType(port.getId());
		getStruct().put( FIELD_PORT_ID, portId );
		put( SLOT_PORT_ID, portId );
		getStruct().put( FIELD_CLASS, new VaridType(handlerClass.getId()) );
	}

	/* (non-Javadoc)
	 * @see com.calvator.parser.variable.Variable#generateVarid()
	 */
	@Override
	public void generateVarid()
	{
		// intentionally does nothing; the varid is kept as constructed
		return;
	}

	/**
	 * @param handlerClass
	 * @return true if this serial port handler uses the given handler class
	 */
	public boolean isHandlerClass(NbSerialPortHandlerCls handlerClass)
	{
		String handlerClassId = getStruct().getStringValue( FIELD_CLASS );
		if( handlerClassId != null)
		{
			return handlerClassId.equals( handlerClass.getId() );
		}
		
		return false;
	}

	/**
	 * @param port
	 * @return true if this handler uses the given port.
	 */
	public boolean isSerialPort(NbSerialPort port)
	{
		String portId = getStruct().getStringValue( FIELD_PORT_ID );
		if( portId != null)
		{
			return portId.equals( port.getId() );
		}
		
		return false;
	}
}
