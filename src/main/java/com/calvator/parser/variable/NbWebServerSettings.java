package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;

/**
 * Variable for /nbWebServerSettings.
 */
public class NbWebServerSettings
	extends Variable<DataType>
{
	private static final String FIELD_HTTP = "http_port";
	private static final String FIELD_HTTPS = "https_port";

	/**
	 * @return The http port that the web server will listen on.
	 */
	public int getHttpPort()
	{
		return (int)getStruct().getUInt32( FIELD_HTTP );
	}
	/**
	 * Set the http port that the web server will listen on.
	 * @param port
	 */
	public void setHttpPort(int port)
	{
		getStruct().setUInt32( FIELD_HTTP, port );
	}

	/**
	 * @return The https port that the web server will listen on.
	 */
	public int getHttpsPort()
	{
		return (int)getStruct().getUInt32( FIELD_HTTPS );
	}

	/**
	 * Set the https port that the web server will listen on.
	 * @param port
	 */
	public void setHttpsPort(int port)
	{
		getStruct().setUInt32( FIELD_HTTPS, port );
	}
}
