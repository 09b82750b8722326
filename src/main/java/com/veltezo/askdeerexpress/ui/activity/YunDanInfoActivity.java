/*
 * Fetches one InXd record for the wlWaybillId and wlGoodsNamesId passed in the Intent, and shows
 * it as a ListView with a built header, a detail footer and an optional QR-code footer around
 * YunDanInfoListViewAdapter rows. SysConfigService.inXdView does the request and reports back
 * through the handler field: what 1 carries the record, -1 an error text, and any other value a
 * network failure. Only the success path builds the views, fills the fee summary through zs(),
 * sets the adapter and clears the loading view. The EventBus strings "OrderOk" and
 * "WXPay_STATE_OK" remove the views added earlier and repeat the same request, so the screen is
 * rebuilt from fresh data. Payment actions open PayOrderDialog with the current record or send a
 * mini program message through the WeChat Open SDK.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.InXd;
import com.veltezo.askdeerexpress.dao.pojo.WlCouponsBean;
import com.veltezo.askdeerexpress.dao.pojo.WlGoodsNamesBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.fragment.PayOrderDialog;
import com.veltezo.askdeerexpress.ui.utils.YunDanInfoListViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ScrollViewUtil;
import com.veltezo.askdeerexpress.utils.ToastShow;
import com.veltezo.askdeerexpress.utils.TowDCode;
import com.veltezo.askdeerexpress.utils.Util;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 运单详情
 */
