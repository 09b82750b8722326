/*
 * Builds a new Gson that reads and writes Date fields in the pattern "yyyy-MM-dd HH:mm:ss".
 */
package com.veltezo.askdeerexpress.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 带日期格式的 Gson。
 */
public class GsonBuilderUtil {

    public static Gson create() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }
}
