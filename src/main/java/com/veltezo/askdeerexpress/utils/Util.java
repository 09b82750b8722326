/*
 * Encodes a bitmap as PNG bytes. PNG is lossless, so the quality value 100 has no effect.
 */
package com.veltezo.askdeerexpress.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的小工具
 */
public class Util {

    /** 图片转 PNG 字节（微信消息封面），needRecycle 时转完回收图片 */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // Recycling happens only after compress, and the bitmap must not be used again once
            // recycled.
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
