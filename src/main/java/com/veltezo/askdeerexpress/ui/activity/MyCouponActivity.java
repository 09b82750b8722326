package com.veltezo.askdeerexpress.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlCouponsBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.MyCouponAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_coupon)
public class MyCouponActivity extends BaseActivity {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.listView)
    private ListView listView;
    private LoadViewHelper helper;
    private SysConfigService sysConfigService;
    private List<WlCouponsBean> wlc = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new LoadViewHelper(listView);
        helper.showLoading("");
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        sysConfigService.getWlCouponsBeanFront(handler);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroy) {
                switch (msg.what) {
                    case 1:
                        helper.restore();
                        wlc = (List<WlCouponsBean>) msg.getData().getSerializable("apply");
                        if (wlc != null && wlc.size() > 0) {
                            MyCouponAdapter adapter = new MyCouponAdapter(MyCouponActivity.this, wlc);
                            listView.setAdapter(adapter);
                            adapter.setOnClickSy(new MyCouponAdapter.onClickSy() {
                                @Override
                                public void onClick(int pos) {
                                    Intent intent = new Intent(MyCouponActivity.this, MainActivity.class);
                                    intent.putExtra("zhuye", true);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                        break;

                    default:
                        helper.showEmpty(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sysConfigService.getWlCouponsBeanFront(handler);
                                helper.showLoading("");
                            }
                        });
                        break;
                }
            }
        }
    };
}
