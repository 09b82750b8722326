// Replacement for the TakePhoto library's TContextWrap, written for this project.
package com.jph.takephoto.model;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

/** The activity or fragment that starts the camera/gallery and receives their answer. */
public class TContextWrap {
    private final Activity activity;
    private final Fragment fragment;

    private TContextWrap(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment.getActivity(), fragment);
    }

    /**
     * With a fragment, this returns the fragment's activity at each call, null while it is
     * detached; the library keeps the activity it took when the wrap was made.
     */
    public Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        if (fragment != null) fragment.requestPermissions(permissions, requestCode);
        else ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
