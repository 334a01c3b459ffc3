/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: one fix as
 * LocationClient delivers it, with the city and street address that Android's Geocoder gave for it.
 */
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private String city;
    private String addrStr;

    public BDLocation(double latitude, double longitude, String city, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city of the fix, or null when no address was found. */
    public String getCity() {
        return city;
    }

    /** The street address of the fix, or null when no address was found. */
    public String getAddrStr() {
        return addrStr;
    }
}
