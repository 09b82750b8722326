/*
 * Receives WeChat's pay result. onCreate hands the launching intent to the SDK, which calls
 * onResp, and the page then closes. Only a successful pay response is passed on, as the string
 * event "WXPay_STATE_OK" on the default EventBus, so subscribers must listen for a String.
 * Failures and cancellations post nothing.
 */
package com.veltezo.askdeerexpress.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页：微信把支付结果交给本页，errCode 为 0 时发出 "WXPay_STATE_OK"，然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    // 发起微信支付前由调用方设为本次支付的 appid
    public static String WEICHAT_APP_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, WEICHAT_APP_ID);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The type check ignores responses to other commands. Any errCode other than 0 falls
        // through without a post.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0) {
            EventBus.getDefault().post("WXPay_STATE_OK");
        }
    }
}
