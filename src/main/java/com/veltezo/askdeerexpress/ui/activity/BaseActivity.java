/*
 * Shared base for the app's screens. Subclasses get annotation injection and a flag that stays
 * true once destruction starts.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.xutils.x;

/**
 * 所有界面的基类：onCreate 后注入 @ContentView/@ViewInject，销毁后 isDestroy 为 true，迟到的回复不再处理。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected boolean isDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate. A subclass can use its @ViewInject fields as
        // soon as its own super.onCreate call returns.
        x.view().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so the flag is already true while teardown runs.
        isDestroy = true;
        super.onDestroy();
    }
}
