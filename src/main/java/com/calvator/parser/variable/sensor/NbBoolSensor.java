package com.calvator.parser.variable.sensor;

/**
 * This class represents a boolean sensor.
 */
public class NbBoolSensor
    extends NbStateSensor
{
}
