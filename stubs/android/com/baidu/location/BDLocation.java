// Stand-in for Baidu's location SDK BDLocation: one position fix with its address parts.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeServerError = 167;

    int locType = TypeServerError;
    double latitude;
    double longitude;
    String city;
    String district;
    String province;
    String adCode;

    /**
     * Package-private in this stub, so only this package's LocationClient makes fixes; Baidu's
     * BDLocation has a public constructor.
     */
    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }

    public String getAdCode() {
        return adCode;
    }
}
