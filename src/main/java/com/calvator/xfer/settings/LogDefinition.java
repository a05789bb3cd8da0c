/*
 * Mutable pair of a log name and an integer level, set in the constructor and changeable through
 * setters with no validation.
 */
package com.calvator.xfer.settings;

public class LogDefinition 
{
	private String logName;
	private int logLevel;
	
	public LogDefinition(String logName, int logLevel)
	{
		this.logName = logName;
		this.logLevel = logLevel;	
	}
	
	public int getLogLevel()
	{
		return this.logLevel;
	}
	
	public String getLogName()
	{
		return this.logName;
	}
	
	public void setLogLevel(int logLevel)
	{
		this.logLevel = logLevel;
	}
	
	public void setLogName(String logName)
	{
		this.logName = logName;
	}

}
