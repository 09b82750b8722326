/*
 * Hosts the send-parcel screen with two tabs sharing one container: an order form tagged "xd" and
 * a shipping-cost estimate tagged "yf". The children are found by tag in the child fragment
 * manager rather than kept in fields, so each tap works from what the manager currently holds. The
 * order form is added in onCreateView, and the estimate is added on the first switch to its tab.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.veltezo.askdeerexpress.R;

/**
 * 寄快递：下单（JiKuaiDiSubFragment）与运费估算（YunFeiFragment）两个页签
 */
public class JiKuaiDiFragment extends Fragment {

    private View viewFragment;
    private RadioGroup tabs;

    public JiKuaiDiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewFragment = inflater.inflate(R.layout.fragment_ji_kuai_di, null);
        tabs = (RadioGroup) viewFragment.findViewById(R.id.tabs);
        // The tag lookup stops an "xd" child that is already present, for example after restore,
        // from being added a second time.
        if (getChildFragmentManager().findFragmentByTag("xd") == null) {
            // 新下单：参数不为空，且没有 wlWaybillId
            JiKuaiDiSubFragment xd = new JiKuaiDiSubFragment();
            xd.setArguments(new Bundle());
            getChildFragmentManager().beginTransaction().add(R.id.jkdBody, xd, "xd").commit();
        }
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Both children are looked up at tap time; xd was added in onCreateView, so only
                // yf can be missing here.
                Fragment xd = fm.findFragmentByTag("xd"), yf = fm.findFragmentByTag("yf");
                if (checkedId == R.id.tabXd) {
                    if (yf != null) transaction.hide(yf);
                    transaction.show(xd);
                } else {
                    // 运费估算第一次打开时才加载
                    if (yf == null) transaction.add(R.id.jkdBody, new YunFeiFragment(), "yf");
                    else transaction.show(yf);
                    // xd is hidden in the same transaction that adds or shows yf, so the estimate
                    // appears alone in the container.
                    transaction.hide(xd);
                }
                transaction.commit();
            }
        });
        return viewFragment;
    }
}
