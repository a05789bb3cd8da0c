package com.calvator.parser.variable.sensor;

/**
 * This class represents a camera motion sensor.
 */
public class NbCamMotSnr
    extends NbBoolSensor
{
}
