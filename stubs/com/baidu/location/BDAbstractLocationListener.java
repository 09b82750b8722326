// Replacement for the Baidu location SDK's BDAbstractLocationListener (SDK not served), written for this project.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
