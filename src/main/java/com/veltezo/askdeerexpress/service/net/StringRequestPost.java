/*
 * Sends form POSTs through xUtils. The method named get also posts. get takes string values only.
 * getObject accepts any object, calling toString on each, and expands Iterables into repeated
 * parameters.
 */
package com.veltezo.askdeerexpress.service.net;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * 表单 POST 请求（xUtils）；值为 null 的参数不发送，List 值按同名参数重复发送。
 */
public class StringRequestPost {

    public static Callback.Cancelable get(String url, Map<String, String> params, Callback.CacheCallback<String> callback) {
        RequestParams requestParams = new RequestParams(url);
        // The params map must be non-null, or the loop throws NullPointerException.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        return x.http().post(requestParams, callback);
    }

    public static Callback.Cancelable getObject(String url, Map<String, Object> params, Callback.CacheCallback<String> callback) {
        RequestParams requestParams = new RequestParams(url);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Any Iterable works, not only List. For example, ids=[1,2] sends two ids parameters,
            // "1" and "2". Null items are skipped.
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) {
                    if (item != null) {
                        requestParams.addBodyParameter(entry.getKey(), item.toString());
                    }
                }
            } else if (value != null) {
                // Scalars go through toString, so a Long 5 is sent as "5".
                requestParams.addBodyParameter(entry.getKey(), value.toString());
            }
        }
        return x.http().post(requestParams, callback);
    }
}
