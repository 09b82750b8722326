/*
 * Hosts the two shopping-agent tabs in a single container and switches between an order-entry
 * child and a service-description child as the radio group changes. show creates each child the
 * first time it is chosen and keeps it in a field. Later switches only hide one child and show the
 * other, so each page keeps its state. The first call, from onCreateView, displays whichever
 * button the layout checks by default.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.veltezo.askdeerexpress.R;

/**
 * 帮代购：两个页签，新建代购单（DaiGouSaveFragment，无 dgOrderProductId）和代购服务说明（DaiGouFuwuFragment）。
 */
public class DaiGouFragment extends Fragment {
    private View viewFragment;
    private RadioGroup tabs;
    private DaiGouSaveFragment daiGouSaveFragment;
    private DaiGouFuwuFragment daiGouFuwuFragment;

    public DaiGouFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewFragment = inflater.inflate(R.layout.fragment_dai_gou, null);
        tabs = (RadioGroup) viewFragment.findViewById(R.id.daiGouTabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                show(checkedId);
            }
        });
        show(tabs.getCheckedRadioButtonId());
        return viewFragment;
    }

    // 子页面第一次打开时才添加，之后只切换显示
    private void show(int checkedId) {
        // Every existing child is hidden first, then only the selected one is shown or added. Any
        // checked id other than daiGouFuwu, including -1 when nothing is checked, selects the
        // order-entry page.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (daiGouSaveFragment != null) transaction.hide(daiGouSaveFragment);
        if (daiGouFuwuFragment != null) transaction.hide(daiGouFuwuFragment);
        if (checkedId == R.id.daiGouFuwu) {
            if (daiGouFuwuFragment == null) {
                daiGouFuwuFragment = new DaiGouFuwuFragment();
                transaction.add(R.id.daiGouBody, daiGouFuwuFragment);
            } else {
                transaction.show(daiGouFuwuFragment);
            }
        } else {
            if (daiGouSaveFragment == null) {
                daiGouSaveFragment = new DaiGouSaveFragment();
                transaction.add(R.id.daiGouBody, daiGouSaveFragment);
            } else {
                transaction.show(daiGouSaveFragment);
            }
        }
        // commit schedules the transaction rather than running it at once, so the swap happens
        // after this method returns.
        transaction.commit();
    }
}
