// Replacement for the banner library's ImageLoader, written for this project: shows one slide's image in an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** path is the slide object as passed to Banner.setImages. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
