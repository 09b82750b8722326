package com.veltezo.askdeerexpress.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;

/**
 * A simple {@link Fragment} subclass.
 */
public class DaiGouFuwuFragment extends Fragment {
    private View viewFragment;
    private SysConfigService sysConfigService;
    private LoadViewHelper helper;
    private WebView webview;

    public DaiGouFuwuFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewFragment = inflater.inflate(R.layout.fragment_dai_gou_fuwu, null);
        webview = (WebView) viewFragment.findViewById(R.id.webview);
        helper = new LoadViewHelper(webview);
        helper.showLoading("");
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", getActivity());
        // The reply comes back through handler. On success the "apply" string holds HTML for the
        // WebView.
        sysConfigService.getContentYdDgFwsm(handler);
        return viewFragment;
    }

    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // A reply that comes after the screen has been left is dropped.
            if (!isAdded()) return;

            switch (msg.what) {
                case 1:
                    String key = msg.getData().getString("apply");
                    // Loaded as plain HTML, not as URL-encoded data, so a '#' or '%' in it stays
                    // text. The explicit charset keeps non-ASCII text from being decoded with the
                    // wrong encoding.
                    webview.loadDataWithBaseURL(null, key, "text/html", "utf-8", null);
                    helper.restore();
                    break;
                default:
                    // Any code other than 1 shows an error view. Its retry repeats the same
                    // content request.
                    helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            sysConfigService.getContentYdDgFwsm(handler);
                        }
                    });
                    break;
            }
        }
    };
}
