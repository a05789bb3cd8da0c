package com.obmenix.varlib.model.sensors;

/**
 * The settings under which sensor values were calculated for display;
 * values calculated under different contexts cannot be added up.
 */
public interface SensorCalculationContext {
}
