// Replacement for the TakePhoto library's CompressConfig, written for this project.
package com.jph.takephoto.compress;

import java.io.Serializable;

/** Limits for a compressed picture: at most maxSize bytes and maxPixel pixels on its longer side (0 = no limit). */
public class CompressConfig implements Serializable {
    private int maxSize;
    private int maxPixel;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