@ContentView(R.layout.activity_yun_dan_info)
public class YunDanInfoActivity extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Read once from the Intent in onCreate and sent unchanged with every inXdView request,
     * including the reloads started by onDataSynEvent.
     */
    private String wlWaybillId;
    private String wlGoodsNamesId;
    /**
     * The last record delivered with what 1, replaced on each successful load. The click listeners
     * and zs() read this field when they run, not a copy, so after a reload they use the newest
     * record.
     */
    private InXd inXd;
    private SysConfigService sysConfigService;
    /**
     * Header from the last successful load, kept so onDataSynEvent can remove it before the
     * rebuilt header is added; without removal each reload would stack another header. dibu and
     * toeCode below are kept for the same reason.
     */
    private View toubu;
    private YunDanInfoListViewAdapter adapter;
    private View dibu;
    private LoadViewHelper helper;
    private View toeCode;
    /**
     * Handle of the most recent inXdView request only; a reload overwrites it, so onDestroy can
     * cancel just the latest one.
     */
    private Callback.Cancelable cancelable;
    /**
     * Shared by the zhifu and pyzhifu buttons of the header and chosen by view id; the handler
     * attaches it only when the payment row is made visible.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zhifu:
                    // Passes the whole record with no wlGoodsNamesId, unlike the per-item callback
                    // set on the adapter, which adds the id of the tapped goods entry.
                    PayOrderDialog dialog = new PayOrderDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("inXd", inXd);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "");
                    break;
                case R.id.pyzhifu:
                    // A new API object is created on each click; nothing is registered or kept in
                    // a field.
                    IWXAPI api = WXAPIFactory.createWXAPI(YunDanInfoActivity.this, "YOUR_WECHAT_APP_ID"); // appId
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                    miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                    // The waybill id goes into the page query string, e.g. id 42 gives
                    // "/pages/paymentOrder/paymentOrder?wlWaybillId=42". This needs inXd and its
                    // waybill to be loaded, so the button only works after a successful load.
                    miniProgram.path = "/pages/paymentOrder/paymentOrder" + "?wlWaybillId=" + inXd.getWlWaybill().getWlWaybillId().toString(); //小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgram);
                    msg.title = getString(R.string.app_name);                   // 小程序消息title
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.daifu003);
                    // Only the 600x500 scaled copy is used afterwards, so the full-size decoded
                    // bitmap is recycled straight away to free its memory.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 600, 500, true);
                    bmp.recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
                    api.sendReq(req);
                    break;
            }
        }
    };
    /**
     * Assigned from the footer inside the handler before zs() runs. zs() writes into it, so
     * calling zs() before a footer has been built would find it null.
     */
    TextView hejiyszf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first request so reload events can arrive at any time after
        // creation; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // The loading state covers the list until the success branch calls restore(); the error
        // and default branches leave it showing.
        helper = new LoadViewHelper(listView);
        helper.showLoading("");
        wlWaybillId = super.getIntent().getStringExtra("wlWaybillId");
        wlGoodsNamesId = super.getIntent().getStringExtra("wlGoodsNamesId");
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        // The handler is passed in, so the result comes back as a Message on the thread of that
        // handler, where views can be touched.
        cancelable = sysConfigService.inXdView(handler, wlWaybillId, wlGoodsNamesId);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, which is needed since it changes views.
     * Strings other than the two checked ones are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        if (event.equals("OrderOk") || event.equals("WXPay_STATE_OK")) {
            helper.showLoading("");
            if (toubu != null) {
                // The null checks cover an event that arrives before any load has finished. Old
                // views must go first because the handler adds new ones on the next success.
                listView.removeHeaderView(toubu);
            }
            if (dibu != null) {
                listView.removeFooterView(dibu);
            }
            if (toeCode != null) {
                listView.removeFooterView(toeCode);
            }
            cancelable = sysConfigService.inXdView(handler, wlWaybillId, wlGoodsNamesId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Cancels only a request that is still live; an earlier request replaced by a reload is
        // not tracked here.
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
    }

    /**
     * Made with the no-argument constructor while the activity is being built on the main thread,
     * so messages run on the main looper. super.dispatchMessage runs first, then the switch on
     * msg.what handles the result.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case -1:
                    String apply = msg.getData().getString("apply");
                    // Removes the "ErrorMsg" marker from the text wherever it appears, e.g.
                    // "ErrorMsgNo record" becomes "No record", and shows the rest in a dialog.
                    ToastShow.alertDialogtShow(apply.replace("ErrorMsg", ""), YunDanInfoActivity.this, null);
                    break;
                case 1:
                    // Any exception while building the views is only printed, so the screen keeps
                    // its loading state and no adapter is set.
                    try {
                        inXd = (InXd) msg.getData().getSerializable("apply");
                        if (inXd != null) {
                            toubu = View.inflate(YunDanInfoActivity.this, R.layout.yun_dan_listview_toplay, null);
                            TextView title = toubu.findViewById(R.id.title);
                            TextView state = toubu.findViewById(R.id.state);
                            LinearLayout zhifuLay = toubu.findViewById(R.id.zhifuLay);
                            Button zhifu = toubu.findViewById(R.id.zhifu);
                            Button pyzhifu = toubu.findViewById(R.id.pyzhifu);
                            TextView shouText = toubu.findViewById(R.id.shouText);
                            TextView address = toubu.findViewById(R.id.address);
                            TextView zhiti = toubu.findViewById(R.id.zhiti);
                            title.setText(getString(R.string.dingdanhao) + ":" + inXd.getWlWaybill().getWaybillNumber());
                            state.setText(inXd.getWlWaybill().getStateName());
                            if (inXd.getWlWaybill() != null) {
                                zhiti.setText(inXd.getWlWaybill().getSjStateName());
                            }
                            if (inXd.getWlWaybill() != null) {
                                shouText.setText(inXd.getWlWaybill().getSjUsername() + "(" + inXd.getWlWaybill().getSjTel() + ")");
                                address.setText(inXd.getWlWaybill().getSjAddress());
                            }
                            // Chooses the payment row. If HadSend is above 0, the row shows with
                            // the zhifu text changed to tiqianzhifu. Otherwise, if JsState is
                            // below 3 and state is above 7 (e.g. 2 and 8), the row shows and
                            // PayOrderDialog opens by itself on every load, reloads included. In
                            // all other cases the row is hidden; a state of exactly 7 takes this
                            // last path.
                            if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getHadSend() != null && inXd.getWlWaybill().getHadSend() > 0) {
                                zhifuLay.setVisibility(View.VISIBLE);
                                zhifu.setText(getString(R.string.tiqianzhifu));
                                zhifu.setOnClickListener(onClickListener);
                                pyzhifu.setOnClickListener(onClickListener);
                            } else if (inXd.getWlFyWaybill() != null && inXd.getWlFyWaybill().getJsState() < 3 && inXd.getWlWaybill().getState() > 7) {
                                zhifuLay.setVisibility(View.VISIBLE);
                                zhifu.setOnClickListener(onClickListener);
                                pyzhifu.setOnClickListener(onClickListener);
                                PayOrderDialog dialog = new PayOrderDialog();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("inXd", inXd);
                                dialog.setArguments(bundle);
                                dialog.show(getSupportFragmentManager(), "");
                            } else {
                                zhifuLay.setVisibility(View.GONE);
                            }
                            // The header and both footers are added before setAdapter further
                            // down, the order that older ListView versions require for header and
                            // footer views.
                            listView.addHeaderView(toubu);
                            dibu = View.inflate(YunDanInfoActivity.this, R.layout.yun_dan_listview_botlay, null);
                            TextView qudao = dibu.findViewById(R.id.qudao);
                            TextView num = dibu.findViewById(R.id.num);
                            TextView bxje = dibu.findViewById(R.id.bxje);
                            TextView quyu = dibu.findViewById(R.id.quyu);
                            TextView zdian = dibu.findViewById(R.id.zdian);
                            LinearLayout zdianLay = dibu.findViewById(R.id.zdianLay);
                            LinearLayout gzywyLay = dibu.findViewById(R.id.gzywyLay);
                            LinearLayout weihywyLay = dibu.findViewById(R.id.weihywyLay);
                            LinearLayout bxjrLay = dibu.findViewById(R.id.bxjrLay);
                            LinearLayout yuyue_Lay = dibu.findViewById(R.id.yuyue_Lay);
                            TextView gzzwy = dibu.findViewById(R.id.gzzwy);
                            TextView weihywy = dibu.findViewById(R.id.weihywy);
                            Button gzywybd = dibu.findViewById(R.id.gzywybd);
                            Button weihywybd = dibu.findViewById(R.id.weihywybd);
                            TextView lrsl = dibu.findViewById(R.id.lrsl);
                            TextView sjsl = dibu.findViewById(R.id.sjsl);
                            TextView lrzl = dibu.findViewById(R.id.lrzl);
                            TextView sjzl = dibu.findViewById(R.id.sjzl);
                            TextView tiji = dibu.findViewById(R.id.tiji);
                            TextView yuyue = dibu.findViewById(R.id.yuyue);
                            TextView caizhong = dibu.findViewById(R.id.caizhong);
                            TextView wulf = dibu.findViewById(R.id.wulf);
                            LinearLayout beiz_Lay = dibu.findViewById(R.id.beiz_Lay);
                            hejiyszf = dibu.findViewById(R.id.hejiyszf);
                            TextView beiz = dibu.findViewById(R.id.beiz);
                            LinearLayout addLay = dibu.findViewById(R.id.addLay);
                            LinearLayout wulfLay = dibu.findViewById(R.id.wulfLay);


                            // Each label keeps the text it has in the layout and gets " : value"
                            // appended. The footer is freshly inflated on each load, so the
                            // appends never pile up across reloads.
                            lrsl.append(" : " + inXd.getWlWaybill().getHwTotalItemYj().toString());
                            sjsl.append(" : " + inXd.getWlWaybill().getHwTotalItem().toString());
                            lrzl.append(" : " + inXd.getWlWaybill().getHwWeightYj().toString() + "KG");
                            sjzl.append(" : " + inXd.getWlWaybill().getHwWeight().toString() + "KG");
                            // In this and the next blocks, a row is hidden when its value is
                            // missing or not above zero. For example, a BxJe of 0 hides bxjrLay.
                            if (inXd.getWlWaybill().getWlWaybillYsgh() != null && inXd.getWlWaybill().getWlWaybillYsgh().getPsTimeTypeName() != null) {
                                yuyue.append(" : " + inXd.getWlWaybill().getWlWaybillYsgh().getPsTimeTypeName());
                            } else {
                                yuyue_Lay.setVisibility(View.GONE);
                            }
                            if (inXd.getWlFyWaybill().getBxJe() != null && inXd.getWlFyWaybill().getBxJe().doubleValue() > 0.0) {
                                bxje.append(" : " + inXd.getWlFyWaybill().getBxJe().toString() + inXd.getWlFyWaybill().getCurrencyName());
                            } else {
                                bxjrLay.setVisibility(View.GONE);
                            }

                            if (inXd.getWlWaybill().getHwVolume() != null && inXd.getWlWaybill().getHwVolume().doubleValue() > 0.0) {
                                tiji.append(" : " + inXd.getWlWaybill().getHwVolume().toString() + "m³");
                            } else {
                                tiji.setVisibility(View.GONE);
                            }
                            if (inXd.getWlWaybill().getHwVolumeWeight() != null && inXd.getWlWaybill().getHwVolumeWeight().doubleValue() > 0.0) {
                                caizhong.append(" : " + inXd.getWlWaybill().getHwVolumeWeight().toString() + "KG");
                            } else {
                                caizhong.setVisibility(View.GONE);
                            }
                            // A contact row needs both a name and a phone number. The button uses
                            // ACTION_DIAL, which only opens the dialer with the number filled in,
                            // and reads the number from the current inXd when tapped.
                            if (inXd.getWlWaybill().getSysUserIdName() != null && inXd.getWlWaybill().getSysUserIdTel() != null) {
                                gzywyLay.setVisibility(View.VISIBLE);
                                gzzwy.setText(getString(R.string.gzywy) + " : " + inXd.getWlWaybill().getSysUserIdName() + inXd.getWlWaybill().getSysUserIdTel());
                                gzywybd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + inXd.getWlWaybill().getSysUserIdTel()));
                                        startActivity(dialIntent);

                                    }
                                });
                            } else {
                                gzywyLay.setVisibility(View.GONE);
                            }
                            if (inXd.getWlWaybill().getJjGhSysuserName() != null && inXd.getWlWaybill().getJjGhSysuseridTel() != null) {
                                weihywyLay.setVisibility(View.VISIBLE);
                                weihywy.setText(getString(R.string.weihywy) + " : " + inXd.getWlWaybill().getJjGhSysuserName() + inXd.getWlWaybill().getJjGhSysuseridTel());
                                weihywybd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + inXd.getWlWaybill().getJjGhSysuseridTel()));
                                        startActivity(dialIntent);
                                    }
                                });
                            } else {
                                weihywyLay.setVisibility(View.GONE);
                            }
                            if (inXd.getWlWaybill().getMsg() != null && !inXd.getWlWaybill().getMsg().equals("")) {
                                beiz.append(" : " + inXd.getWlWaybill().getMsg());
                            } else {
                                beiz_Lay.setVisibility(View.GONE);
                            }
                            // The end warehouse is shown only when SjState is exactly 1; any other
                            // value, or null, hides zdianLay.
                            if (inXd.getWlWaybill().getSjState() != null && inXd.getWlWaybill().getSjState() == 1) {
                                zdian.append(" : " + inXd.getWlWaybill().getWlWaybillYsgh().getEndWarehouseName() + "(" + inXd.getWlWaybill().getWlWaybillYsgh().getEndWarehouseAddress() + ")");
                            } else {
                                zdianLay.setVisibility(View.GONE);
                            }
                            quyu.append(" : " + inXd.getWlWaybill().getWlWarehouseName() + "(" + inXd.getWlWaybill().getWlWarehouseAddress() + ")");
                            qudao.append(" : " + inXd.getWlWaybill().getWlWaybillYsgh().getCname());
                            // "?" stands in when the waybill has no names value.
                            num.append(" : " + (inXd.getWlWaybill().getNames() != null ? inXd.getWlWaybill().getNames() : "?"));

                            // Cleared first, then each charge that is above zero adds "label +
                            // amount + currency" followed by spaces; missing or zero charges add
                            // nothing.
                            wulf.setText("");
                            if (inXd.getWlFyWaybill().getPayMoney() != null && inXd.getWlFyWaybill().getPayMoney().doubleValue() > 0) {
                                wulf.append(getString(R.string.yunfei) + inXd.getWlFyWaybill().getPayMoney().toString() + inXd.getWlFyWaybill().getCurrencyName() + "   ");
                            }
                            if (inXd.getWlFyWaybill().getBxJeFwf() != null && inXd.getWlFyWaybill().getBxJeFwf().doubleValue() > 0) {
                                wulf.append(getString(R.string.baofei) + inXd.getWlFyWaybill().getBxJeFwf().toString() + inXd.getWlFyWaybill().getCurrencyName() + "  ");
                            }
                            if (inXd.getWlFyWaybill().getCcJe() != null && inXd.getWlFyWaybill().getCcJe().doubleValue() > 0) {
                                wulf.append(getString(R.string.cangcje) + inXd.getWlFyWaybill().getCcJe().toString() + inXd.getWlFyWaybill().getCurrencyName() + "   ");
                            }
                            // Below state 7, the amount is DfJeSj when it is positive, else DfJe,
                            // and the fee is DfJeFwf, all cut to 2 decimals with ROUND_DOWN. For
                            // example, DfJeSj 0 and DfJe 12.349 show "12.34". Above 7, only a
                            // positive DfJeSj is shown. At exactly 7 neither is shown, and no
                            // currency is added to either form.
                            if (inXd.getWlWaybill().getState() != null && inXd.getWlWaybill().getState() < 7) {
                                if ((inXd.getWlFyWaybill().getDfJeFwf() != null && inXd.getWlFyWaybill().getDfJeFwf().doubleValue() > 0) || (inXd.getWlFyWaybill().getDfJe() != null && inXd.getWlFyWaybill().getDfJe().doubleValue() > 0) || (inXd.getWlFyWaybill().getDfJeSj() != null && inXd.getWlFyWaybill().getDfJeSj().doubleValue() > 0)) {
                                    wulf.append(getString(R.string.dianfje) + (inXd.getWlFyWaybill().getDfJeSj().doubleValue() > 0L ? inXd.getWlFyWaybill().getDfJeSj().setScale(2, BigDecimal.ROUND_DOWN).toString() : inXd.getWlFyWaybill().getDfJe().setScale(2, BigDecimal.ROUND_DOWN).toString()) + "   " + getString(R.string.shouxuf) + inXd.getWlFyWaybill().getDfJeFwf().setScale(2, BigDecimal.ROUND_DOWN).toString());
                                }
                            } else if (inXd.getWlWaybill().getState() != null && inXd.getWlWaybill().getState() > 7) {

                                if (inXd.getWlFyWaybill().getDfJeSj() != null && inXd.getWlFyWaybill().getDfJeSj().doubleValue() > 0) {
                                    wulf.append(getString(R.string.dianfje) + inXd.getWlFyWaybill().getDfJeSj().setScale(2, BigDecimal.ROUND_DOWN).toString() + "   " + getString(R.string.shouxuf) + inXd.getWlFyWaybill().getDfJeFwf().setScale(2, BigDecimal.ROUND_DOWN).toString());
                                }
                            }

                            if (inXd.getWlFyWaybill().getQtJe().doubleValue() > 0.0) {
                                wulf.append(getString(R.string.qitaje) + inXd.getWlFyWaybill().getQtJe().toString() + inXd.getWlFyWaybill().getCurrencyName() + "   ");
                            }
                            if (inXd.getWlFyWaybill().getFjgJe() != null && inXd.getWlFyWaybill().getFjgJe().doubleValue() > 0) {
                                wulf.append(getString(R.string.chaozf) + inXd.getWlFyWaybill().getFjgJe().toString() + inXd.getWlFyWaybill().getCurrencyName() + "   ");
                            }

                            if (inXd.getWlFyWaybill().getDsJe() != null && inXd.getWlFyWaybill().getDsJe().doubleValue() > 0) {
                                wulf.append(getString(R.string.daisje) + inXd.getWlFyWaybill().getDsJe().toString() + inXd.getWlFyWaybill().getCurrencyName() + "  ");

                            }
                            if (inXd.getWlFyWaybill().getDsJeFwf() != null && inXd.getWlFyWaybill().getDsJeFwf().doubleValue() > 0) {
                                wulf.append(getString(R.string.daishouhkfwf) + inXd.getWlFyWaybill().getDsJeFwf().toString() + inXd.getWlFyWaybill().getCurrencyName() + "  ");
                            }
                            if (inXd.getWlFyWaybill().getBgJeFwf() != null && inXd.getWlFyWaybill().getBgJeFwf().doubleValue() > 0) {
                                wulf.append(getString(R.string.baogjefuf) + inXd.getWlFyWaybill().getBgJeFwf().toString() + inXd.getWlFyWaybill().getCurrencyName() + "   ");
                            }
                            // Must run after hejiyszf is assigned from this same footer a few
                            // lines above.
                            zs();
                            listView.addFooterView(dibu);
                            // The QR footer appears only for state above 1. It encodes "y"
                            // followed by the waybill number at 500x500, e.g. number 123 gives
                            // "y123".
                            if (inXd.getWlWaybill().getState().shortValue() > 1) {
                                toeCode = View.inflate(YunDanInfoActivity.this, R.layout.tow_code_iamge_item, null);
                                ImageView image = toeCode.findViewById(R.id.image);
                                image.setImageBitmap(TowDCode.createQRImage("y" + inXd.getWlWaybill().getWaybillNumber(), 500, 500));
                                listView.addFooterView(toeCode);
                            }
                            // The adapter gets the goods list and the waybill state; a new adapter
                            // is created on each successful load.
                            adapter = new YunDanInfoListViewAdapter(YunDanInfoActivity.this, inXd.getWlNameGoods(), inXd.getWlWaybill().getState());
                            listView.setAdapter(adapter);
                            ScrollViewUtil.getListviewHeight(listView);
                            // The position is used as an index into getWlNameGoods, and that entry
                            // is cast to WlGoodsNamesBean to get the id passed to the dialog.
                            adapter.setOnZhifu(new YunDanInfoListViewAdapter.OnZhifu() {
                                @Override
                                public void onZhifu(int position) {
                                    PayOrderDialog dialog = new PayOrderDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("inXd", inXd);
                                    bundle.putString("wlGoodsNamesId", ((WlGoodsNamesBean) inXd.getWlNameGoods().get(position)).getWlGoodsNamesId().toString());
                                    dialog.setArguments(bundle);
                                    dialog.show(getSupportFragmentManager(), "");
                                }
                            });
                            // Reached only when the whole build above completes, so the list is
                            // revealed only with its header, footers and adapter in place.
                            helper.restore();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Any what value other than -1 and 1 counts as a network failure and shows a
                // toast.
                default:
                    ToastShow.toastShow(getString(R.string.network_err), YunDanInfoActivity.this);
                    break;
            }
        }
    };

    /**
     * Builds the multi-line text of hejiyszf from the fee record. Each part is added as "\n\n" +
     * line, and the last step strips the two leading characters. Nothing happens if the fee record
     * is null.
     */
    private void zs() {
        if (inXd.getWlFyWaybill() != null) {
            hejiyszf.setText("");
            // Coupon promotion titles are listed only when PayMoneyYh is set and the waybill has a
            // coupon list, one title per coupon in list order.
            if (inXd.getWlFyWaybill().getPayMoneyYh() != null) {
                if (inXd.getWlWaybill().getWlCouponsBeans() != null) {
                    for (WlCouponsBean wb : inXd.getWlWaybill().getWlCouponsBeans()) {
                        hejiyszf.append("\n\n" + wb.getWlCouponProductBean().getPromotionTitle());
                    }
                }
            }
            // Shows the JffYf amount, with the PayMoneyYh figure in brackets when that is above
            // zero.
            if (inXd.getWlFyWaybill().getJffYf() != null && inXd.getWlFyWaybill().getJffYf().doubleValue() > 0L) {
                if (inXd.getWlFyWaybill().getPayMoneyYh() != null && inXd.getWlFyWaybill().getPayMoneyYh().doubleValue() > 0.0D) {
                    hejiyszf.append("\n\n" + getString(R.string.yifu) + " : " + inXd.getWlFyWaybill().getJffYf().toString() + inXd.getWlFyWaybill().getCurrencyName() + "(" + getString(R.string.youhuije) + " : " + inXd.getWlFyWaybill().getPayMoneyYh().toString() + ")");
                } else {
                    hejiyszf.append("\n\n" + getString(R.string.yifu) + " : " + inXd.getWlFyWaybill().getJffYf().toString() + inXd.getWlFyWaybill().getCurrencyName());
                }
            }
            if (inXd.getWlFyWaybill().getFkhYf() != null && inXd.getWlFyWaybill().getFkhYf().doubleValue() > 0L) {
                hejiyszf.append("\n\n" + getString(R.string.yitui) + " : " + inXd.getWlFyWaybill().getFkhYf().toString() + inXd.getWlFyWaybill().getCurrencyName());
            }
            if (inXd.getWlFyWaybill().getDfJeSj() != null && inXd.getWlFyWaybill().getDfJeSj().doubleValue() > 0L) {
                hejiyszf.append("\n\n" + getString(R.string.dianfje) + " : " + inXd.getWlFyWaybill().getDfJeSj().toString() + inXd.getWlFyWaybill().getCurrencyName());
            }
            if (inXd.getWlFyWaybill().getDfJeFwf() != null && inXd.getWlFyWaybill().getDfJeFwf().doubleValue() > 0L) {
                hejiyszf.append("\n\n" + getString(R.string.shouxuf) + " : " + inXd.getWlFyWaybill().getDfJeFwf().toString() + inXd.getWlFyWaybill().getCurrencyName());
            }
            // daifu = Jff − JffYf, shown only when JffYf is above zero and the result is positive.
            // For example, Jff 100 and JffYf 60 give 40.
            if ((inXd.getWlFyWaybill().getJff() != null && inXd.getWlFyWaybill().getJffYf() != null) && inXd.getWlFyWaybill().getJffYf().doubleValue() > 0L) {
                BigDecimal daifu = inXd.getWlFyWaybill().getJff().subtract(inXd.getWlFyWaybill().getJffYf());
                if (daifu.doubleValue() > 0L) {
                    hejiyszf.append("\n\n" + getString(R.string.daifu) + " : " + daifu.toString() + inXd.getWlFyWaybill().getCurrencyName());
                }
            }
            // Uses the same JsState < 3 and state > 7 test as the header's automatic dialog. In
            // that case it shows xzf = Jff − JffYf + FkhYf, e.g. 100 − 60 + 5 = 45. Otherwise it
            // shows Jff as the total when that is above zero.
            if (inXd.getWlFyWaybill().getJsState() < 3 && inXd.getWlWaybill().getState() > 7) {
                BigDecimal xzf = inXd.getWlFyWaybill().getJff().subtract(inXd.getWlFyWaybill().getJffYf()).add(inXd.getWlFyWaybill().getFkhYf());
                hejiyszf.append("\n\n" + getString(R.string.xuzhifu) + " : " + xzf.toString() + inXd.getWlFyWaybill().getCurrencyName());
            } else if (inXd.getWlFyWaybill().getJff() != null && inXd.getWlFyWaybill().getJff().doubleValue() > 0L) {
                hejiyszf.append("\n\n" + getString(R.string.zhongfeiy) + " : " + inXd.getWlFyWaybill().getJff().toString() + inXd.getWlFyWaybill().getCurrencyName());
            }
            // 去掉开头的换行
            if (hejiyszf.getText().toString().length() >= 2) {
                // For example, "\n\nA\n\nB" becomes "A\n\nB". When nothing was appended, the text
                // is empty, its length is 0, and it is left as it is.
                hejiyszf.setText(hejiyszf.getText().toString().substring(2, hejiyszf.getText().toString().length()));
            }
        }

    }
}
