package com.calvator.parser.variable;

/**
 * Interface indicating that a implementing object may have an optional
 * geographic location.  The location is represented by its latitude and longitude.
 */
public interface NbLocatable
{
    public static final String SLOT_LOCATION_DATA = "nbLocationData";

    /** @return True if this object has geographic location data available */
    public boolean isLocationData();

    /** 
    * @return True if this object has geographic location data available and not only empty 
    */
    public boolean isLocationDataAndNotEmpty();

    /** @return The geographic location for this item */
    public LocationData getLocationData();

}// class NbLocatable
