// Replacement for the Baidu map SDK's BaiduMap (SDK not served), written for this project: no tiles are drawn; the map
// keeps its status, markers and location data, and reports each status it is given as settled.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeFinish(MapStatus status);
    }

    private MapStatus status = new MapStatus(null, 12);
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private OnMapStatusChangeListener listener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        listener = l;
    }

    /** Moves the map; with nothing to animate, the new status is settled at once. */
    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        if (listener != null) {
            listener.onMapStatusChangeFinish(status);
        }
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }

    void destroy() {
        listener = null;
        overlays.clear();
    }
}
