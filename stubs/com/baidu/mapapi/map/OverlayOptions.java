// Replacement for the Baidu map SDK's OverlayOptions (SDK not served), written for this project.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
