package com.calvator.parser.variable.sensor;

/**
 * This class represents a numeric sensor.
 */
public class NbNumSensor
    extends NbSensor
{
}
