// Replacement for the TakePhoto library's TakePhotoImpl, written for this project: capture and pick go to the host's camera and gallery apps by intent.
package com.jph.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    static final int CAPTURE = 1001, PICK = 1002;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private TakePhotoOptions options = new TakePhotoOptions.Builder().create();
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, CAPTURE);
    }

    @Override
    public void onPickMultiple(int limit) {
        // The limit is ignored here: ACTION_PICK with one image type returns at most one picture,
        // while the library's onPickMultiple lets the user select up to limit pictures.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, PICK);
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(new ArrayList<>()), "没有可用的相机或相册应用");
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        outPutUri = savedInstanceState.getParcelable("takephoto.outPutUri");
        compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto.compressConfig");
        showCompressDialog = savedInstanceState.getBoolean("takephoto.showCompressDialog");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto.outPutUri", outPutUri);
        outState.putSerializable("takephoto.compressConfig", compressConfig);
        outState.putBoolean("takephoto.showCompressDialog", showCompressDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CAPTURE && requestCode != PICK) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (requestCode == CAPTURE) {
            uris.add(outPutUri);
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        final ArrayList<TImage> images = new ArrayList<>();
        try {
            for (Uri uri : uris) images.add(new TImage(toFile(uri).getPath()));
        } catch (IOException e) {
            listener.takeFail(new TResult(images), e.getMessage());
            return;
        }
        if (images.isEmpty()) {
            listener.takeFail(new TResult(images), "没有取得图片");
            return;
        }
        final Activity activity = contextWrap.getActivity();
        final ProgressDialog dialog = compressConfig != null && showCompressDialog ? ProgressDialog.show(activity, null, "压缩中…") : null;
        final CompressConfig config = compressConfig;
        final boolean correct = options.isCorrectImage();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String error = null;
            try {
                for (TImage image : images) {
                    if (config != null || correct) image.setCompressPath(compress(activity, image.getOriginalPath(), config, correct));
                }
            } catch (IOException e) {
                error = e.getMessage();
            }
            final String failure = error;
            main.post(() -> {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (failure == null) listener.takeSuccess(new TResult(images));
                else listener.takeFail(new TResult(images), failure);
            });
        }).start();
    }

    /** A local file holding the picture behind the Uri (content is copied into the cache). */
    private File toFile(Uri uri) throws IOException {
        if (uri == null) throw new IOException("没有取得图片");
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        Context context = contextWrap.getActivity();
        File out = newFile(context, "pick");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("无法读取图片");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        }
        return out;
    }

    private static File newFile(Context context, String prefix) throws IOException {
        File dir = new File(context.getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法保存图片");
        return File.createTempFile(prefix, ".jpg", dir);
    }

    /** Scales to maxPixel, turns upright, then lowers JPEG quality (and size) until it fits maxSize. */
    static String compress(Context context, String path, CompressConfig config, boolean correct) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("不是图片文件");
        int maxPixel = config == null ? 0 : config.getMaxPixel(), maxSize = config == null ? 0 : config.getMaxSize();
        int rotation = correct ? rotationOf(path) : 0;
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (rotation == 0 && (maxPixel <= 0 || longer <= maxPixel) && (maxSize <= 0 || new File(path).length() <= maxSize)) return path;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (maxPixel > 0 && longer / (opts.inSampleSize * 2) >= maxPixel) opts.inSampleSize *= 2;
        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        if (bmp == null) throw new IOException("不是图片文件");
        float scale = maxPixel > 0 ? Math.min(1f, maxPixel / (float) Math.max(bmp.getWidth(), bmp.getHeight())) : 1f;
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postRotate(rotation);
        if (scale < 1f || rotation != 0) bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (maxSize <= 0 || out.size() <= maxSize || (quality <= 10 && Math.max(bmp.getWidth(), bmp.getHeight()) <= 16)) break;
            if (quality > 10) quality -= 10;
            else bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() / 2), Math.max(1, bmp.getHeight() / 2), true);
        }
        File file = newFile(context, "compress");
        try (OutputStream os = new FileOutputStream(file)) {
            out.writeTo(os);
        }
        return file.getPath();
    }

    private static int rotationOf(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
