/*
 * Holds one rider position as latitude and longitude doubles, read and written through getters and
 * setters; both are 0.0 until set.
 */
package com.bravaren.jiujiu.bean;

/**
 * Position of one rider near the user (Member/riderList).
 */
public class LocationBean {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
