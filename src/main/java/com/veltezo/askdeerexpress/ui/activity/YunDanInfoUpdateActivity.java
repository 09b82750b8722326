/*
 * Hosts the waybill-editing fragment (JiKuaiDiSubFragment) for the waybill whose id arrives in the
 * "wlWaybillId" intent extra. onCreate sets the title and back button on every start. Only on a
 * fresh start does it build the fragment, pass the id in its arguments bundle and add it to
 * layoutBody.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.ui.fragment.JiKuaiDiSubFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragemnt_load_activity)
public class YunDanInfoUpdateActivity extends BaseActivity {
    private JiKuaiDiSubFragment jiKuaiDiSubFragment;
    private FragmentManager fm = getSupportFragmentManager();
    private FragmentTransaction transaction;
    private String wlWaybillId;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is null if the caller sent no such extra, and the value goes to the fragment
        // unchanged.
        wlWaybillId = super.getIntent().getStringExtra("wlWaybillId");

        // The title and back button are wired before the early return below, so they are also set
        // after a recreation.
        title.setText(getString(R.string.xiugaidd));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After a recreation the fragment manager has already restored the editing fragment.
        if (savedInstanceState != null) return;
        jiKuaiDiSubFragment = new JiKuaiDiSubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wlWaybillId", wlWaybillId);
        jiKuaiDiSubFragment.setArguments(bundle);
        // Each fresh start adds a new editing fragment into layoutBody with the waybill id
        // as its only argument.
        transaction = fm.beginTransaction();
        transaction.add(R.id.layoutBody, jiKuaiDiSubFragment);
        transaction.commit();
    }
}
