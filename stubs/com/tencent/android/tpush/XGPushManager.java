// Replacement for the XG push SDK's XGPushManager (no push service here), written for this project.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

public class XGPushManager {
    private static String account;

    /** Keeps the account bound to this device and answers with the device id as token. */
    public static void bindAccount(Context context, String acc, XGIOperateCallback callback) {
        account = acc;
        if (callback != null)
            callback.onSuccess(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), 0);
    }

    public static void delAccount(Context context, String acc, XGIOperateCallback callback) {
        if (acc != null && acc.equals(account))
            account = null;
        if (callback != null)
            callback.onSuccess(null, 0);
    }

    /** No notification can have been clicked without a push service. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }
}
