/*
 * Shows the user's waybill list, one page at a time, under three tabs, and lets each row open the
 * detail, tracking, message and edit screens or start payment and ordering. Each list request goes
 * through SysConfigService.getMyKds with the current page, tab code and optional waybill number.
 * The reply comes back as a Message to handler, which expands each waybill into several rows in
 * wlc, the list the adapter draws. Tab clicks, setInit, activity results and EventBus String
 * events reset to page 1 and send a new request, and scrolling to the bottom asks for the next
 * page. The payment and order callbacks show the shared progress dialog, which inXdhandler or
 * xdHandler closes when the reply arrives.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.app.ProgressDialog;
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
import com.veltezo.askdeerexpress.dao.pojo.InXd;
import com.veltezo.askdeerexpress.dao.pojo.WlWaybillBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.activity.ExpressDescActivity;
import com.veltezo.askdeerexpress.ui.activity.MyMessageInfoActivity;
import com.veltezo.askdeerexpress.ui.activity.YunDanInfoActivity;
import com.veltezo.askdeerexpress.ui.activity.YunDanInfoUpdateActivity;
import com.veltezo.askdeerexpress.ui.utils.WlWaybillListViewAdapter;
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
 * The views and the service are looked up in findById, which onCreateView calls, so setInit and
 * every handler assume the view has already been created.
 */
public class ChaKaiDiSubFragment extends Fragment {

    private View viewFragment;

    private TextView all,weiwanc,yiwanc;
    private SysConfigService sysConfigService;
    /**
     * Tab code sent with each request: "0" for the all tab, "1" for weiwanc and "2" for yiwanc. It
     * is set only by findById, tab clicks and setInit, and it is kept across pages and reloads.
     */
    private String otype;
    private ListView listView;
    /**
     * Shown instead of listView only after an empty first page; every reload path makes the list
     * visible again.
     */
    private RelativeLayout noDataLay;

    /**
     * One-based page number, sent as a string. Every reload sets it back to 1, and handler checks
     * pageId == 1 to decide between replacing and appending rows.
     */
    private Integer pageId;
    /**
     * Expanded rows drawn by the adapter, which is built on this same list object. The list is
     * cleared and filled in place and then notifyDataSetChanged is called, and the positions
     * passed to the adapter callbacks index into it.
     */
    private List<WlWaybillBean> wlc=new ArrayList<>();
    private WlWaybillListViewAdapter adapter;
    /**
     * Wraps listView to swap in loading and empty views; each request shows loading, and handler
     * restores the list on reply.
     */
    private LoadViewHelper helper;

    /**
     * Handle of the latest getMyKds request, replaced on each send; it stays null until findById
     * sends the first one.
     */
    private Callback.Cancelable cancelable;
    /**
     * True from a scroll-triggered next-page request until handler receives any reply, success or
     * failure, so no second next-page request starts meanwhile.
     */
    private boolean nextPageLoading;

