/*
 * Logs a user in with a phone number or account, a country dial prefix and an SMS verification
 * code. The country is picked on SelectTelPhoneQxActivity and comes back as a HyCountryCode. Code
 * requests and login calls go through SysConfigService, which replies to yanHandler or
 * loginHandler. Both handlers close the shared progress dialog and branch on msg.what. After a
 * code is sent, a background thread counts down for 60 seconds, posting button text to mhandler
 * and holding clickGetVerification false meanwhile. A successful login returns result 103 and
 * closes the screen.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyCountryCode;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sys_code_login)
public class SmsCodeLoginActivity extends BaseActivity {

    /**
     * Holds the phone number or account; it is trimmed at every read.
     */
    @ViewInject(R.id.username)
    private EditText username;
    @ViewInject(R.id.yanz)
    private EditText yanz;
    @ViewInject(R.id.guo_Lay)
    private RelativeLayout guo_Lay;
    /**
     * Shows the chosen country name and its dial prefix once a country is picked.
     */
    @ViewInject(R.id.guojia)
    private TextView guojia;
    /**
     * Requests a code; during the countdown its label is replaced with the remaining seconds.
     */
    @ViewInject(R.id.huoqu)
    private Button huoqu;
    @ViewInject(R.id.tijiao)
    private Button tijiao;
    @ViewInject(R.id.back)
    private ImageView back;


    private SysConfigService sysConfigService;
    private ProgressDialog dialog;
    /**
     * Stays null until a country is returned, and both the code request and the submit refuse to
     * go on while it is null.
     */
    private HyCountryCode hyCountryCode;
    /**
     * Written by the countdown thread and read on the UI thread; false for the whole countdown, so
     * taps on huoqu do nothing then.
     */
    private boolean clickGetVerification = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        huoqu.setOnClickListener(onClickListener);
        tijiao.setOnClickListener(onClickListener);
        guo_Lay.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);


        // The service is looked up by the name "SysConfig" and cast, and every request on this
        // screen goes through it.
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig",this);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back:
                    finish();
                    break;
                case R.id.tijiao:
                    // The checks run in order: number, then code, then country. The first one that
                    // fails shows its toast and returns without sending anything.
                    if (TextUtils.isEmpty(username.getText().toString().trim())) {
                        ToastShow.toastShow(getString(R.string.phone_num_or_zhanhao),SmsCodeLoginActivity.this);
                        return;
                    }
                    if (TextUtils.isEmpty(yanz.getText().toString().trim())){
                        ToastShow.toastShow(getString(R.string.yanzm),SmsCodeLoginActivity.this);
                        return;
                    }
                    if (hyCountryCode==null){
                        ToastShow.toastShow(getString(R.string.qingxuanzgj),SmsCodeLoginActivity.this);
                        return;
                    }
                    // The dialog cannot be cancelled, which blocks a second submit while the
                    // request is pending. loginHandler dismisses it on every reply.
                    dialog = new ProgressDialog(SmsCodeLoginActivity.this);
                    dialog.setMessage(getResources().getString(R.string.czz));
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setIndeterminate(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    // Sends the trimmed number, the chosen dial prefix and the trimmed code, with
                    // loginHandler receiving the reply.
                    sysConfigService.dlyzm(loginHandler, username.getText().toString().trim(), hyCountryCode.getTelQh(),yanz.getText().toString().trim());
                    break;
                case R.id.huoqu:
                    // When the flag is false, the tap is dropped without any message.
                    if (clickGetVerification) {
                        if (hyCountryCode==null){
                            ToastShow.toastShow(getString(R.string.qingxuanzgj),SmsCodeLoginActivity.this);
                            return;
                        }
                        // The send is gated by isNeedFresh("yanz", "M1"), and freshTime("yanz") in
                        // yanHandler records each successful send. If the gate says no, only the
                        // "already sent" toast shows.
                        boolean isSend = sysConfigService.isNeedFresh("yanz", "M1");
                        if (isSend) {
                            if (!TextUtils.isEmpty(username.getText().toString().trim())) {
                                dialog = new ProgressDialog(SmsCodeLoginActivity.this);
                                dialog.setMessage(getResources().getString(R.string.czz));
                                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                dialog.setIndeterminate(false);
                                dialog.setCancelable(false);
                                dialog.show();
                                // The reply goes to yanHandler, which starts the countdown only on
                                // a confirmed send.
                                sysConfigService.hqdlyzm(yanHandler, username.getText().toString().trim(),hyCountryCode.getTelQh());
                            }else{
                                ToastShow.toastShow(getString(R.string.phone_num_or_zhanhao),SmsCodeLoginActivity.this);
                                return;
                            }
                        }else{
                            ToastShow.toastShow(getString(R.string.yifas),SmsCodeLoginActivity.this);
                        }
                    }
                    break;
                case R.id.guo_Lay:
                    Intent intent = new Intent(SmsCodeLoginActivity.this , SelectTelPhoneQxActivity.class);
                    // onActivityResult checks only the result code 103, not this request code 101.
                    startActivityForResult(intent,101);
                    break;
            }
        }
    };


    Handler loginHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A what of -1 shows the server text with "ErrorMsg" stripped in an alert, 1 means
            // logged in, 201 to 203 get their own toasts, and any other value is treated as a
            // network error.
            switch (msg.what){
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""),SmsCodeLoginActivity.this,null);
                    break;
                case 1:// 登陆成功
                    // The result is set before finish so the caller receives 103.
                    setResult(103);
                    finish();
                    ToastShow.toastShow(getString(R.string.loginingcg),SmsCodeLoginActivity.this);
                    break;
                case 201:
                    ToastShow.toastShow(getString(R.string.qungbubucz),SmsCodeLoginActivity.this);
                    break;
                case 202:
                    ToastShow.toastShow(getString(R.string.yanzmcwu),SmsCodeLoginActivity.this);
                    break;
                case 203:
                    ToastShow.toastShow(getString(R.string.yonghuwgsd),SmsCodeLoginActivity.this);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err),SmsCodeLoginActivity.this);
                    break;
            }

        }
    };

    Handler yanHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Here 1 only means the call returned, and the "apply" text must be exactly "1" for
            // the code to count as sent.
            switch (msg.what){
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""),SmsCodeLoginActivity.this,null);
                    break;
                case 1:// 获取验证码
                    if (msg.getData().getString("apply").equals("1")) {
                        sysConfigService.freshTime("yanz");
                        ToastShow.toastShow(getString(R.string.yifas),SmsCodeLoginActivity.this);
                        // A new countdown thread starts per confirmed send. It clears
                        // clickGetVerification, so no second request can start while one is
                        // running.
                        new TimerVerification().start();
                    } else {
                        ToastShow.toastShow(getString(R.string.fassb),SmsCodeLoginActivity.this);
                    }
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err),SmsCodeLoginActivity.this);
                    break;
            }
        }
    };

    /**
     * Puts the text under the "apply" key, the key every handler here reads, and leaves what at 0.
     */
    private void sendMessage(String tagMsg,Handler handler) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("apply", tagMsg);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 选择地区地址
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 103 acts. Any other code, such as a cancelled picker, keeps the earlier
        // choice.
        switch (resultCode){
            case 103:
                hyCountryCode = (HyCountryCode) data.getExtras().getSerializable("HyCountryCode");
                // The label is the name, nine spaces, then the prefix.
                guojia.setText(hyCountryCode.getNameZh()+"         "+hyCountryCode.getTelQh());
                break;
            default:break;
        }
    }

    /**
     * Runs on the main thread, so the countdown thread can change the button text through it.
     */
    Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String time = msg.getData().getString("apply");
            huoqu.setText(time);
        }
    };


    class TimerVerification extends Thread {
        @Override
        public void run() {
            super.run();
            clickGetVerification = false;
            // Example: it posts 60, 59, and so on down to 1, one per second, then re-enables
            // requests and posts the retry text, about 60 seconds in all.
            int count = 60;
            while (count > 0) {
                // The count is formatted as a string into the localized template.
                sendMessage(String.format(getString(R.string.yanzmayifas), count + ""),mhandler);
                count--;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            clickGetVerification = true;
            sendMessage(getString(R.string.cxhquyanzma),mhandler);
        }
    }
}
