// Replacement for the TakePhoto library's TImage, written for this project.
package com.jph.takephoto.model;

import java.io.Serializable;

/** One picture taken or picked: the local file, and the compressed file (the same file when no compression was asked). */
public class TImage implements Serializable {
    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
        this.compressPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
