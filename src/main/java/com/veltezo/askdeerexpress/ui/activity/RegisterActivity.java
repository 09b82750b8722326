/*
 * Runs a phone registration screen. The user picks a country on SelectTelPhoneQxActivity, requests
 * a verification code, then submits phone, code and password through SysConfigService. Each
 * request is asynchronous: it shows the shared progress dialog and passes its own Handler to the
 * service, and the reply code chooses the message shown. A successful code send starts
 * TimerVerification, a background thread that blocks new requests and posts countdown text through
 * mhandler. DialogFragmentFuwu, opened in onCreate, drives the check box, and the check box
 * decides whether submit can be clicked; a successful registration finishes with result code 103.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyCountryCode;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.fragment.DialogFragmentFuwu;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
    @ViewInject(R.id.guo_Lay)
    private RelativeLayout guo_Lay;
    @ViewInject(R.id.guojia)
    private TextView guojia;
    //用户ID/手机号码
    @ViewInject(R.id.username)
    private EditText username;
    //密码
    @ViewInject(R.id.password)
    private EditText password;
    //验证码
    @ViewInject(R.id.yanz)
    private EditText yanz;
    //获取验证码
    @ViewInject(R.id.huoqu)
    private Button huoqu;
    //提交注册
    @ViewInject(R.id.tijiao)
    private Button tijiao;
    //关闭
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.checkBox)
    private CheckBox checkBox;
    //记时验证码点击
    private boolean clickGetVerification = true;
    private SysConfigService sysConfigService;
    /**
     * Both requests share this field. Each click builds a new dialog here, and whichever handler
     * answers dismisses the one it finds, so only the latest dialog can be reached.
     */
    private ProgressDialog dialog;
    private DialogFragmentFuwu.OnTijiao onTijiao;
    /**
     * Stays null until onActivityResult gets a pick with result code 103. Both requests refuse to
     * run while it is null, because they send its getTelQh value.
     */
    private HyCountryCode hyCountryCode;
    /**
     * One listener serves the four clickable views and picks its branch by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //获取验证码
                case R.id.huoqu:
                    // False while TimerVerification counts down, so a tap during that time does
                    // nothing and shows no message.
                    if (clickGetVerification) {
                        if (hyCountryCode == null) {
                            ToastShow.toastShow(getString(R.string.qingxuanzgj), RegisterActivity.this);
                            return;
                        }
                        // The key "yanz" is the same one freshTime stamps after a successful send.
                        // When this check returns false, no request is made and the yifas message
                        // is shown instead.
                        if (sysConfigService.isNeedFresh("yanz", "M1")) {
                            if (!TextUtils.isEmpty(username.getText().toString().trim())) {
                                // The dialog cannot be cancelled, so it stays up until yanHandler
                                // dismisses it on whatever reply comes back.
                                dialog = new ProgressDialog(RegisterActivity.this);
                                dialog.setMessage(getResources().getString(R.string.czz));
                                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                dialog.setIndeterminate(false);
                                dialog.setCancelable(false);
                                dialog.show();
                                // The phone is trimmed before sending, and the reply arrives on
                                // yanHandler.
                                sysConfigService.hqdlyzm(yanHandler, username.getText().toString().trim(), hyCountryCode.getTelQh());
                            } else {
                                ToastShow.toastShow(getString(R.string.phone_num_or_zhanhao), RegisterActivity.this);
                            }
                        } else {
                            ToastShow.toastShow(getString(R.string.yifas), RegisterActivity.this);
                        }
                    }
                    break;
                //提交注册
                case R.id.tijiao:
                    // Fields are checked in the order phone, password, code, country, and only the
                    // first missing one is reported. Each value is trimmed both for this check and
                    // for the send.
                    if (TextUtils.isEmpty(username.getText().toString().trim())) {
                        ToastShow.toastShow(getString(R.string.phone_num_or_zhanhao), RegisterActivity.this);
                    } else if (TextUtils.isEmpty(password.getText().toString().trim())) {
                        ToastShow.toastShow(getString(R.string.qingshurumima), RegisterActivity.this);
                    } else if (TextUtils.isEmpty(yanz.getText().toString().trim())) {
                        ToastShow.toastShow(getString(R.string.yanzm), RegisterActivity.this);
                    } else if (hyCountryCode == null) {
                        ToastShow.toastShow(getString(R.string.qingxuanzgj), RegisterActivity.this);
                    } else {
                        dialog = new ProgressDialog(RegisterActivity.this);
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        // Arguments go in the order phone, area code, verification code, password,
                        // and the reply goes to zhucHandler.
                        sysConfigService.zcyzm(zhucHandler, username.getText().toString().trim(), hyCountryCode.getTelQh(), yanz.getText().toString().trim(), password.getText().toString().trim());
                    }
                    break;
                case R.id.guo_Lay:
                    Intent intent = new Intent(RegisterActivity.this, SelectTelPhoneQxActivity.class);
                    // onActivityResult never checks request code 101; only the result code 103 set
                    // by the picker matters.
                    startActivityForResult(intent, 101);
                    break;
                case R.id.back:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setOnClickListener makes a view clickable. Calling it on tijiao after the check box
        // listener has disabled submit would therefore make submit clickable again.
        huoqu.setOnClickListener(onClickListener);
        tijiao.setOnClickListener(onClickListener);
        guo_Lay.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Colour and clickability change together. While the box is unchecked, the view
                // ignores taps on submit.
                if (isChecked) {
                    tijiao.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    tijiao.setClickable(true);
                } else {
                    tijiao.setBackgroundColor(getResources().getColor(R.color.gray999));
                    tijiao.setClickable(false);
                }
            }
        });
        // Clicks are only delivered after onCreate returns, so the service is in place before
        // either request can start, even though it is assigned after the listeners.
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        // The dialog opens on every onCreate; one restored by a recreation is kept and given the
        // new listener. Confirming checks the box, which enables submit through the listener
        // above; declining closes registration.
        DialogFragmentFuwu restored = (DialogFragmentFuwu) getSupportFragmentManager().findFragmentByTag("");
        final DialogFragmentFuwu dialogFragmentFuwu = restored != null ? restored : new DialogFragmentFuwu();
        if (restored == null) dialogFragmentFuwu.show(getSupportFragmentManager(), "");
        // Stored in a field. It captures the local dialog reference, so dismiss acts on the
        // instance this onCreate found or created.
        onTijiao = new DialogFragmentFuwu.OnTijiao() {
            @Override
            public void onTijiao(boolean qued) {
                if (qued) {
                    checkBox.setChecked(true);
                    dialogFragmentFuwu.dismiss();
                } else {
                    finish();
                }
            }
        };
        dialogFragmentFuwu.setOnTijiao(onTijiao);
    }

    //提交注册
    Handler zhucHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The no-argument Handler binds to the thread that constructs the activity, so this
            // code runs on the UI thread and may touch views. super.dispatchMessage reaches only
            // the default handleMessage, so all the work happens in this override.
            super.dispatchMessage(msg);
            // Every reply ends the wait, including unknown codes that fall through to network_err.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            switch (msg.what) {
                // Codes 201, 202 and 203 each map to one fixed message. Any code not listed, such
                // as 0, shows network_err.
                case 201:
                    ToastShow.toastShow(getString(R.string.qungbubucz), RegisterActivity.this);
                    break;
                case 202:
                    ToastShow.toastShow(getString(R.string.yanzmcwu), RegisterActivity.this);
                    break;
                case 203:
                    ToastShow.toastShow(getString(R.string.yonghuwgsd), RegisterActivity.this);
                    break;
                case -1:
                    // Every "ErrorMsg" is removed from the server text under "apply", and the
                    // result is shown in an alert rather than a toast.
                    String error = msg.getData().getString("apply").replace("ErrorMsg", "");
                    ToastShow.alertDialogtShow(error, RegisterActivity.this, null);
                    break;
                case 1:
                    // 103 is the same code SelectTelPhoneQxActivity returns; the caller receives
                    // it once this screen finishes.
                    setResult(103);
                    RegisterActivity.this.finish();
                    ToastShow.toastShow(getString(R.string.zhiccg), RegisterActivity.this);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), RegisterActivity.this);
                    break;

            }
        }
    };
    //验证码
    Handler yanHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            switch (msg.what) {
                case -1:
                    String error = msg.getData().getString("apply").replace("ErrorMsg", "");
                    ToastShow.alertDialogtShow(error, RegisterActivity.this, null);
                    break;
                case 1:
                    // Only the exact string "1" counts as sent. Any other value shows fassb and
                    // starts no countdown, so requests stay open.
                    if (msg.getData().getString("apply").equals("1")) {

                        // Stamps the "yanz" key that isNeedFresh reads before the next request.
                        sysConfigService.freshTime("yanz");
                        ToastShow.toastShow(getString(R.string.yifas), RegisterActivity.this);
                        // Starts a fresh countdown thread for this send.
                        new TimerVerification().start();
                    } else {
                        ToastShow.toastShow(getString(R.string.fassb), RegisterActivity.this);
                    }
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), RegisterActivity.this);
                    break;

            }
        }
    };
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Unlike the two reply handlers, this uses handleMessage and only sets the button
            // text. The countdown thread posts here so that the view is changed on the UI thread.
            super.handleMessage(msg);
            String time = msg.getData().getString("apply");
            huoqu.setText(time);
        }
    };

    /**
     * Wraps the text in a Bundle under "apply", the key every handler here reads, and queues it.
     * Any thread may call this.
     */
    private void sendMessage(String text, Handler mhandler) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("apply", text);
        msg.setData(b);
        mhandler.sendMessage(msg);
    }

    //验证码计时
    class TimerVerification extends Thread {
        /**
         * Runs off the UI thread, so it changes the button text only through sendMessage and
         * mhandler.
         */
        @Override
        public void run() {
            super.run();
            // Blocks new code requests from the start of the run.
            clickGetVerification = false;
            // This sends 60 messages one second apart, showing 60 down to 1, and stops early once
            // the screen is destroyed. After about 60 s taps are accepted again and the button
            // shows the re-request text. An interrupt skips only the current sleep.
            for (int i = 60; i > 0 && !isDestroy; i--) {
                // For i = 60 the yanzmayifas format receives the string "60"; i + "" turns the
                // count into that string argument.
                sendMessage(String.format(getString(R.string.yanzmayifas), i + ""), mhandler);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Reset even when the loop ended early because the screen was destroyed.
            clickGetVerification = true;
            sendMessage(getString(R.string.cxhquyanzma), mhandler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any requestCode is accepted. Result code 103 from the picker carries the chosen entry
        // under "HyCountryCode".
        if (resultCode == 103) {
            hyCountryCode = (HyCountryCode) data.getExtras().getSerializable("HyCountryCode");
            // Shows the name, nine spaces, then the getTelQh value.
            guojia.setText(hyCountryCode.getNameZh() + "         " + hyCountryCode.getTelQh());
        }
    }
}
