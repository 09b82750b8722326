package com.veltezo.askdeerexpress;

import android.app.Application;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils（注入、网络、图片、数据库都依赖它）。
 */
public class AskDeerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
