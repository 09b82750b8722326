/*
 * Shows the user's recharge records in a list, reusing the activity_my_message layout with its
 * title set to the recharge-detail string. onCreate sends one request through SysConfigService,
 * and the handler fills the list or shows an error with a retry.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUserGoldBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.RechargeListViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_message)
public class RechargeRecordActivity extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Last list delivered by the server, replaced by each successful reply.
     */
    private List<HyUserGoldBean> goldRecords;
    private SysConfigService sysConfigService;
    private LoadViewHelper helper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        // Loading and error states are drawn over the list view.
        helper = new LoadViewHelper(listView);
        // The reply goes to handler, which clears the loading state shown on the next line.
        sysConfigService.getHyUserGoldBean(handler);
        helper.showLoading("");
        title.setText(getString(R.string.chongzmx));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * what 1 fills the list with recharge records. A null list leaves the view restored with no
     * adapter set. what -1 restores the view and shows the server message with "ErrorMsg"
     * stripped. Any other code shows a network error whose retry repeats the request.
     */
    private Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroy) {
                switch (msg.what) {
                    case 1:
                        helper.restore();
                        // Unchecked cast: the element type of the serialized list is not verified
                        // here.
                        goldRecords = (List<HyUserGoldBean>) msg.getData().getSerializable("apply");
                        if (goldRecords != null) {
                            listView.setAdapter(new RechargeListViewAdapter(RechargeRecordActivity.this, goldRecords));
                        }
                        break;
                    // Written before case -1, yet Java matches case labels by value, so -1 still
                    // goes to its own branch.
                    default:
                        ToastShow.toastShow(getString(R.string.network_err), RechargeRecordActivity.this);
                        helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helper.showLoading("");
                                // The retry reuses the same handler, so its reply runs through
                                // this switch again.
                                sysConfigService.getHyUserGoldBean(handler);
                            }
                        });
                        break;
                    case -1:
                        helper.restore();
                        String serverCallBack = msg.getData().getString("apply");
                        ToastShow.alertDialogtShow(serverCallBack.replace("ErrorMsg", ""), RechargeRecordActivity.this, null);
                        break;
                }
            }
        }
    };
}
