// Replacement for the Baidu location SDK's BDLocation (SDK not served), written for this project: a device fix with
// the address the device's geocoder gave for it (fields null when none).
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final Location fix;
    private final Address address;
    private final String district;
    private final String street;

    BDLocation(Location fix, android.location.Address a) {
        this.fix = fix;
        this.address = new Address(a == null ? null : a.getLocality());
        this.district = a == null ? null : a.getSubLocality();
        this.street = a == null ? null : a.getThoroughfare();
    }

    public double getLatitude() {
        return fix.getLatitude();
    }

    public double getLongitude() {
        return fix.getLongitude();
    }

    public float getRadius() {
        return fix.getAccuracy();
    }

    public float getDirection() {
        return fix.getBearing();
    }

    public Address getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
