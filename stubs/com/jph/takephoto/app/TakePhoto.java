// Replacement for the TakePhoto library's TakePhoto interface, written for this project: capture and pick go to the host's camera and gallery apps.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public interface TakePhoto {
    /** Starts the camera app, which writes the picture to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Starts the gallery app for one picture (every caller asks for 1). */
    void onPickMultiple(int limit);

    /** Compresses every picture as config asks before it is delivered. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
