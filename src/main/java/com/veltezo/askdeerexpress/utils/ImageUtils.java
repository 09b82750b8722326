/*
 * Creates an empty JPEG file with a unique name under the cache's camera folder and returns its
 * FileProvider content Uri. The Uri is also kept in a static field so the photo can be found when
 * the camera returns.
 */
package com.veltezo.askdeerexpress.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 拍照用的图片地址：应用缓存 camera/ 下的新文件，经本应用的 FileProvider 给出 content Uri，相机应用可写入。
 */
public class ImageUtils {

    /** 最近一次交给相机的 Uri（界面重建时保存） */
    public static Uri imageUriFromCamera;

    public static Uri createFPImagePathUri(Context context) {
        File dir = new File(context.getCacheDir(), "camera");
        // The result is ignored because mkdirs returns false when the folder already exists. If
        // the folder cannot be made, createTempFile fails.
        dir.mkdirs();
        File file;
        try {
            file = File.createTempFile("IMG_", ".jpg", dir);
        } catch (IOException e) {
            throw new IllegalStateException("no room for a photo", e);
        }
        // The authority must match a provider declared as the package name plus ".fileprovider"
        // whose paths cover this folder, or getUriForFile throws IllegalArgumentException.
        imageUriFromCamera = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        return imageUriFromCamera;
    }
}
