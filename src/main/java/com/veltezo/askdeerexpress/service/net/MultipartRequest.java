/*
 * Builds a multipart xUtils POST that carries the string params plus one file. It returns the
 * Cancelable so a caller can abort the upload.
 */
package com.veltezo.askdeerexpress.service.net;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * 带文件的 multipart POST 请求（xUtils）；fileUpload 的文件字段名为 "file"。
 */
public class MultipartRequest {

    public static Callback.Cancelable fileUpload(String filePath, String url, Map<String, String> params, Callback.CommonCallback<String> callback) {
        return fileUploadName(filePath, "file", url, params, callback);
    }

    public static Callback.Cancelable fileUploadName(String filePath, String fileName, String url, Map<String, String> params, Callback.CommonCallback<String> callback) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setMultipart(true);
        // Entries with null values are skipped. The params map itself must not be null, or the
        // loop throws NullPointerException.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        // The path is only wrapped in a File here. Nothing checks that the file exists.
        requestParams.addBodyParameter(fileName, new File(filePath));
        return x.http().post(requestParams, callback);
    }
}
