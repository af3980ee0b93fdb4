// Stand-in for the Baidu location SDK's BDLocation, which no package registry serves. It only
// carries the coordinates that DMGroupApp reads from the platform LocationManager.
package com.baidu.location;

public class BDLocation {
    private double longitude;
    private double latitude;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
