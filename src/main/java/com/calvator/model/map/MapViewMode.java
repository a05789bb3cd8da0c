/*
 * Enumerates three map view modes: DEFAULT, CUSTOM and DISABLED.
 */
package com.calvator.model.map;

public enum MapViewMode
{
    DEFAULT,
    CUSTOM,
    DISABLED;
}
