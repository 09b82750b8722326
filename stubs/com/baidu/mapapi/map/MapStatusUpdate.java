// Replacement for the Baidu map SDK's MapStatusUpdate (SDK not served), written for this project.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus s) {
        return new MapStatus(target != null ? target : s.target, zoom != null ? zoom : s.zoom);
    }
}
