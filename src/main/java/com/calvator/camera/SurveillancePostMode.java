/*
 * Four constants with no fields or methods; their order sets each ordinal.
 */
package com.calvator.camera;

public enum SurveillancePostMode
{
    MOTION,
    ALERTS,
    MOTION_ALERTS,
    DISABLED ;
}
