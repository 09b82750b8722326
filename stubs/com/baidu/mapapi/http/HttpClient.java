// Replacement for the Baidu map SDK's HttpClient (SDK not served), written for this project.
package com.baidu.mapapi.http;

import android.net.Uri;
import android.os.Build;

public class HttpClient {

    public enum HttpStateError {
        /** No connection could be made. */
        NETWORK_ERROR,
        /** The server answered with an error status. */
        REQUEST_ERROR
    }

    public static abstract class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }

    /** The SDK's key check: no key of this app is authorised here, so it always refuses. */
    public static String getAuthToken() {
        return null;
    }

    /** The device part of a request's query. */
    public static String getPhoneInfo() {
        return "&os=android&sv=" + Build.VERSION.SDK_INT + "&mb=" + Uri.encode(Build.MODEL);
    }
}
