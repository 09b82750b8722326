// Replacement for the TakePhoto library's TResult, written for this project.
package com.jph.takephoto.model;

import java.util.ArrayList;

/** The pictures of one capture or pick. */
public class TResult {
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
