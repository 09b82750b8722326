/*
 * An Android Service with no binding interface: onBind returns null, so clients that bind to it
 * never receive an IBinder.
 */
package com.veltezo.askdeerexpress.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.veltezo.askdeerexpress.service.SysConfigService;

/**
 * im服务
 */
public class ImService extends Service {

    private SysConfigService sysConfigService;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
