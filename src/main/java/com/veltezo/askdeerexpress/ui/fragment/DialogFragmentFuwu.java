/*
 * Shows a fixed web page in a dialog that the back key and outside touches cannot close, and
 * reports the user's answer through OnTijiao. The enter button sends true and the guanbi view
 * sends false. Neither click closes the dialog, so the caller's OnTijiao must dismiss it. The
 * listener must be set with setOnTijiao before either view can be tapped.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.utils.BeanFactory;

public class DialogFragmentFuwu extends DialogFragment {
    private WebView webview;
    private ImageView guanbi;

    public void setOnTijiao(OnTijiao onTijiao) {
        this.onTijiao = onTijiao;
    }

    public OnTijiao getOnTijiao() {
        return onTijiao;
    }

    private OnTijiao onTijiao;
    private SysConfigService sysConfigService;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With cancelling off, only the enter and guanbi views end the dialog, and both go through
        // the callback.
        this.setCancelable(false);
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_dialog_fuwu, null);
        webview = view.findViewById(R.id.webview);
        // LOAD_NO_CACHE makes each opening fetch the page again rather than show a stored copy.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        guanbi = view.findViewById(R.id.guanbi);
        Button enter = view.findViewById(R.id.enter);
        webview.loadUrl("http://api.example/phone/frontIndex/getContentFwsm?");
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so it can be set or replaced after the
                // dialog is built.
                onTijiao.onTijiao(true);
            }
        });
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTijiao.onTijiao(false);
            }
        });
        AlertDialog dialog = builder.setView(view).create();
        return dialog;
    }

    /**
     * isok is true from the enter button and false from guanbi.
     */
    public interface OnTijiao {
        void onTijiao(boolean isok);
    }

}
