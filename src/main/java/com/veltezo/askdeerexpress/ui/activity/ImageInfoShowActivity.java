/*
 * Shows a list of image paths from the Intent as swipeable pages, one NetWorkImageFarment per
 * path, with a "current/total" counter. The pager starts at the page given by "pos". onCreate
 * requests the no-title feature and sets the layout, then findById binds the views and setFragment
 * builds the pages. setFragment also attaches the page listener that keeps the counter in step.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.ui.fragment.NetWorkImageFarment;
import com.veltezo.askdeerexpress.ui.utils.SlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageInfoShowActivity extends BaseActivity {

    private SlideViewPager vp;
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> iamgePath;
    private int pos;
    private TextView num;
    private RelativeLayout title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_iamge_info_show);
        // The path list comes from the Intent extras; pos defaults to 0 when it is not given.
        iamgePath = super.getIntent().getExtras().getStringArrayList("iamgePath");
        pos = super.getIntent().getIntExtra("pos", 0);
        findById();
        setFragment();
    }

    private void findById() {
        vp = (SlideViewPager) findViewById(R.id.viewpager);
        num = (TextView) findViewById(R.id.num);
        title = (RelativeLayout) findViewById(R.id.title);
        // When the "message" extra is true, the title bar is hidden.
        boolean message = super.getIntent().getExtras().getBoolean("message", false);
        if (message) {
            title.setVisibility(View.GONE);
        }
    }

    private ViewPager.OnPageChangeListener onPageChang = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // position is zero-based, so the third of five images shows "3/5".
            num.setText((position + 1) + "/" + iamgePath.size());

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setFragment() {
        // The counter starts out showing the first page.
        num.setText("1/" + iamgePath.size());
        for (int i = 0; i < iamgePath.size(); i++) {
            NetWorkImageFarment netWorkImageFarment = new NetWorkImageFarment();
            Bundle bundle = new Bundle();
            // Each page gets its path through its arguments under "imagePath".
            bundle.putString("imagePath", iamgePath.get(i));
            netWorkImageFarment.setArguments(bundle);
            fragments.add(netWorkImageFarment);
        }
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(onPageChang);
        // Jumps to pos without the scroll animation.
        vp.setCurrentItem(pos, false);
    }

}
