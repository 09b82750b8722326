/*
 * Signs the user in from the two text fields and opens the other account screens. Pressing the
 * login button trims both fields, shows a spinner that cannot be dismissed normally, and passes
 * the handler to sysConfigService.getUtin. The handler closes the spinner and turns the message's
 * what code into a toast, closing this screen only on code 1. loginRequest is shared by the
 * button, the dialog's key listener and onDestroy, so the pending call can be cancelled from any
 * of them.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录页
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.password)
    private EditText password;
    @ViewInject(R.id.zhuche)
    private TextView zhuche;
    @ViewInject(R.id.username2)
    private EditText username2;
    @ViewInject(R.id.wangji)
    private TextView wangji;
    @ViewInject(R.id.bangzhu)
    private TextView bangzhu;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.button_login)
    private Button button_login;
    /**
     * A new dialog is built for every valid login press; the handler reads this field, so it
     * always closes the latest one.
     */
    private ProgressDialog dialog;
    /**
     * Handle from the most recent getUtin call; it stays null until the first valid login press.
     */
    private Callback.Cancelable loginRequest;
    //用于处理登录请求的结果数据
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Closes the spinner before the switch, so it closes for every code, including codes
            // no case handles.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A code with no matching case only closes the spinner and shows no toast.
            switch (msg.what) {
                case 1://登录成功
                    ToastShow.toastShow(getString(R.string.loginingcg), LoginActivity.this);
                    // Only code 1 leaves this screen; every other listed code keeps the user here
                    // to try again.
                    finish();
                    break;
                case 201:
                    ToastShow.toastShow(getString(R.string.qungbubucz), LoginActivity.this);
                    break;
                case 202://验证码错误
                    ToastShow.toastShow(getString(R.string.yanzmcwu), LoginActivity.this);
                    break;
                case 203:
                    ToastShow.toastShow(getString(R.string.yonghuwgsd), LoginActivity.this);
                    break;
                case 204://登录密码错误
                    ToastShow.toastShow(getString(R.string.passworderr), LoginActivity.this);
                    break;
                case 0://网络错误
                    ToastShow.toastShow(getString(R.string.network_err), LoginActivity.this);
                    break;
                case -100://登录失败
                    ToastShow.toastShow(getString(R.string.loginingsb), LoginActivity.this);
                    break;
            }
        }
    };
    private SysConfigService sysConfigService;
    //用于处理ui事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent       intent;
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.wangji:
                    //找回密码
                    intent = new Intent(LoginActivity.this, SmsCodeLoginActivity.class);
                    // All three child screens use request code 101, but onActivityResult looks
                    // only at the result code.
                    startActivityForResult(intent, 101);
                    break;
                case R.id.zhuche://注册
                    intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivityForResult(intent, 101);
                    break;
                case R.id.bangzhu://登录帮助
                    intent = new Intent(LoginActivity.this, LoginHelpCenterActivity.class);
                    startActivityForResult(intent, 101);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before any listener is attached, because the login click calls sysConfigService.
        sysConfigService = (SysConfigService) BeanFactory
                .getServiceBean("SysConfig", this);
        zhuche.setText(Html.fromHtml(getString(R.string.meiyouzhquzc)));

        back.setOnClickListener(onClickListener);
        zhuche.setOnClickListener(onClickListener);
        wangji.setOnClickListener(onClickListener);
        bangzhu.setOnClickListener(onClickListener);

        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputTele = username2.getText().toString().trim();
                String inputPassword = password.getText().toString().trim();
                // If either trimmed field is empty, the press does nothing: no dialog, no request
                // and no message.
                if (!TextUtils.isEmpty(inputTele) && !TextUtils.isEmpty(inputPassword)) {
                    dialog = new ProgressDialog(LoginActivity.this);
                    dialog.setMessage(getResources().getString(R.string.logining));
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setIndeterminate(false);
                    // Because the dialog is not cancelable, the back key does not close it on its
                    // own; the key listener below handles that.
                    dialog.setCancelable(false);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Any key sent to the dialog cancels a call still in flight, so the
                            // user can leave a slow login.
                            if (loginRequest != null && !loginRequest.isCancelled()) {
                                loginRequest.cancel();
                            }
                            dialog.dismiss();
                            // Returning false leaves the key event unconsumed, so default key
                            // handling still runs after the dismiss.
                            return false;
                        }
                    });
                    dialog.show();
                    // Assigned after show(), so a key pressed before getUtin returns finds
                    // loginRequest null, or still set to an earlier request.
                    loginRequest = sysConfigService.getUtin(handler, inputTele, inputPassword);//登录
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a login call that has not finished when the screen is destroyed.
        if (loginRequest != null && !loginRequest.isCancelled()) {
            loginRequest.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code: any child that returns 103 closes
        // this screen too, whatever request started it.
        switch (resultCode) {
            case 103:
                finish();
                break;
        }
    }
}
