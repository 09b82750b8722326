// Replacement for the Baidu map SDK's BitmapDescriptor (SDK not served), written for this project.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    /** The drawable resource of the icon. */
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
