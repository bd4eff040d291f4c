package com.taobao.alijk.model;

/**
 * The place drugs are delivered to, as a position.
 */
public class DeliveryAddress {
    private double latitude;
    private double longitude;

    public DeliveryAddress(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