    /**
     * Waybill number filter taken from a "ChaDD#" event and sent with every list request; it is
     * null until a search and is set back to null by "ChaKaiDiInit".
     */
    private String waybillNumber;
    /**
     * Progress dialog shared by the payment and order callbacks; each tap makes a new one, and the
     * reply handlers dismiss whichever was stored last.
     */
    private ProgressDialog dialog;
    /**
     * Handles the inXdView reply from the payment callback, always closing the spinner first. A
     * what of 1 carries an InXd under "apply", which is handed to a PayOrderDialog with "chakd"
     * set to true. A what of -1 carries an error text, shown with "ErrorMsg" removed. Any other
     * code is treated as a network failure.
     */
    private Handler  inXdhandler =new Handler(){

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            switch (msg.what) {
                case 1:
                    InXd inXd = (InXd) msg.getData().getSerializable("apply");

                    PayOrderDialog payOrderDialog = new PayOrderDialog();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("inXd",inXd);
                    bundle.putBoolean("chakd",true);

                    payOrderDialog.setArguments(bundle);
                    payOrderDialog.show(getActivity().getSupportFragmentManager(), "");
                    break;
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), getActivity(), null);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), getActivity());
                    break;
            }
        }
    };

    /**
     * Handles every getMyKds reply. On what 1, each waybill under "apply" becomes a header row of
     * type 0, one row of type -1 per goods name, and a footer row of type 1, and each row is its
     * own copyObj result because each row sets its own view type. Example: two waybills, the first
     * with three goods names and the second with none, give 1+3+1 plus 1+0+1 = 7 rows.
     */
    private Handler handler =new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Cleared on every reply, so scrolling can ask for a further page again, even after a
            // failed one.
            nextPageLoading = false;
            switch (msg.what){
                case 1:
                    List<WlWaybillBean> temp= (List<WlWaybillBean>) msg.getData().getSerializable("apply");
                    // The loading view is removed before the rows are touched, also when the page
                    // comes back empty.
                    helper.restore();
                    if(temp!=null && temp.size()>0){

                        // On page 1 the old rows are dropped before the new ones are added, so a
                        // reload or tab switch never mixes results; the list is shown again in
                        // case an earlier empty page hid it.
                        if(pageId==1){
                            wlc.clear();
                            listView.setVisibility(View.VISIBLE);
                            noDataLay.setVisibility(View.GONE);
                            for(int i=0;i<temp.size();i++){
                                WlWaybillBean wb=temp.get(i).copyObj();
                                wb.setListViewType(0);
                                wlc.add(wb);
                                // A waybill whose goods-name list is null gets only its header and
                                // footer rows.
                                if(temp.get(i).getWlGoodsNames()!=null){
                                    for(int j=0;j<temp.get(i).getWlGoodsNames().size();j++){

                                        WlWaybillBean wbs=temp.get(i).copyObj();
                                        // Only these middle rows get a goods-name bean in this
                                        // file, and the bgGuiji callback reads that bean.
                                        wbs.setWlGoodsNamesBean(temp.get(i).getWlGoodsNames().get(j));
                                        wbs.setListViewType(-1);
                                        wlc.add(wbs);
                                    }
                                }

                                WlWaybillBean wbj=temp.get(i).copyObj();
                                wbj.setListViewType(1);
                                wlc.add(wbj);

                            }
                            adapter.notifyDataSetChanged();
                        }else {

                            // Later pages append the same three kinds of rows after the existing
                            // ones, so the earlier pages stay on screen.
                            for(int i=0;i<temp.size();i++){
                                WlWaybillBean wb=temp.get(i).copyObj();
                                wb.setListViewType(0);
                                wlc.add(wb);
                                if(temp.get(i).getWlGoodsNames()!=null){
                                    for(int j=0;j<temp.get(i).getWlGoodsNames().size();j++){

                                        WlWaybillBean wbs=temp.get(i).copyObj();
                                        wbs.setWlGoodsNamesBean(temp.get(i).getWlGoodsNames().get(j));
                                        wbs.setListViewType(-1);
                                        wlc.add(wbs);
                                    }
                                }

                                WlWaybillBean wbj=temp.get(i).copyObj();
                                wbj.setListViewType(1);
                                wlc.add(wbj);

                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // An empty or null first page clears wlc and shows the no-data layout
                        // instead of the list. An empty later page changes nothing, so the rows
                        // already loaded stay.
                        if (pageId == 1) {
                            wlc.clear();
                            listView.setVisibility(View.GONE);
                            noDataLay.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case -1:
                    helper.restore();
                    // The server's error text comes under "apply" and is shown without its
                    // "ErrorMsg" marker; the rows already loaded are kept.
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg",""),getActivity(),null);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err),getActivity());
                    // Any other code is a network failure. The list area shows an empty view whose
                    // button repeats the request for the same pageId, tab and filter, so a failed
                    // next page is retried rather than skipped.
                    helper.showEmpty(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            cancelable=sysConfigService.getMyKds(handler,pageId.toString(),otype,waybillNumber);
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Handles the saveWaybillKjkcTjdd reply. Success is signalled only by the exact string "1"
     * under "apply", and a null value counts as failure. On success, page 1 of the current tab and
     * filter is reloaded; any other what 1 reply shows the failure toast.
     */
    private Handler xdHandler =new Handler(){

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if(null!=dialog && dialog.isShowing()){
                dialog.dismiss();
            }
            switch (msg.what){
                case 1:
                    String key=msg.getData().getString("apply");
                    if(key!=null && key.equals("1")){
                        ToastShow.toastShow(getString(R.string.xaidancg), getActivity());

                        pageId=1;
                        wlc.clear();
                        if (listView.getVisibility() == View.GONE) {
                            listView.setVisibility(View.VISIBLE);
                            noDataLay.setVisibility(View.GONE);
                        }
                        helper.showLoading("");
                        cancelable=sysConfigService.getMyKds(handler,pageId.toString(),otype,waybillNumber);
                    }else {
                        ToastShow.toastShow(getString(R.string.xaidansb), getActivity());
                    }
                    break;
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg",""),getActivity(),null);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err),getActivity());
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registered with the first view (a view made again keeps it) and unregistered in onDestroy,
        // so String events reach onDataSynEvent for the whole fragment lifetime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The layout is inflated with a null parent. findById must run before the view is returned
        // because it sends the first request and wires every callback.
        viewFragment = inflater.inflate(R.layout.fragment_cha_kuai_di_sub, null);
        findById();
        return viewFragment;
    }

    /**
     * Sets the starting state (page 1, tab "0"), looks up the service bean named "SysConfig" and
     * the views, binds the adapter to wlc, sends the first request, and then wires the row
     * callbacks and the scroll listener. Each callback gets a row position in wlc, reads that
     * row's waybill data, and either starts a screen or calls the service. Request code 101 makes
     * onActivityResult reload on return, while 102 reloads only when the returned result code is
     * 101.
     */
    void findById(){

        pageId = 1;


        otype = "0";

        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", getActivity());

        all = (TextView) viewFragment.findViewById(R.id.all);
        weiwanc = (TextView) viewFragment.findViewById(R.id.weiwanc);
        yiwanc = (TextView) viewFragment.findViewById(R.id.yiwanc);

        listView = (ListView) viewFragment.findViewById(R.id.listView);
        noDataLay = (RelativeLayout) viewFragment.findViewById(R.id.noDataLay);

        all.setOnClickListener(onClickListener);
        weiwanc.setOnClickListener(onClickListener);
        yiwanc.setOnClickListener(onClickListener);


        adapter = new WlWaybillListViewAdapter(getActivity(), wlc);
        listView.setAdapter(adapter);
        helper = new LoadViewHelper(listView);
        // The loading view goes over the list before the first request, and handler restores the
        // list when the reply arrives.
        helper.showLoading("");
        cancelable=sysConfigService.getMyKds(handler,pageId.toString(),otype,waybillNumber);

        // Tracking for one goods item: the cmCode comes from the row's goods-name bean. Any
        // exception, such as one raised by a bad position, is caught and logged, and no screen
        // opens.
        adapter.setBgGuiji(new WlWaybillListViewAdapter.bgGuiji() {
            @Override
            public void onGuiji(int pos) {
                try {
                    Intent intent = new Intent(getActivity(), ExpressDescActivity.class);
                    intent.putExtra("cmCode",wlc.get(pos).getWlGoodsNamesBean().getCmCode());
                    startActivityForResult(intent, 101);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Tracking for the whole waybill, passing its id as a string; a return with code 101
        // reloads page 1.
        adapter.setDdGuiji(new WlWaybillListViewAdapter.ddGuiji() {
            @Override
            public void onGuiji(int pos) {
                try {
                    Intent intent = new Intent(getActivity(), ExpressDescActivity.class);
                    intent.putExtra("wlWaybillId",wlc.get(pos).getWlWaybillId().toString());
                    startActivityForResult(intent, 101);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Opens the message screen for the row's waybill, also with code 101, so the list reloads
        // on return.
        adapter.setZhix(new WlWaybillListViewAdapter.Zhix() {
            @Override
            public void zhix(int pos) {
                try {
                    Intent intent = new Intent(getActivity(), MyMessageInfoActivity.class);
                    intent.putExtra("wlWaybillId",wlc.get(pos).getWlWaybillId().toString());
                    startActivityForResult(intent, 101);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Payment: the spinner is shown before inXdView is called. If the call throws at once, the
        // catch closes the spinner; otherwise inXdhandler closes it when the reply comes.
        adapter.setZhifu(new WlWaybillListViewAdapter.Zhifu() {
            @Override
            public void zhifu(int pos) {
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getResources().getString(R.string.czz));
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setIndeterminate(false);
                dialog.setCancelable(false);
                dialog.show();
                try {
                    sysConfigService.inXdView(inXdhandler,wlc.get(pos).getWlWaybillId().toString(),null);
                }catch (Exception e){
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });

        adapter.setXiadan(new WlWaybillListViewAdapter.Xiadan() {
            @Override
            public void xiadan(int pos) {
                // Places an order saved without placing; xdHandler closes the dialog and reloads.
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getResources().getString(R.string.czz));
                dialog.setCancelable(false);
                dialog.show();
                // The reply, success or failure, reaches xdHandler, which dismisses the dialog
                // stored in the field.
                sysConfigService.saveWaybillKjkcTjdd(xdHandler, wlc.get(pos).getWlWaybillId().toString());
            }
        });

        // Tapping the row body opens the waybill detail with request code 102, so on return the
        // list reloads only if that screen set result code 101.
        adapter.setOnBody(new WlWaybillListViewAdapter.OnBody() {
            @Override
            public void onBody(int pos) {
                try {
                    Intent intent=new Intent(getActivity(),YunDanInfoActivity.class);
                    intent.putExtra("wlWaybillId",wlc.get(pos).getWlWaybillId().toString());
                    startActivityForResult(intent,102);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Editing uses the same code 102 and follows the same reload rule on return.
        adapter.setBianji(new WlWaybillListViewAdapter.Bianji() {
            @Override
            public void bianji(int pos) {
                try {
                    Intent intent=new Intent(getActivity(),YunDanInfoUpdateActivity.class);
                    intent.putExtra("wlWaybillId",wlc.get(pos).getWlWaybillId().toString());
                    startActivityForResult(intent,102);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Load the next page once the list has been scrolled to its last item
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This fires each time scrolling stops on the last row. While a next page is on its
                // way nothing more is asked, so no page is skipped; any other pending request is
                // cancelled before pageId moves on. Nothing is fetched until a first request has set
                // cancelable.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && cancelable!=null && !nextPageLoading) {
                    cancelable.cancel();
                    nextPageLoading = true;
                    pageId++;
                    cancelable=sysConfigService.getMyKds(handler,pageId.toString(),otype,waybillNumber);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The event is posted before the tab is handled, on every tab click. A request still
            // pending for the tab left is cancelled, so its late reply cannot replace the new rows.
            EventBus.getDefault().post("ChaKaiDiInit");
            if (cancelable != null) {
                cancelable.cancel();
            }

            // Each case marks the tapped tab, greys the other two, sets its tab code and reloads
            // page 1 with the current waybillNumber. While this fragment is registered, the
            // "ChaKaiDiInit" post above has already set that number to null, because a main-thread
            // post reaches a MAIN subscriber directly.
            switch (v.getId()) {
                case R.id.all:
                    all.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    all.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_zhu2_kuang));

                    weiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    weiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));

                    yiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    yiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));

                    otype="0";
                    pageId=1;
                    wlc.clear();
                    // A page-1 load that came back empty hid the list, so a reload shows it again.
                    if (listView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.VISIBLE);
                        noDataLay.setVisibility(View.GONE);
                    }
                    helper.showLoading("");
                    cancelable=sysConfigService.getMyKds(handler,pageId.toString(),otype,waybillNumber);

                    break;
                case R.id.weiwanc:
                    weiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    weiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_zhu2_kuang));

                    all.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    all.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));

                    yiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    yiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));

                    otype="1";
                    pageId=1;

                    wlc.clear();
                    if (listView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.VISIBLE);
                        noDataLay.setVisibility(View.GONE);
                    }
                    helper.showLoading("");
                    cancelable=sysConfigService.getMyKds(handler,pageId.toString(),otype,waybillNumber);

                    break;
                case R.id.yiwanc:
                    yiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    yiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_zhu2_kuang));

                    weiwanc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    weiwanc.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));

                    all.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray333));
                    all.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lin_hui2_kuang));


                    otype="2";
                    pageId=1;

                    wlc.clear();
                    if (listView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.VISIBLE);
                        noDataLay.setVisibility(View.GONE);
                    }
                    helper.showLoading("");
                    cancelable=sysConfigService.getMyKds(handler,pageId.toString(),otype,waybillNumber);


                    break;

            }
        }
    };
    /**
     * Any return from a screen started with code 101, or from any screen that set result code 101,
     * clears the search and reloads page 1 of the current tab. Example: the edit screen, started
     * with 102, reloads the list if it returns result code 101 but not if it returns RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==101 || resultCode==101){
            // Posted from the main thread, this event reaches onDataSynEvent at once, so
            // waybillNumber is already null when the request below is sent.
            EventBus.getDefault().post("ChaKaiDiInit");

            pageId=1;
            wlc.clear();
            if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
                noDataLay.setVisibility(View.GONE);
            }
            helper.showLoading("");
            cancelable=sysConfigService.getMyKds(handler,pageId.toString(),otype,waybillNumber);


        }
    }

    /**
     * Public reset to the first tab: it marks the all tab, cancels the pending request and reloads
     * page 1 of tab "0". It keeps waybillNumber, so an active search still filters the list. It
     * needs findById to have run, since it uses the views and helper.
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

        wlc.clear();
        if (listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
            noDataLay.setVisibility(View.GONE);
        }
        helper.showLoading("");
        cancelable = sysConfigService.getMyKds(handler, pageId.toString(), otype, waybillNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView; because it runs in onDestroy, events keep
        // arriving for as long as the fragment object lives.
        EventBus.getDefault().unregister(this);
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    /**
     * Events are matched as plain strings on the main thread. A "ChaDD#" prefix starts a search,
     * and "OrderOk", "WXPay_STATE_OK" and "chaKaiDiFragment" reload page 1 with the current tab
     * and filter. "ChaKaiDiInit" only drops the filter, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        if (event.startsWith("ChaDD#")) {
            // This branch, a tab click and setInit cancel the pending request. The other events
            // start a new page-1 load while an earlier one may still be in flight.
            if(cancelable!=null){
                cancelable.cancel();
            }
            helper.showLoading("");
            pageId=1;
            // The searched number stays in waybillNumber, so later pages and reloads keep the filter
            // until "ChaKaiDiInit" (posted when the search box is cleared) drops it.
            waybillNumber = event.replace("ChaDD#","");
            cancelable=sysConfigService.getMyKds(handler, pageId.toString(), otype, waybillNumber);
        } else if (event.equals("OrderOk") || event.equals("WXPay_STATE_OK")) {
            // wlc is not cleared here, but a page-1 reply replaces it, so the old rows stay
            // visible until the answer arrives.
            helper.showLoading("");
            pageId=1;
            cancelable=sysConfigService.getMyKds(handler, pageId.toString(), otype, waybillNumber);
        } else if(event.equals("chaKaiDiFragment")){
            helper.showLoading("");
            pageId=1;
            cancelable=sysConfigService.getMyKds(handler, pageId.toString(), otype, waybillNumber);

        } else if (event.equals("ChaKaiDiInit")) {
            // Only the filter is dropped here; the tab click and onActivityResult, which post this
            // event, send their own reload right afterwards.
            waybillNumber = null;
        }
    }
}
