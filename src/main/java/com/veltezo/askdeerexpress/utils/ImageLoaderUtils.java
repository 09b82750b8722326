/*
 * Loads a network image into an ImageView through the xUtils image loader. The three display
 * overloads differ in how the bitmap is shaped: rounded corners, a given ScaleType, or an optional
 * circle. Each builds fresh ImageOptions with an 800 ms fade from 10% to full opacity. Each also
 * sets Android system icons for loading and failure, then binds the URL to the view.
 */
package com.veltezo.askdeerexpress.utils;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtils {

    //显示圆角图片
    public static void display(ImageView imageView, String iconUrl, int radius) {
        // A new animation per call, so each view runs its own fade from 0.1 to 1.0 alpha over 800
        // ms.
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(800);
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setRadius(radius)
                .setIgnoreGif(false)
                .setAnimation(aa)
                .setCrop(true)

                .setFailureDrawableId(android.R.drawable.ic_menu_report_image)
                .setLoadingDrawableId(android.R.drawable.ic_menu_gallery)
                .build();
        // bind starts the load without waiting for it. The gallery icon shows until the image
        // arrives, and the report-image icon replaces it on failure.
        x.image().bind(imageView, iconUrl, imageOptions);
    }

    /**
     * 显示多种缩放方式图片
     * @param imageView imageView控件
     * @param iconUrl 图片路径
     * @param imageScaleType 图片缩放类型
     */
    public static void display(ImageView imageView, String iconUrl, ImageView.ScaleType imageScaleType) {
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(800);
        // No setCrop here, unlike the other two overloads, so sizing follows the given ScaleType
        // alone.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setAnimation(aa)
                .setImageScaleType(imageScaleType)
                .setIgnoreGif(false)
                .setFailureDrawableId(android.R.drawable.ic_menu_report_image)
                .setLoadingDrawableId(android.R.drawable.ic_menu_gallery)
                .build();
        x.image().bind(imageView, iconUrl, imageOptions);
    }

    /**
     * 显示一般的网络图片
     */
    public static void display(ImageView imageView, String iconUrl, boolean isCircular) {
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(800);
        // setIgnoreGif is not called here, so GIF handling falls to the builder's default.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCircular(isCircular)
                .setCrop(true)
                .setAnimation(aa)
                .setFailureDrawableId(android.R.drawable.ic_menu_report_image)
                .setLoadingDrawableId(android.R.drawable.ic_menu_gallery)
                .build();
        x.image().bind(imageView, iconUrl, imageOptions);
    }

}
