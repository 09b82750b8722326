/*
 * Shows a list of proposal records (XzProposalBean) fetched through the SysConfig service.
 * onCreate shows a loading view over the list, asks the service for page 1 with the handler as the
 * callback, and binds an adapter to the shared proposals list. The handler gets the reply: what 1
 * carries the records under the "apply" key, and what -1 carries an error text. On success the
 * records are appended to the same list the adapter reads, and the adapter is told to refresh.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.XzProposalBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.TouShuListViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_message)
public class TouShuLbActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.listView)
    private ListView listView;
    private LoadViewHelper helper;
    private SysConfigService sysConfigService;
    /**
     * Page number sent to the service as a string. It stays 1 here, so every reply takes the
     * first-page branch.
     */
    private Integer page = 1;
    /**
     * Backing list shared with the adapter. The handler changes it in place, so new rows appear
     * after notifyDataSetChanged.
     */
    private List<XzProposalBean> proposals = new ArrayList<>();
    private TouShuListViewAdapter adapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    List<XzProposalBean> temp = (List<XzProposalBean>) msg.getData().getSerializable("apply");
                    // A null or empty result still calls helper.restore() on the first page, so
                    // the loading state ends even when there is nothing to show.
                    if (temp != null && temp.size() > 0) {
                        if (page == 1) {
                            helper.restore();
                            proposals.addAll(temp);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (page == 1) {
                            helper.restore();
                        }
                    }
                    break;
                case -1:
                    // Every "ErrorMsg" marker is removed from the error text before it is shown in
                    // a dialog; e.g. "ErrorMsgTimeout" becomes "Timeout".
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), TouShuLbActivity.this, null);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        helper = new LoadViewHelper(listView);
        helper.showLoading("");
        sysConfigService.xzProposalList(handler, page.toString());
        adapter = new TouShuListViewAdapter(TouShuLbActivity.this, proposals);
        listView.setAdapter(adapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
