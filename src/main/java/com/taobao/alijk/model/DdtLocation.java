/*
 * Immutable latitude and longitude pair; 30.5 and 120.2 give the text "30.5,120.2" and toString
 * "DdtLocation[30.5,120.2]".
 */
package com.taobao.alijk.model;

/**
 * A location fix of the device.
 */
public class DdtLocation {

    private final double mLatitude;
    private final double mLongitude;

    public DdtLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** The fix as text: latitude,longitude. */
    public String getAddress() {
        // Uses Java's default double text, so 30 prints as "30.0".
        return mLatitude + "," + mLongitude;
    }

    @Override
    public String toString() {
        return "DdtLocation[" + getAddress() + "]";
    }
}
