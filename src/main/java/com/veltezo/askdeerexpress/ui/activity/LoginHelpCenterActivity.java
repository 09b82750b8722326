/*
 * Shows login help text and a support phone number, each fetched by its own getLanguage call.
 * onCreate shows the loading view and sends both requests, one to handler for the help text and
 * one to phandler for the number. If the help text fails, an error view with a retry button
 * appears, and retry sends the same request back to the same handler, so the cycle can repeat. The
 * number stays hidden until its request reports success, and tapping it opens the dialer.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 帮助中心
 */
@ContentView(R.layout.activity_login_help_center)
public class LoginHelpCenterActivity extends BaseActivity {
    @ViewInject(R.id.textView)
    private TextView textView;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.phone)
    private TextView phone;
    private SysConfigService sysConfigService;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    private LoadViewHelper helper;
    /**
     * Receives the "KfTelephone" result; on code 1 the value in the "apply" bundle entry is put
     * into the kefudian format and the view is shown.
     */
    private Handler phandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // The formatted text, not just the fetched value, is what the click listener
                    // later puts after "tel:".
                    String message = msg.getData().getString("apply");
                    phone.setText(Html.fromHtml(String.format(getString(R.string.kefudian), message)));
                    phone.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Receives the "LoginHelpMsg" result and either shows the text or shows an error view that
     * offers a retry.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Clears the loading or error view first, so every reply, success or failure, replaces
            // what was shown before.
            helper.restore();
            switch (msg.what) {
                case 1:
                    String message = msg.getData().getString("apply");
                    textView.setText(message);
                    break;
                // Any code other than 1 counts as a network failure.
                default:
                    helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            // Reuses this same handler, so a retry that fails again shows the
                            // error view again.
                            sysConfigService.getLanguage(handler, "LoginHelpMsg");
                        }
                    });
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sysConfigService = (SysConfigService) BeanFactory
                .getServiceBean("SysConfig", this);
        helper = new LoadViewHelper(scrollView);
        helper.showLoading("");
        sysConfigService.getLanguage(handler, "LoginHelpMsg");
        sysConfigService.getLanguage(phandler, "KfTelephone");
        // Kept hidden until phandler gets a successful reply; if that reply never comes, no number
        // is shown.
        phone.setVisibility(View.GONE);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the text filled in; the user still has to
                // place the call.
                Intent intent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse(
                        "tel:" + phone.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
