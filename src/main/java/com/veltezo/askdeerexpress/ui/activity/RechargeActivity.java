/*
 * Runs the recharge flow for buying gold packages. It asks the server for regions, lets the user
 * pick one in DialogFragmentRecharge, loads that region's packages into a grid, and on the
 * recharge button fetches the allowed payment methods and shows a bottom popup to choose WeChat
 * Pay or Alipay. Each server call answers through its own Handler, and each reply triggers the
 * next request, so the steps only work in that order. The handlers share the progress dialog,
 * popup, check boxes and zfType fields. Alipay results return through alHandler from a worker
 * thread, while WeChat completion arrives as an EventBus string.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyCzBean;
import com.veltezo.askdeerexpress.dao.pojo.HyCzSelectGjBean;
import com.veltezo.askdeerexpress.dao.pojo.HyUserGoldPromotionBean;
import com.veltezo.askdeerexpress.dao.pojo.SysRegion;
import com.veltezo.askdeerexpress.dao.pojo.WeChatZFBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.fragment.DialogFragmentRecharge;
import com.veltezo.askdeerexpress.ui.utils.RechargeGridViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.ui.utils.view.MyGridView;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.PayResult;
import com.veltezo.askdeerexpress.utils.ToastShow;
import com.veltezo.askdeerexpress.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.chongz)
    private Button chongz;
    @ViewInject(R.id.leir)
    private TextView leir;
    @ViewInject(R.id.myGrid)
    private MyGridView myGrid;
    private SysConfigService sysConfigService;
    /**
     * Single progress dialog field reused by every payment step; each step replaces it with a new
     * instance, and the handlers dismiss whichever one is current.
     */
    private ProgressDialog dialog;
    private LoadViewHelper helper;
    /**
     * Packages for the chosen region; adapter.getXzpos() indexes into its
     * getHyUserGoldPromotionBeans list when a payment is started.
     */
    private HyCzBean hyCzBean;
    /**
     * Region list from the first request, kept so the picker's callback can turn the chosen
     * position into a region id.
     */
    private HyCzSelectGjBean hyCzSelectGjBean;
    private RechargeGridViewAdapter adapter;
    /**
     * Payment-method popup, rebuilt on each successful zffsHandler reply.
     */
    private PopupWindow popupwindow;
    //   1.微信 2.支付宝
    private int zfType;
    /**
     * Point at the check boxes of the most recently built popup; they stay null until zffsHandler
     * has inflated one, and the two row clicks keep at most one of them checked.
     */
    CheckBox checkBox1;
    CheckBox checkBox2;
    private String currency;

    /**
     * Shared by the back button, the recharge button and every control in the payment popup,
     * dispatching on view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.chongz:
                    // getXzpos() of -1 means no package is selected, so the click does nothing and
                    // no request is sent.
                    if (adapter.getXzpos() != -1) {
                        dialog = new ProgressDialog(RechargeActivity.this);
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        // Payment does not start here; the allowed methods arrive in zffsHandler,
                        // which builds the popup.
                        sysConfigService.getAppZffs(zffsHandler);
                    }
                    break;
                case R.id.guanbizf:
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    break;
                case R.id.enter:
                    // WeChat is tested first, so it wins if both boxes are checked. The package id
                    // and price are read from the grid selection at the moment Enter is pressed.
                    if (checkBox1.isChecked()) {
                        dialog = new ProgressDialog(RechargeActivity.this);
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        // zfType tells zfHandler whether the reply holds a WeChat order or an
                        // Alipay order string.
                        zfType = 1;
                        sysConfigService.wxQdCz(zfHandler, hyCzBean.getHyUserGoldPromotionBeans().get(adapter.getXzpos()).getHyUserGoldPromotionId().toString(), hyCzBean.getHyUserGoldPromotionBeans().get(adapter.getXzpos()).getPprice().toString(),currency);
                    } else if (checkBox2.isChecked()) {
                        dialog = new ProgressDialog(RechargeActivity.this);
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        sysConfigService.zfbQdCz(zfHandler, hyCzBean.getHyUserGoldPromotionBeans().get(adapter.getXzpos()).getHyUserGoldPromotionId().toString(), hyCzBean.getHyUserGoldPromotionBeans().get(adapter.getXzpos()).getPprice().toString(),currency);
                        zfType = 2;
                    } else {
                        ToastShow.toastShow(getString(R.string.qingxzzffs), RechargeActivity.this);
                    }
                    break;
                // Row clicks behave like radio buttons: selecting one row clears the other row's
                // box.
                case R.id.weixLay:
                    checkBox1.setChecked(true);
                    checkBox2.setChecked(false);
                    break;
                case R.id.zhifbLay:
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Service looked up by name from BeanFactory; every server call on this screen goes
        // through it.
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        // Loading and error states are drawn over the scroll view until czHandler restores it.
        helper = new LoadViewHelper(scrollView);
        helper.showLoading("");
        // First step of the chain: the region list is delivered to gjHandler.
        sysConfigService.getCountryIdsInYhq(gjHandler);
        chongz.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        // Registered here and unregistered in onDestroy, so string events such as the WeChat pay
        // result reach onDataSynEvent only between those calls.
        EventBus.getDefault().register(this);
    }
    //  支付完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        // Only the exact string "WXPay_STATE_OK" shows a success toast; any other string event is
        // ignored.
        if(event.equals("WXPay_STATE_OK")){
            ToastShow.toastShow(getString(R.string.zhifucg),this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Handles the order-creation reply from wxQdCz or zfbQdCz. Code 1 starts the chosen payment,
     * code -1 shows the server message with "ErrorMsg" removed, and other codes only dismiss the
     * dialog.
     */
    private Handler zfHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Replies that arrive after isDestroy is set are dropped without touching any view.
            if (!isDestroy) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        // Read as a String for the Alipay branch, where it is the order string
                        // passed to payV2; the WeChat branch reads the same key as a WeChatZFBean
                        // instead.
                        final String key = msg.getData().getString("apply");//获取支付信息
                        if (zfType == 1) {
                            WeChatZFBean weChatZFBean = (WeChatZFBean) msg.getData().getSerializable("apply");
                            if (weChatZFBean != null) {
                                ToastShow.toastShow(weChatZFBean.toString(), RechargeActivity.this);
                                // The API object is created without an app id and then registered
                                // with the id returned by the server.
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
                                // 将该app注册到微信
                                msgApi.registerApp(weChatZFBean.getAppid());

                                PayReq request = new PayReq();
                                request.appId = weChatZFBean.getAppid();
                                // The same app id is also stored in a static field of
                                // WXPayEntryActivity before the request is sent.
                                WXPayEntryActivity.WEICHAT_APP_ID=weChatZFBean.getAppid();
                                request.partnerId = weChatZFBean.getPartnerid();
                                request.prepayId = weChatZFBean.getPrepayid();
                                // "Sign=WXPay" is the fixed package value a WeChat app payment
                                // request takes.
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = weChatZFBean.getNoncestr();
                                request.timeStamp = weChatZFBean.getTimestamp();
                                request.sign = weChatZFBean.getSign();
                                // Hands the request to the WeChat app; no Handler receives the
                                // outcome, which is only reported through the EventBus string.
                                msgApi.sendReq(request);
                            } else {
                                ToastShow.toastShow(getString(R.string.zhifusb), RechargeActivity.this);
                            }
                        } else if (zfType == 2) {
                            // A fresh non-cancelable dialog covers the Alipay SDK call; alHandler
                            // dismisses it.
                            dialog = new ProgressDialog(RechargeActivity.this);
                            dialog.setMessage(getResources().getString(R.string.czz));
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setIndeterminate(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow finishes, so it runs on a
                                    // separate thread and posts the result map to alHandler, whose
                                    // handleMessage runs on the main thread because the Handler
                                    // was created there.
                                    PayTask alipay = new PayTask(RechargeActivity.this);
                                    Map<String, String> result = alipay.payV2(key, true);

                                    Message msg = new Message();
                                    msg.obj = result;
                                    alHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                        break;
                    case -1:
                        String serverCallBack = msg.getData().getString("apply");
                        // The "ErrorMsg" marker is removed before the server message is shown.
                        ToastShow.alertDialogtShow(serverCallBack.replace("ErrorMsg", ""), RechargeActivity.this, null);
                        break;
                }
            }
        }
    };
    /**
     * Receives the Alipay result map from the worker thread; only resultStatus "9000" counts as
     * success and closes the payment popup, while any other status shows the failure toast and
     * leaves the popup open.
     */
    private Handler alHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (!isDestroy) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    ToastShow.toastShow(getString(R.string.zhifucg), RechargeActivity.this);
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    return;
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    ToastShow.toastShow(getString(R.string.zhifusb), RechargeActivity.this);
                    return;
                }
            }
        }
    };
    /**
     * Handles the payment-method list, a comma-separated string of codes where "2" enables the
     * WeChat row and "1" the Alipay row, the reverse of zfType's numbering.
     */
    private Handler zffsHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroy) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        String serverCallBack = msg.getData().getString("apply");
                        // Example: "1,2" gives two codes, so both rows are shown; "2" alone has
                        // length 1 and shows only WeChat. split always yields at least one
                        // element, so an empty reply takes the length-1 branch with both rows
                        // hidden.
                        String[] zffs = serverCallBack.split(",");
                        if (zffs != null && zffs.length > 0) {
                            View customView = getLayoutInflater().inflate(R.layout.pop_pay_select, null, false);
                            RelativeLayout weixLay = (RelativeLayout) customView.findViewById(R.id.weixLay);
                            RelativeLayout zhifbLay = (RelativeLayout) customView.findViewById(R.id.zhifbLay);
                            ImageView guanbizf = (ImageView) customView.findViewById(R.id.guanbizf);
                            // Reassigned on each build so the Enter click reads the boxes
                            // currently on screen.
                            checkBox1=(CheckBox) customView.findViewById(R.id.checkBox1);
                            checkBox2=(CheckBox) customView.findViewById(R.id.checkBox2);
                            Button enter=(Button) customView.findViewById(R.id.enter);
                            weixLay.setOnClickListener(onClickListener);
                            zhifbLay.setOnClickListener(onClickListener);
                            enter.setOnClickListener(onClickListener);
                            guanbizf.setOnClickListener(onClickListener);
                            // With one code, its row is shown and pre-checked and the other row is
                            // hidden; an unknown code hides both.
                            if (zffs.length == 1) {
                                if (zffs[0].equals("2")) {
                                    weixLay.setVisibility(View.VISIBLE);
                                    checkBox1.setChecked(true);
                                }else{
                                    weixLay.setVisibility(View.GONE);
                                }
                                if (zffs[0].equals("1")) {
                                    zhifbLay.setVisibility(View.VISIBLE);
                                    checkBox2.setChecked(true);
                                }else{
                                    zhifbLay.setVisibility(View.GONE);
                                }

                            }

                            // Only the first two codes are looked at. When both are present the
                            // Alipay block runs last and wins, so "2,1" shows both rows with
                            // Alipay pre-checked.
                            if (zffs.length >= 2) {
                                if (zffs[0].equals("2") || zffs[1].equals("2")) {
                                    weixLay.setVisibility(View.VISIBLE);
                                    checkBox2.setChecked(false);
                                    checkBox1.setChecked(true);
                                }else{
                                    weixLay.setVisibility(View.GONE);
                                }
                                if (zffs[0].equals("1") || zffs[1].equals("1")) {
                                    zhifbLay.setVisibility(View.VISIBLE);
                                    checkBox2.setChecked(true);
                                    checkBox1.setChecked(false);
                                }else{
                                    zhifbLay.setVisibility(View.GONE);
                                }
                            }
                            // Full width with wrapped height; focusable plus outside touch lets a
                            // tap outside or the back key dismiss it, which fires the listener
                            // that restores brightness.
                            popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            //点击外部关闭。
                            popupwindow.setOutsideTouchable(true);
                            popupwindow.setFocusable(true);
                            //设置Gravity，让它显示在底部。
                            popupwindow.showAtLocation(enter, Gravity.BOTTOM, 0, 0);
                            //推出恢复
                            popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    darkenBackground(1f);
                                }
                            });
                            //Popwindow显示后调用此方法
                            darkenBackground(0.5f);
                        }
                        break;
                    case -1:
                        String errorCallBack = msg.getData().getString("apply");
                        ToastShow.alertDialogtShow(errorCallBack.replace("ErrorMsg", ""), RechargeActivity.this, null);
                        break;
                    default:
                        // Any code other than 1 or -1 means the method list could not be fetched.
                        ToastShow.toastShow(getString(R.string.huoqusffssb), RechargeActivity.this);
                        break;
                }
            }
        }
    };
    /**
     * Receives the packages for the chosen region; on success it builds the grid adapter, renders
     * the HTML description in leir and removes the loading overlay.
     */
    private Handler czHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroy) {
                switch (msg.what) {
                    case 1:
                        hyCzBean = (HyCzBean) msg.getData().getSerializable("apply");
                        // A null bean is treated as no data, and the retry restarts from the
                        // region request rather than from this region.
                        if (hyCzBean != null) {
                            adapter = new RechargeGridViewAdapter(RechargeActivity.this, hyCzBean.getHyUserGoldPromotionBeans());
                            myGrid.setAdapter(adapter);
                            leir.setText(Html.fromHtml(hyCzBean.getContentvalue()));
                            helper.restore();
                        } else {
                            helper.showError(getString(R.string.nodata), getString(R.string.dianjicxshi), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    helper.showLoading("");
                                    sysConfigService.getCountryIdsInYhq(gjHandler);
                                }
                            });
                        }
                        break;
                    // Declared before case -1, yet switch matches by value, so -1 still reaches
                    // its own case; only other codes show the network error.
                    default:
                        ToastShow.toastShow(getString(R.string.network_err), RechargeActivity.this);
                        helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helper.showLoading("");
                                sysConfigService.getCountryIdsInYhq(gjHandler);
                            }
                        });
                        break;
                    case -1:
                        String serverCallBack = msg.getData().getString("apply");
                        ToastShow.alertDialogtShow(serverCallBack.replace("ErrorMsg", ""), RechargeActivity.this, null);
                        break;
                }
            }
        }
    };
    /**
     * Handles the region list; a non-empty list opens the region picker, and the picker's submit
     * callback requests that region's packages into czHandler.
     */
    private Handler gjHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroy) {
                switch (msg.what) {
                    case 1:
                        hyCzSelectGjBean = (HyCzSelectGjBean) msg.getData().getSerializable("apply");
                        // An empty region list counts as no data, the same as a null bean.
                        if (hyCzSelectGjBean != null && hyCzSelectGjBean.getSysRegionBeans().size() > 0) {
                            final DialogFragmentRecharge dialogFragmentRecharge = new DialogFragmentRecharge();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("hyCzSelectGjBean", hyCzSelectGjBean);
                            dialogFragmentRecharge.setArguments(bundle);
                            dialogFragmentRecharge.show(getSupportFragmentManager(), "");
                            dialogFragmentRecharge.setOnTijiao(new DialogFragmentRecharge.OnTijiao() {
                                @Override
                                public void onTijiao(int pos) {
                                    // pos indexes getSysRegionBeans(), the same list passed to the
                                    // dialog in its arguments bundle.
                                    dialogFragmentRecharge.dismiss();
                                    sysConfigService.hygetHyCzBean(czHandler, hyCzSelectGjBean.getSysRegionBeans().get(pos).getSysRegionId().toString());
                                }
                            });
                        } else {
                            helper.showError(getString(R.string.nodata), getString(R.string.dianjicxshi), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    helper.showLoading("");
                                    sysConfigService.getCountryIdsInYhq(gjHandler);
                                }
                            });
                        }
                        break;
                    default:
                        ToastShow.toastShow(getString(R.string.network_err), RechargeActivity.this);
                        helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helper.showLoading("");
                                sysConfigService.getCountryIdsInYhq(gjHandler);
                            }
                        });
                        break;
                    case -1:
                        String serverCallBack = msg.getData().getString("apply");
                        ToastShow.alertDialogtShow(serverCallBack.replace("ErrorMsg", ""), RechargeActivity.this, null);
                        break;
                }
            }
        }
    };
    /**
     * 控制页面变暗变亮
     */
    private void darkenBackground(Float alpha) {
        // Changes the activity window's alpha: 0.5f when the popup opens, 1f when it is dismissed.
        // FLAG_DIM_BEHIND is added on each call and is not cleared here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}
