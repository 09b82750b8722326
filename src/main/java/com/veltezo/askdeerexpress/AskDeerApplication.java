/*
 * Runs once per app process before any activity starts, so xUtils and the Baidu map SDK are ready
 * first.
 */
package com.veltezo.askdeerexpress;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils（注入、网络、图片、数据库都依赖它）和百度地图 SDK。
 */
public class AskDeerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before anything uses x: BaseActivity's view injection and DBHelper's x.getDb
        // both rely on it.
        x.Ext.init(this);
        SDKInitializer.initialize(this);
    }
}
