// Replacement for the Baidu map SDK's GeoCoder (SDK not served; its search server is Baidu's), written for this
// project: answers from the device's geocoder, on a worker thread, to the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) {
        listener = l;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng p = option == null ? null : option.location;
        if (p == null || listener == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult r = result(SDKInitializer.address(p.latitude, p.longitude));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        OnGetGeoCoderResultListener l = listener;
                        if (l != null) {
                            l.onGetReverseGeoCodeResult(r);
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** The first address line, else locality, sub-locality and street joined. */
    private static ReverseGeoCodeResult result(Address a) {
        if (a == null) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        if (a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, a.getAddressLine(0));
        }
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{a.getLocality(), a.getSubLocality(), a.getThoroughfare()}) {
            if (s != null) sb.append(s);
        }
        return new ReverseGeoCodeResult(sb.length() > 0 ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND, sb.toString());
    }
}
