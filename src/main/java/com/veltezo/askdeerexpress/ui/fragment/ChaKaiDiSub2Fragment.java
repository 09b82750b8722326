/*
 * Shows a paged list of express records loaded by SysConfigService.getMyKdsKdbgs, which takes a
 * page number, a type code and an optional waybill number and replies through a Handler. Four tab
 * views choose the type code, scrolling to the end asks for the next page, and a waybill search
 * arrives as an EventBus string event. Each request resets or advances the shared pageId and keeps
 * its Cancelable in cancelable. The handler replaces the rows for page 1 and appends them for
 * later pages, changing in place the list given to the adapter. A row's guiji callback opens
 * ExpressDescActivity, and coming back from it reloads page 1.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlGoodsNamesBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.activity.ExpressDescActivity;
import com.veltezo.askdeerexpress.ui.utils.WlGoodsNamesListViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChaKaiDiSub2Fragment extends Fragment {
    private View viewFragment;
    private TextView all,daifah,daishouh,yiqians;
    /**
     * 1-based page of the latest request. It is set to 1 by tab clicks, searches, reloads and the
     * detail-screen return, and raised by one on each scroll load. The handler reads it to choose
     * between replacing and appending rows.
     */
    private Integer pageId;
    private RelativeLayout noDataLay;
    private ListView listView;
    /**
     * Handle of the most recent request only, because each new request overwrites it. Earlier
     * handles are lost, so only this one can be cancelled.
     */
    private org.xutils.common.Callback.Cancelable cancelable;
    /**
     * True only between a scroll-triggered page request and the next reply of any kind. While it
     * is true, further scroll loads are blocked.
     */
    private boolean nextPageLoading;
    private WlGoodsNamesListViewAdapter adapter;
    private SysConfigService sysConfigService;
    private LoadViewHelper helper;
    /**
     * otype is "0", "1", "2" or "3", set by the four tabs. waybillNumber stays null unless a
     * "ChaYD#" event has set it.
     */
    private String otype,waybillNumber;
    /**
     * The same instance is handed to the adapter and is only ever cleared or appended to, never
     * reassigned. The row taps index into it by position.
     */
    private List<WlGoodsNamesBean> goodsNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered with the first view (a view made again keeps it) and unregistered in onDestroy,
        // so events arrive for the whole fragment lifetime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With a null root the layout's root gets no LayoutParams from container. The fragment
        // manager attaches the returned view itself.
        viewFragment = inflater.inflate(R.layout.fragment_cha_kuai_di_sub2, null);
        findById();
        return viewFragment;
    }

    /**
     * Binds the views, starts on page 1 of type "0" with no waybill filter, shows the loading
     * state and sends the first request. It then wires the adapter, the row callback and the
     * scroll listener.
     */
    void findById() {
        pageId = 1;
        otype = "0";
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", getActivity());
        all = (TextView) viewFragment.findViewById(R.id.all);
        daifah = (TextView) viewFragment.findViewById(R.id.daifah);
        daishouh = (TextView) viewFragment.findViewById(R.id.daishouh);
        yiqians = (TextView) viewFragment.findViewById(R.id.yiqians);
        listView = (ListView) viewFragment.findViewById(R.id.listView);
        noDataLay = (RelativeLayout) viewFragment.findViewById(R.id.noDataLay);
        // The helper covers listView with a loading or retry state. Each handler branch restores
        // or replaces that state.
        helper = new LoadViewHelper(listView);
        helper.showLoading("");
        all.setOnClickListener(onClickListener);
        daifah.setOnClickListener(onClickListener);
        daishouh.setOnClickListener(onClickListener);
        yiqians.setOnClickListener(onClickListener);
        cancelable = sysConfigService.getMyKdsKdbgs(handler, pageId.toString(),otype,waybillNumber);
        adapter = new WlGoodsNamesListViewAdapter(getActivity(), goodsNames);
        listView.setAdapter(adapter);
        // pos indexes goodsNames, and request code 101 is the one onActivityResult checks before
        // reloading.
        adapter.setOnGuiji(new WlGoodsNamesListViewAdapter.onGuiji() {
            @Override
            public void guiji(int pos) {
                Intent intent = new Intent(getActivity(), ExpressDescActivity.class);
                intent.putExtra("cmCode", goodsNames.get(pos).getCmCode());
                startActivityForResult(intent, 101);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only once scrolling stops with the last row visible, and not
                // while the next page asked for before is still on its way, so no page is skipped.
                // Any other pending request is cancelled first. pageId is increased even if the
                // previous page came back empty, so each further scroll to the end asks for a
                // higher page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1 &&
                        cancelable != null && !nextPageLoading) {
                    cancelable.cancel();
                    nextPageLoading = true;
                    pageId++;
                    cancelable = sysConfigService.getMyKdsKdbgs(handler, pageId.toString(),otype,waybillNumber);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Receives every request's reply on the thread that created the handler. It clears
     * nextPageLoading before anything else, so a success, an error or a network failure each
     * unblock the scroll loader.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            nextPageLoading = false;
            switch (msg.what) {
                case 1:
                    // A code 1 reply carries the page's rows as a Serializable under "apply". The
                    // cast is unchecked.
                    List<WlGoodsNamesBean> temp = (List<WlGoodsNamesBean>) msg.getData().getSerializable("apply");
                    helper.restore();
                    // For example, a page 1 with 10 rows replaces whatever was shown, and a
                    // following page 2 with 5 rows makes 15. An empty page 1 hides the list and
                    // shows noDataLay. An empty later page leaves the rows as they were.
                    if (temp != null && temp.size() > 0) {
                        if (pageId == 1) {
                            goodsNames.clear();
                            listView.setVisibility(View.VISIBLE);
                            noDataLay.setVisibility(View.GONE);
                            goodsNames.addAll(temp);
                            adapter.notifyDataSetChanged();
                        } else {
                            goodsNames.addAll(temp);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (pageId == 1) {
                            goodsNames.clear();
                            listView.setVisibility(View.GONE);
                            noDataLay.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // A code -1 reply carries text under "apply", shown in a dialog with every
                // "ErrorMsg" removed; for example "ErrorMsgNo record" shows "No record". The rows
                // are kept.
                case -1:
                    helper.restore();
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").
                            replace("ErrorMsg", ""), getActivity(), null);
                    break;
                // Any other code counts as a network failure. The retry button asks again with the
                // current pageId, otype and waybillNumber. If a scroll load failed, pageId was
                // already raised, so the retry asks for that same later page.
                default:
                    ToastShow.toastShow(getString(R.string.network_err), getActivity());
                    helper.showEmpty(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            cancelable= sysConfigService.getMyKdsKdbgs(handler, pageId.toString(),otype,waybillNumber);
                        }
                    });
                    break;
            }
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sent before the tab switch to every subscriber; this fragment's own subscriber drops
            // the kept waybill number. A request still pending for the tab left is cancelled, so
            // its late reply cannot replace the new rows.
            EventBus.getDefault().post("ChaKaiDiInit");
            if (cancelable != null) {
                cancelable.cancel();
            }
            // The tab ids map to the type codes as follows: all to "0", daifah to "1", daishouh to
            // "2" and yiqians to "3". The chosen tab gets the accent colour and the lin_zhu2_kuang
            // background, and the other three get gray333 and lin_hui2_kuang.
            switch (view.getId()) {
                case R.id.all:
                    all.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    all.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_zhu2_kuang));
                    daifah.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    daifah.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    daishouh.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    daishouh.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    yiqians.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    yiqians.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    otype = "0";
                    pageId = 1;
                    // Every tab branch follows the same order: restyle the four tabs, set otype,
                    // reset to page 1, clear rows, bring the list back if an earlier empty page 1
                    // hid it, and then request.
                    goodsNames.clear();
                    if (listView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.VISIBLE);
                        noDataLay.setVisibility(View.GONE);
                    }
                    helper.showLoading("");
                    // The click runs on the main thread, and EventBus delivers a MAIN-mode event
                    // posted from the main thread at once. So onDataSynEvent has already set
                    // waybillNumber to null by the time this request is built.
                    cancelable = sysConfigService.getMyKdsKdbgs(handler, pageId.toString(),otype,waybillNumber);
                    break;
                case R.id.daifah:
                    daifah.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    daifah.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_zhu2_kuang));
                    all.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    all.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    daishouh.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    daishouh.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    yiqians.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    yiqians.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    otype = "1";
                    pageId = 1;
                    goodsNames.clear();
                    if (listView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.VISIBLE);
                        noDataLay.setVisibility(View.GONE);
                    }
                    helper.showLoading("");
                    cancelable = sysConfigService.getMyKdsKdbgs(handler, pageId.toString(),otype,waybillNumber);
                    break;
                case R.id.daishouh:
                    daishouh.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    daishouh.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_zhu2_kuang));
                    daifah.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    daifah.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    all.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    all.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    yiqians.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    yiqians.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    otype = "2";
                    pageId = 1;
                    goodsNames.clear();
                    if (listView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.VISIBLE);
                        noDataLay.setVisibility(View.GONE);
                    }
                    helper.showLoading("");
                    cancelable = sysConfigService.getMyKdsKdbgs(handler, pageId.toString(),otype,waybillNumber);
                    break;
                case R.id.yiqians:
                    yiqians.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    yiqians.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_zhu2_kuang));
                    daifah.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    daifah.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    daishouh.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    daishouh.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    all.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    all.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    otype = "3";
                    pageId = 1;
                    goodsNames.clear();
                    if (listView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.VISIBLE);
                        noDataLay.setVisibility(View.GONE);
                    }
                    helper.showLoading("");
                    cancelable = sysConfigService.getMyKdsKdbgs(handler, pageId.toString(),otype,waybillNumber);
                    break;
            }
        }
    };

    /**
     * resultCode and data are ignored. Any return from the detail screen started with 101 reloads
     * page 1 for the current tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                //重新加载数据
                EventBus.getDefault().post("ChaKaiDiInit");
                pageId = 1;
                // The rows are emptied here so that the page-1 reply fills the list from scratch.
                // The request is sent without cancelling one that may still be pending.
                goodsNames.clear();
                if (listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                    noDataLay.setVisibility(View.GONE);
                }
                helper.showLoading("");
                cancelable = sysConfigService.getMyKdsKdbgs(handler, pageId.toString(),otype,waybillNumber);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering lets EventBus drop its reference to this fragment. The last pending
        // request is then cancelled.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        // "ChaYD#" carries a waybill number after the prefix, e.g. "ChaYD#123" queries "123". The
        // number is kept in waybillNumber, so later pages and retries use it too, until
        // "ChaKaiDiInit" (posted when the search box is cleared) drops it.
        if(event.startsWith("ChaYD#")){//运单筛选
            // The request for the previous filter is cancelled before the new search is sent. This
            // keeps its late reply from being shown under the new waybill number.
            if (cancelable != null)
                cancelable.cancel();
            // The rows are not cleared here. They are replaced when the page-1 reply arrives, or
            // hidden if that page is empty.
            helper.showLoading("");
            pageId = 1;
            waybillNumber = event.replace("ChaYD#","");
            cancelable = sysConfigService.getMyKdsKdbgs(handler, pageId.toString(),otype,waybillNumber);
        }else if(event.equals("chaKaiDiFragment")){
            helper.showLoading("");
            pageId = 1;
            cancelable = sysConfigService.getMyKdsKdbgs(handler, pageId.toString(),otype,waybillNumber);
        }else if(event.equals("ChaKaiDiInit")){
            // This only forgets the filter and sends no request. The sender of "ChaKaiDiInit" in
            // this class sends its own request afterwards.
            waybillNumber = null;
        }
    }

}
