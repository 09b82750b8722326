// Replacement for the Baidu map SDK's SDKInitializer (SDK not served), written for this project: the map, search and
// location stand-ins answer addresses from the device's own geocoder, kept here.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

public class SDKInitializer {
    private static Geocoder geocoder;

    public static void initialize(Context context) {
        geocoder = new Geocoder(context.getApplicationContext());
    }

    /** The device geocoder's first address for the point, or null (none known, no geocoder, or it failed). */
    public static Address address(double latitude, double longitude) {
        try {
            List<Address> found = geocoder == null ? null : geocoder.getFromLocation(latitude, longitude, 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
