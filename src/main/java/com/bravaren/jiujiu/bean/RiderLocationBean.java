/*
 * Holds the position of the rider serving an order as two doubles, lat and lon, which are 0.0
 * until set.
 */
package com.bravaren.jiujiu.bean;

/**
 * Position of the order's rider (Rider/get).
 */
public class RiderLocationBean {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
