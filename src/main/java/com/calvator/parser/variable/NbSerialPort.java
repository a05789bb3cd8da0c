package com.calvator.parser.variable;

/**
 * Represents a serial port on the appliance.
 */
public class NbSerialPort
	extends NbPort
{
}
