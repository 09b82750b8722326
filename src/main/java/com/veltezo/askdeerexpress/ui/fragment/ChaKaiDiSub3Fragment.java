/*
 * Shows a paged list of order items, filtered by one of three tabs (otype "0", "1" or "2") and
 * optionally by a number that arrives as an EventBus String event. Every load goes through
 * sysConfigService.dgOrderProductList with the shared handler, which replaces wlc when pageId is 1
 * and appends to it otherwise, then refreshes the adapter that reads the same list. otype,
 * waybillNumber, pageId, cancelable and nextPageLoading are shared by the tab clicks, the scroll
 * listener, the event subscriber and the handler. Each new request is stored in cancelable, and
 * tab clicks, searches, setInit and onDestroy cancel the pending one.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.DgOrderProductBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.activity.DaiGouInfoActivity;
import com.veltezo.askdeerexpress.ui.activity.DaiGouMyMessageInfoActivity;
import com.veltezo.askdeerexpress.ui.activity.DaiGouUpdateActivity;
import com.veltezo.askdeerexpress.ui.utils.DgOrderProductBeanListViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChaKaiDiSub3Fragment extends Fragment {
    /**
     * Looked up from BeanFactory under the "SysConfig" key; every list request goes through it.
     */
    private SysConfigService sysConfigService;
    private View viewFragment;
    private TextView all;
    private TextView weiwanc;
    private TextView yiwanc;
    private ListView listView;
    private RelativeLayout noDataLay;
    /**
     * The adapter holds this same instance, so it is only ever changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<DgOrderProductBean> wlc = new ArrayList<>();
    /**
     * Last request started; it is overwritten by each new request.
     */
    private Callback.Cancelable cancelable;
    /**
     * True from a scroll-to-bottom request until the handler receives any message, success or
     * failure.
     */
    private boolean nextPageLoading;
    private LoadViewHelper helper;
    private DgOrderProductBeanListViewAdapter adapter;
    /**
     * Page number, starting at 1; the handler checks it against 1 to decide between replacing and
     * appending.
     */
    private Integer pageId;
    /**
     * Sent as is to the service: "0" for the all tab, "1" for weiwanc, "2" for yiwanc.
     */
    private String otype;
    private String waybillNumber;


    public ChaKaiDiSub3Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; a view made again keeps the registration. While
        // registered, this fragment gets String events on the main thread through onDataSynEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflate the layout for this fragment
        viewFragment = inflater.inflate(R.layout.fragment_cha_kuai_di_sub3, null);
        // findById reads viewFragment, so it must run after the inflate above.
        findById();
        return viewFragment;
    }

    void findById() {
        // The first request loads page 1 of the all tab with no number.
        pageId = 1;
        otype = "0";
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", getActivity());

        all = (TextView) viewFragment.findViewById(R.id.all);
        weiwanc = (TextView) viewFragment.findViewById(R.id.weiwanc);
        yiwanc = (TextView) viewFragment.findViewById(R.id.yiwanc);
        listView = (ListView) viewFragment.findViewById(R.id.listView);
        noDataLay = (RelativeLayout) viewFragment.findViewById(R.id.noDataLay);

        // The loading view covers listView until the handler calls restore, showEmpty or, on an
        // error reply, restore.
        helper = new LoadViewHelper(listView);
        helper.showLoading("");

        all.setOnClickListener(onClickListener);
        weiwanc.setOnClickListener(onClickListener);
        yiwanc.setOnClickListener(onClickListener);

        adapter = new DgOrderProductBeanListViewAdapter(getActivity(), wlc);
        listView.setAdapter(adapter);
        // pos indexes into wlc, the same list the adapter draws from.
        adapter.setOnZhiXun(new DgOrderProductBeanListViewAdapter.OnZhiXun() {
            @Override
            public void zhiXun(int pos) {
                Intent intent = new Intent(getActivity(), DaiGouMyMessageInfoActivity.class);
                intent.putExtra("dgOrderProductId", wlc.get(pos).getDgOrderProductId().toString());
                intent.putExtra("orderNo", wlc.get(pos).getOrderNo());

                // Only rows with more than zero unread messages start the screen with request code
                // 101, so the list reloads on return; a null or zero count just opens it.
                if (wlc.get(pos).getNoReadCount() != null && wlc.get(pos).getNoReadCount() > 0) {
                    startActivityForResult(intent, 101);
                } else {
                    startActivity(intent);
                }
            }
        });

        // waybillNumber is null until a "ChaDG#" search sets it in onDataSynEvent.
        cancelable = sysConfigService.dgOrderProductList(handler, otype, waybillNumber, pageId.toString());


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // While the next page asked for before is on its way nothing more is
                        // asked, so no page is skipped; any other pending request is cancelled
                        // first. pageId is raised before the reply arrives, and the handler reads
                        // it to choose between append and replace.
                        if (cancelable != null && !nextPageLoading) {
                            cancelable.cancel();
                            nextPageLoading = true;
                            pageId++;
                            cancelable = sysConfigService.dgOrderProductList(handler, otype, waybillNumber, pageId.toString());
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // A state below 2 opens DaiGouUpdateActivity, and 2 or more opens
                    // DaiGouInfoActivity. Any exception thrown while reading the row is printed
                    // and the click does nothing.
                    if (wlc.get(position).getHyState() < 2) {
                        Intent intent = new Intent(getActivity(), DaiGouUpdateActivity.class);
                        intent.putExtra("dgOrderProductId", wlc.get(position).getDgOrderProductId().toString());
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(getActivity(), DaiGouInfoActivity.class);
                        intent.putExtra("dgOrderProductId", wlc.get(position).getDgOrderProductId().toString());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code used by the unread-message path in zhiXun triggers a reload.
        if (requestCode == 101) {

            // "ChaKaiDiInit" empties the search box and, in onDataSynEvent, drops waybillNumber.
            EventBus.getDefault().post("ChaKaiDiInit");

            // The post is made on the main thread and the subscriber uses ThreadMode.MAIN, so
            // EventBus delivers it at once and waybillNumber is already null for the request
            // below.
            pageId = 1;
            wlc.clear();
            // An empty first page hides the list and shows noDataLay; the list comes back here.
            if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
                noDataLay.setVisibility(View.GONE);
            }
            helper.showLoading("");
            cancelable = sysConfigService.dgOrderProductList(handler, otype, waybillNumber, pageId.toString());

        }
    }

    /**
     * Resets to the all tab exactly as a click on it does, but posts no "ChaKaiDiInit", so a
     * number kept in waybillNumber stays in the request.
     */
    public void setInit() {
        all.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        all.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_zhu2_kuang));
        weiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
        weiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
        yiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
        yiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));

        if (cancelable != null) {
            cancelable.cancel();
        }
        otype = "0";
        pageId = 1;
        // The rows are emptied at once while the loading view shows; the page-1 reply fills them
        // again.
        wlc.clear();
        if(listView.getVisibility()== View.GONE){
            listView.setVisibility(View.VISIBLE);
            noDataLay.setVisibility(View.GONE);
        }
        helper.showLoading("");
        cancelable = sysConfigService.dgOrderProductList(handler, otype, waybillNumber, pageId.toString());
    }

    /**
     * Each tab highlights itself, greys the other two, sets its otype and restarts at page 1, so
     * pages of different filters never mix in wlc.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The post is delivered at once on the main thread, so waybillNumber is null before
            // the switch below builds its request.
            EventBus.getDefault().post("ChaKaiDiInit");
            // A request still pending for the filter left is cancelled, so its late reply cannot
            // replace the new rows.
            if (cancelable != null) {
                cancelable.cancel();
            }

            switch (v.getId()) {
                case R.id.all:
                    all.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    all.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_zhu2_kuang));
                    weiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    weiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    yiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    yiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));

                    otype = "0";
                    pageId = 1;
                    wlc.clear();
                    if(listView.getVisibility()== View.GONE){
                        listView.setVisibility(View.VISIBLE);
                        noDataLay.setVisibility(View.GONE);
                    }
                    helper.showLoading("");
                    cancelable = sysConfigService.dgOrderProductList(handler, otype, waybillNumber, pageId.toString());
                    break;

                case R.id.weiwanc:
                    weiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    weiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_zhu2_kuang));
                    all.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    all.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    yiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    yiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    otype = "1";
                    pageId = 1;
                    wlc.clear();
                    if(listView.getVisibility()== View.GONE){
                        listView.setVisibility(View.VISIBLE);
                        noDataLay.setVisibility(View.GONE);
                    }
                    helper.showLoading("");
                    cancelable = sysConfigService.dgOrderProductList(handler, otype, waybillNumber, pageId.toString());
                    break;

                case R.id.yiwanc:
                    yiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    yiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_zhu2_kuang));
                    weiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    weiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    all.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    all.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));
                    otype = "2";
                    pageId = 1;
                    wlc.clear();
                    if(listView.getVisibility()== View.GONE){
                        listView.setVisibility(View.VISIBLE);
                        noDataLay.setVisibility(View.GONE);
                    }
                    helper.showLoading("");
                    cancelable = sysConfigService.dgOrderProductList(handler, otype, waybillNumber, pageId.toString());
                    break;
            }

        }
    };

    /**
     * 网络请求
     */
    private Handler handler = new Handler() {

        // msg.what is 1 for a page of rows under "apply", -1 for an error text under "apply", and
        // any other value for a network failure.
        @SuppressWarnings("unchecked")
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Cleared on every reply, failures included, so the next scroll to the bottom can ask
            // again. After a failed later page pageId keeps its raised value, and the retry asks
            // for that same page.
            nextPageLoading = false;

            switch (msg.what) {
                case 1:
                    List<DgOrderProductBean> temp = (List<DgOrderProductBean>) msg.getData().getSerializable("apply");
                    helper.restore();

                    // An empty page 1 hides the list and shows noDataLay. An empty later page
                    // changes nothing, but pageId keeps its number: if page 3 comes back empty,
                    // the next scroll asks for page 4.
                    if (temp != null && temp.size() > 0) {
                        if (pageId == 1) {
                            // Cleared again because a search event keeps the old rows until this
                            // reply.
                            wlc.clear();
                            listView.setVisibility(View.VISIBLE);
                            noDataLay.setVisibility(View.GONE);
                            wlc.addAll(temp);
                            adapter.notifyDataSetChanged();
                        } else {
                            wlc.addAll(temp);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (pageId == 1) {
                            wlc.clear();
                            listView.setVisibility(View.GONE);
                            noDataLay.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case -1:
                    helper.restore();
                    // The "ErrorMsg" marker is removed from the text before it is shown; rows
                    // already in wlc stay.
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), getActivity(), null);
                    break;
                default:
                    // The retry button asks again with the current otype, waybillNumber and
                    // pageId.
                    ToastShow.toastShow(getString(R.string.network_err), getActivity());
                    helper.showEmpty(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            cancelable = sysConfigService.dgOrderProductList(handler, otype, waybillNumber, pageId.toString());
                        }
                    });
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreateView; the pending request is cancelled as well.
        EventBus.getDefault().unregister(this);
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        // "ChaDG#" is followed by the number to search for. That number is kept in waybillNumber
        // for later pages and reloads until "ChaKaiDiInit" drops it. wlc is not cleared here; the
        // page-1 reply replaces it.
        if (event.startsWith("ChaDG#")) {
            if (cancelable != null) {
                cancelable.cancel();
            }
            helper.showLoading("");
            pageId = 1;
            // For "ChaDG#123" the number kept is "123".
            waybillNumber = event.replace("ChaDG#", "");
            cancelable = sysConfigService.dgOrderProductList(handler, otype,
                    waybillNumber, pageId.toString());
        } else if (event.equals("chaKaiDiFragment")) {
            helper.showLoading("");
            pageId = 1;
            cancelable = sysConfigService.dgOrderProductList(handler, otype,
                    waybillNumber, pageId.toString());
        } else if (event.equals("ChaKaiDiInit")) {
            // Only drops the number; the caller that posted the event starts its own reload.
            waybillNumber = null;
        }
    }
}
