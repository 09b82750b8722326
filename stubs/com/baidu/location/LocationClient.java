// Replacement for the Baidu location SDK's LocationClient (SDK not served; its positioning is native), written for this
// project: reports the fixes of the device's LocationManager, with the address from the device's geocoder
// (com.baidu.mapapi.SDKInitializer), to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Baidu SDK, which does its own positioning and gives coordinates in the coordinate
 * type asked for, this stub reports the raw fixes of the device's GPS and network providers in the
 * device's own coordinates, with the address, when asked for, taken from the device geocoder on a
 * worker thread.
 */
public class LocationClient {
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** Reports the newest known fix, then every new one; without the location permission, none. */
    public void start() {
        if (started || manager == null) {
            return;
        }
        started = true;
        Location last = null;
        for (String p : option.openGps ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER}) {
            try {
                manager.requestLocationUpdates(p, 1000, 0, fixes, Looper.getMainLooper());
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or no such provider on this device
            }
        }
        if (last != null) {
            report(last);
        }
    }

    public void stop() {
        started = false;
        if (manager != null) {
            manager.removeUpdates(fixes);
        }
    }

    private void report(final Location fix) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation b = new BDLocation(fix,
                        option.needAddress ? SDKInitializer.address(fix.getLatitude(), fix.getLongitude()) : null);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started) {
                            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(b);
                        }
                    }
                });
            }
        }).start();
    }
}
