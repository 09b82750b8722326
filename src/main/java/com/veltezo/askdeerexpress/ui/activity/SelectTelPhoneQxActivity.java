/*
 * Loads country codes through SysConfigService, shows them in a RecyclerView with an index bar and
 * floating section headers, and returns the entry the user taps. The list field is one instance
 * shared by the adapter, the SuspensionDecoration and the index bar, so the handler fills it in
 * place and initData tells each of them to redraw. A loading view covers the list from onCreate
 * until a successful reply arrives. Picking an entry finishes with result code 103 and the entry
 * under "HyCountryCode", the pair RegisterActivity reads.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyCountryCode;
import com.veltezo.askdeerexpress.dao.pojo.HyCountryCodeListBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.SelectTelPhoneListAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.DividerItemDecoration;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_telphone_qx)
public class SelectTelPhoneQxActivity extends BaseActivity {
    @ViewInject(R.id.rv)
    private RecyclerView mRv;
    @ViewInject(R.id.indexBar)
    private IndexBar mIndexBar;
    @ViewInject(R.id.tvSideBarHint)
    private TextView mTvSideBarHint;//HintTextView
    @ViewInject(R.id.back)
    private ImageView back;
    private SuspensionDecoration mDecoration;
    private SelectTelPhoneListAdapter adapter;

    private LoadViewHelper helper;
    private SysConfigService sysConfigService;
    private HyCountryCodeListBean hyCountryCodeListBean;
    /**
     * Top entries come first, then the rest. Positions reported by the adapter index straight into
     * this list.
     */
    private List<HyCountryCode> list = new ArrayList<>();
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Bound to the UI thread that creates the activity. The service answers here with -1
            // for error text, 1 for the list, and any other code for a network error.
            super.dispatchMessage(msg);

            switch (msg.what) {
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), SelectTelPhoneQxActivity.this, null);
                    break;
                case 1: {

                    // On a null bean nothing happens, and on -1 or any other code the loading view
                    // is not restored either.
                    hyCountryCodeListBean = (HyCountryCodeListBean) msg.getData().getSerializable("apply");
                    if (hyCountryCodeListBean != null) {
                        if (hyCountryCodeListBean.getTopHyCountryCodes() != null) {
                            for (HyCountryCode hyCountryCode : hyCountryCodeListBean.getTopHyCountryCodes()) {
                                // Each top entry gets the same index tag, the rmen string, so they
                                // group under one header ahead of the other entries.
                                hyCountryCode.setTop(true);
                                hyCountryCode.setBaseIndexTag(getString(R.string.rmen));
                            }
                        }
                        if (hyCountryCodeListBean.getTopHyCountryCodes() != null && hyCountryCodeListBean.getTopHyCountryCodes().size() > 0) {
                            // Appends to the list. For example, 3 top and 200 other entries give
                            // 203 rows, with the top ones at positions 0 to 2; a second reply
                            // would append them all again.
                            list.addAll(hyCountryCodeListBean.getTopHyCountryCodes());
                        }
                        if (hyCountryCodeListBean.getHyCountryCodes() != null && hyCountryCodeListBean.getHyCountryCodes().size() > 0)
                            list.addAll(hyCountryCodeListBean.getHyCountryCodes());
                        initData();
                        helper.restore();
                    }
                }
                break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), SelectTelPhoneQxActivity.this);

                    break;

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        // mManager is assigned inline because the index bar needs the same manager a few lines
        // below.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        adapter = new SelectTelPhoneListAdapter(this, list);
        mRv.setAdapter(adapter);
        //使用indexBar
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, list));
        //如果add两个,那么按照先后顺序,依次渲染。
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // Wraps the RecyclerView and shows a loading state until the handler calls helper.restore.
        helper = new LoadViewHelper(mRv);
        helper.showLoading("");


        // The request starts only after the adapter and decorations hold the list, so the reply
        // can fill that list directly.
        sysConfigService.getHyCountryCode(handler);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Set in onCreate before setmLayoutManager uses it.
     */
    LinearLayoutManager mManager;

    /**
     * Runs on each successful reply. It gives the adapter, index bar and decoration the same list,
     * then sets the click listener.
     */
    void initData() {
        adapter.setmDatas(list);
        adapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(list)//设置数据
                .invalidate();
        mDecoration.setmDatas(list);
        adapter.setOnBeanListClick(new SelectTelPhoneListAdapter.onBeanListClick() {
            @Override
            public void onBeanListClick(View v, int position) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // position indexes the shared list, which is also the adapter's data, so it names
                // the tapped row.
                bundle.putSerializable("HyCountryCode", list.get(position));
                intent.putExtras(bundle);
                // 103 is the only result code RegisterActivity.onActivityResult acts on.
                setResult(103, intent);
                finish();
            }
        });
    }

}
