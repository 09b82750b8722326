/*
 * Scans from a still photo rather than a live preview. onCreate starts the camera app, which
 * writes the photo into one cache file. onActivityResult loads that file scaled down, falls back
 * to the thumbnail extra if needed, and hands the bitmap to ZXing. A hit returns the text and
 * closes. A miss keeps the screen open with the photo, and the paizhao button starts the same
 * cycle again.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.utils.ToastShow;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码：用相机拍一张照片，识别其中的二维码或条码，以结果码 102 和 "resultString" 返回；识别不出可重拍
 */
@ContentView(R.layout.activity_mipca_capture)
public class MipcaActivityCapture extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.photo)
    private ImageView photo;
    @ViewInject(R.id.tip)
    private TextView tip;
    @ViewInject(R.id.paizhao)
    private Button paizhao;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every shot uses the same path, so each new photo replaces the last one.
        file = new File(new File(getCacheDir(), "scan"), "scan.jpg");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.back) finish();
                else paizhao();
            }
        };
        back.setOnClickListener(onClickListener);
        paizhao.setOnClickListener(onClickListener);
        // Runs only on a fresh start. After recreation the pending photo result is still
        // delivered, so launching here again would open a second camera.
        if (savedInstanceState == null) paizhao();
    }

    //拍照，相机应用把照片写到 file
    private void paizhao() {
        file.getParentFile().mkdirs();
        // Deleting the old photo means a shot the camera app never wrote fails in load instead of
        // decoding a stale image.
        file.delete();
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the content Uri. It cannot write to a plain path in
        // this app's private cache.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            ToastShow.toastShow(getString(R.string.meiyouxiangji), this);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code that paizhao uses.
        if (requestCode != 1) return;
        // 取消拍照即关闭扫码
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        Bitmap bitmap = load(file);
        // 有的相机应用只返回缩略图
        if (bitmap == null && data != null && data.getExtras() != null) bitmap = (Bitmap) data.getExtras().get("data");
        String text = bitmap != null ? decode(bitmap) : null;
        if (text != null) {
            setResult(102, new Intent().putExtra("resultString", text));
            finish();
        } else {
            // bitmap can be null here, which clears the image view. The screen stays open for
            // another try.
            photo.setImageBitmap(bitmap);
            tip.setText(getString(R.string.weishibietm));
            ToastShow.toastShow(getString(R.string.weishibietm), this);
        }
    }

    //缩小到长边不超过 1600 像素再读出；没有照片时为 null
    private static Bitmap load(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            try (InputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // A non-positive width means the bounds pass found no image, for example in an empty
            // file.
            if (options.outWidth <= 0) return null;
            // Doubles the sample size until the long edge fits. For a 4000x3000 photo the long
            // edge goes 4000, then 2000, then 1000 at size 4, giving about 1000x750.
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1600) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            try (InputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // Holds one packed ARGB int per pixel, so a 1000x750 bitmap needs 750000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching, which suits a single still image.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
