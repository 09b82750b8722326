/*
 * Shows a titled screen for editing an order item and hosts DaiGouSaveFragment in layoutBody,
 * handing it the dgOrderProductId from the launching intent as a fragment argument. The back arrow
 * only finishes the activity.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.ui.fragment.DaiGouSaveFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 代购修改订单
 */
@ContentView(R.layout.fragemnt_load_activity)
public class DaiGouUpdateActivity extends BaseActivity {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    /**
     * Taken when the activity is constructed, before onCreate; the fragment transaction in
     * onCreate goes through it.
     */
    private FragmentManager fm = getSupportFragmentManager();
    private FragmentTransaction transaction;
    private String dgOrderProductId;
    private DaiGouSaveFragment daiGouSaveFragment;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dgOrderProductId = super.getIntent().getStringExtra("dgOrderProductId");
        title.setText(getString(R.string.xiugaidd));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A recreated activity gets its form back from the fragment manager.
        if (savedInstanceState != null) return;
        // After recreation this field stays null because the early return skips this line; the
        // fragment on screen is then the one the fragment manager restored.
        daiGouSaveFragment = new DaiGouSaveFragment();
        Bundle bundle = new Bundle();
        // Uses the same key the launching intent used.
        bundle.putString("dgOrderProductId",dgOrderProductId);
        daiGouSaveFragment.setArguments(bundle);
        transaction = fm.beginTransaction();
        transaction.add(R.id.layoutBody, daiGouSaveFragment);
        transaction.commit();
    }
}
