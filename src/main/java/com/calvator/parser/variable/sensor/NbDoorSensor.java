package com.calvator.parser.variable.sensor;

/**
 * This class represents a door sensor.
 */
public class NbDoorSensor
    extends NbBoolSensor
{
}
