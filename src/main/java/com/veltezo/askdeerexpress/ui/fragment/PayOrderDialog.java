/*
 * Shows a payment dialog for one waybill, or for one goods line in it, and takes the user from the
 * amount due to a finished payment. onCreateDialog reads the arguments, builds the fee breakdown
 * text and the amount due in xzf, then asks the service for the user's balance and for usable
 * coupons. A coupon tap stores a reduced amount in zkj. The pay button either pays at once from
 * the balance through wxZfYdApp, or fetches the allowed payment methods and opens a popup where
 * the user picks WeChat (zfType 1) or Alipay (zfType 2). zfHandler reads each server reply
 * according to zfType: it either finishes, sends a WeChat pay request, or runs an Alipay PayTask
 * on a worker thread that reports to alHandler. Every handler stops early once the isdis flag is
 * set, and the EventBus registration made in onCreateDialog is undone in onDestroyView.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUser;
import com.veltezo.askdeerexpress.dao.pojo.InXd;
import com.veltezo.askdeerexpress.dao.pojo.WeChatZFBean;
import com.veltezo.askdeerexpress.dao.pojo.WlCouponsBean;
import com.veltezo.askdeerexpress.dao.pojo.WlGoodsNamesBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.WlCouponsBeanPayListViewAdapter;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.PayResult;
import com.veltezo.askdeerexpress.utils.ScrollViewUtil;
import com.veltezo.askdeerexpress.utils.ToastShow;
import com.veltezo.askdeerexpress.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reads three arguments: the serializable "inXd" order (required, since both branches of
 * onCreateDialog dereference it), an optional "wlGoodsNamesId" that switches to single-goods-line
 * mode, and the "chakd" boolean that hides the breakdown text.
 */
public class PayOrderDialog extends DialogFragment {

    /**
     * The inflated dialog root. Besides holding the views, its background is greyed while the
     * payment-method popup is open and set back to white when the popup closes.
     */
    private View view;
    private TextView orderxx;
    private TextView price,yue;
    private InXd inXd;
    /**
     * xzf is the full amount due and is never changed by coupons. zkj is the amount after the last
     * tapped coupon and stays null until a coupon is tapped.
     */
    private BigDecimal xzf, zkj;
    private ImageView guanbi;
    private SysConfigService sysConfigService;
    private Button zhifu;
    private String wlGoodsNamesId;
    private ProgressDialog dialog;
    /**
     * Set in onDestroyView. Every handler checks it first, so a network reply that arrives after
     * the view is gone touches no views.
     */
    private boolean isdis;
    private ListView listView;
    private WlCouponsBeanPayListViewAdapter adapter;
    private List<WlCouponsBean> wlc;
    /**
     * Set just before each payment request: 1 for the balance or WeChat call, 2 for the Alipay
     * call. zfHandler uses it to decide what a reply that is not "1" means.
     */
    private int zfType;
    private boolean chakd=false;
    private HyUser sysUser;
    private RelativeLayout yueLay;
    private CheckBox yueCheckBox;
    /**
     * Holds a value only when the waybill's hadSend is positive and its hadSendJe is non-null. It
     * is passed to every payment call and stays null otherwise.
     */
    private String hadSendJe;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must be paired with the unregister in onDestroyView; registering lets onDataSynEvent
        // receive string events on the main thread.
        EventBus.getDefault().register(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_pay_order, null);
        this.inXd = (InXd) super.getArguments().getSerializable("inXd");
        this.wlGoodsNamesId = super.getArguments().getString("wlGoodsNamesId");
        this.chakd = super.getArguments().getBoolean("chakd");
        sysConfigService=(SysConfigService) BeanFactory.getServiceBean("SysConfig",getActivity());
        guanbi =  view.findViewById(R.id.guanbi);
        orderxx=view.findViewById(R.id.orderxx);
        price=view.findViewById(R.id.price);
        yue= view.findViewById(R.id.yue);
        yueCheckBox= view.findViewById(R.id.yueCheckBox);
        yueLay= view.findViewById(R.id.yueLay);
        listView= view.findViewById(R.id.listView);
        zhifu= view.findViewById(R.id.zhifu);

        // The balance row stays hidden unless getMyInfo later reports a positive balance.
        yueLay.setVisibility(View.GONE);
        guanbi.setOnClickListener(onClickListener);
        zhifu.setOnClickListener(onClickListener);

        // With chakd true the breakdown line is hidden, but the amount label below is still
        // filled.
        if(chakd){
          orderxx.setVisibility(View.GONE);
        }

        // Goods-line mode: the amount due is only that line's zgys. IDs are compared as strings,
        // and if several entries match, the last one decides both the text and xzf.
        if(wlGoodsNamesId!=null){
            for (WlGoodsNamesBean wnb: inXd.getWlNameGoods()){
                if(wnb.getWlGoodsNamesId().toString().equals(wlGoodsNamesId)){
                    String zfINnfo="";
                    // Each figure is appended only when it is non-null and positive, and entries
                    // are separated by two spaces.
                    if(wnb.getGkg()!=null&&wnb.getGkg().doubleValue()>0){
                        zfINnfo+=getString(R.string.shijizl)+":"+wnb.getGkg().toString()+"kg  ";
                    }
                    if(wnb.getGkgYj()!=null&&wnb.getGkgYj().doubleValue()>0){
                        zfINnfo+=getString(R.string.luruzl)+":"+wnb.getGkgYj().toString()+"kg  ";
                    }
                    if(wnb.getGcz()!=null&&wnb.getGcz().doubleValue()>0){
                        zfINnfo+=getString(R.string.caizhong)+":"+wnb.getGcz().toString()+"kg  ";
                    }
                    // The freight figure is always appended and, unlike the figures around it, is
                    // not null-checked.
                    zfINnfo+=getString(R.string.shijiyunf)+":"+wnb.getWlGoodsNamesFy().getZgys().toString()+wnb.getWlGoodsNamesFy().getCurrencyName()+"  ";
                    if(wnb.getDfJe()!=null&&wnb.getDfJe().doubleValue()>0){
                        zfINnfo+=getString(R.string.dianfje)+":"+wnb.getDfJe().toString()+ wnb.getWlGoodsNamesFy().getCurrencyName()+"  ";
                    }
                    if(wnb.getDfJeFwf()!=null&&wnb.getDfJeFwf().doubleValue()>0){
                        zfINnfo+=getString(R.string.shouxuf)+":"+wnb.getDfJeFwf().toString()+ wnb.getWlGoodsNamesFy().getCurrencyName()+"  ";
                    }
                    orderxx.setText(zfINnfo);
                    xzf=wnb.getWlGoodsNamesFy().getZgys();
                }
            }
        }else{
            // Waybill mode: xzf starts at jff, subtracts jffYf already paid, adds back the
            // refunded fkhYf, then adds the early-delivery amount. Example: jff 100, jffYf 30,
            // fkhYf 5 gives 75, and hadSendJe 12.7 makes it 87.
            String zfINnfo="";

            // The three weight values are read without null checks, unlike the fee fields further
            // down.
            if(inXd.getWlWaybill().getHwWeight().doubleValue()>0){
                zfINnfo+=getString(R.string.shijizl)+":"+inXd.getWlWaybill().getHwWeight().toString()+"kg  ";
            }
            if(inXd.getWlWaybill().getHwWeightYj().doubleValue()>0){
                zfINnfo+=getString(R.string.luruzl)+":"+inXd.getWlWaybill().getHwWeightYj().toString()+"kg  ";
            }
            if(inXd.getWlWaybill().getHwVolumeWeight().doubleValue()>0){
                zfINnfo+=getString(R.string.caizhong)+":"+inXd.getWlWaybill().getHwVolumeWeight().toString()+"kg  ";
            }
            zfINnfo+=getString(R.string.shijiyunf)+":"+inXd.getWlFyWaybill().getJff().toString()+inXd.getWlFyWaybill().getCurrencyName()+"  ";
           xzf=inXd.getWlFyWaybill().getJff();
            // The refund is nested inside the prepaid check, so fkhYf only affects xzf when
            // something was prepaid.
            if (inXd.getWlFyWaybill().getJffYf()!=null&&inXd.getWlFyWaybill().getJffYf().doubleValue()>0){
                zfINnfo+=getString(R.string.yijiaoyunf)+":"+inXd.getWlFyWaybill().getJffYf().toString()+inXd.getWlFyWaybill().getCurrencyName()+"  ";
                xzf=xzf.subtract(inXd.getWlFyWaybill().getJffYf());
                if(inXd.getWlFyWaybill().getFkhYf()!=null&&inXd.getWlFyWaybill().getFkhYf().doubleValue()>0){
                    zfINnfo+=getString(R.string.yituiyunf)+":"+inXd.getWlFyWaybill().getFkhYf().toString()+inXd.getWlFyWaybill().getCurrencyName()+"  ";
                    xzf=xzf.add(inXd.getWlFyWaybill().getFkhYf());
                }
                // The "bujiao" remainder is shown only when it is positive. A zero or negative
                // remainder still stays in xzf.
                if(xzf.doubleValue()>0){
                    zfINnfo+=getString(R.string.bujiao)+":"+xzf.toString()+inXd.getWlFyWaybill().getCurrencyName()+"  ";
                }
            }
            // dfJeSj and dsJeFwf are only displayed; neither is added to xzf.
            if(inXd.getWlFyWaybill().getDfJeSj()!=null&&inXd.getWlFyWaybill().getDfJeSj().doubleValue()>0){
                zfINnfo+=getString(R.string.dianfje)+":"+inXd.getWlFyWaybill().getDfJeSj().toString()+inXd.getWlFyWaybill().getCurrencyName()+"  ";
            }
            if(inXd.getWlFyWaybill().getDsJeFwf()!=null&&inXd.getWlFyWaybill().getDsJeFwf().doubleValue()>0){
                zfINnfo+=getString(R.string.shouxuf)+":"+inXd.getWlFyWaybill().getDsJeFwf().toString()+inXd.getWlFyWaybill().getCurrencyName()+"  ";
            }
            if(inXd.getWlWaybill()!=null&&inXd.getWlWaybill().getHadSend()!=null&&inXd.getWlWaybill().getHadSend()>0){
                zfINnfo+="  \n"+ String.format(getString(R.string.tiqianpstx),inXd.getWlWaybill().getHadSendJe()+inXd.getWlFyWaybill().getCurrencyName());
                if(inXd.getWlWaybill().getHadSendJe()!=null){
                    // intValue drops the fraction, so 12.7 adds 12 to xzf, while hadSendJe keeps
                    // the full "12.7" text that is sent with the payment.
                    xzf=xzf.add(new BigDecimal(inXd.getWlWaybill().getHadSendJe().intValue()));
                    hadSendJe=inXd.getWlWaybill().getHadSendJe().toString();
                }
            }
            orderxx.setText(zfINnfo);
        }
        // Rounding half-up to two decimals applies to the label only. Requests send xzf.toString()
        // at full scale; for example, 87.456 shows as 87.46.
        price.setText(getString(R.string.xuzhifu)+":"+xzf.setScale(2,BigDecimal. ROUND_HALF_UP).toString()+inXd.getWlFyWaybill().getCurrencyName());

        // The reply with what 1 carries a HyUser under "apply". The balance row appears, and its
        // box is pre-checked, only when gold is above zero. Otherwise the checkbox keeps its
        // layout state and the pay paths below treat it as such.
        sysConfigService.getMyInfo(new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if(isdis){
                    return;
                }
                switch (msg.what){
                    case 1:
                        sysUser=( HyUser) msg.getData().getSerializable("apply");
                        if(sysUser!=null&&sysUser.getGold()>0){
                            yueLay.setVisibility(View.VISIBLE);
                            yue.setText(getString(R.string.zhanghuyue)+sysUser.getGold()+"RMB可用");
                            yueCheckBox.setChecked(true);
                        }
                        break;
                }
            }
        });

        // The server picks usable coupons from the waybill id, the unrounded xzf and the currency
        // code passed as the last three arguments.
        sysConfigService.getWlCouponsBeanFrontCanUse(new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if(isdis){
                    return;
                }
                switch (msg.what){
                    case 1:
                        wlc=( List<WlCouponsBean>) msg.getData().getSerializable("apply");
                        if(wlc!=null&&wlc.size()>0){
                            adapter=new WlCouponsBeanPayListViewAdapter(getActivity(),wlc);
                            listView.setAdapter(adapter);
                      ScrollViewUtil.getListviewHeight(listView,getActivity());
                            // Each tap recomputes zkj from xzf, not from an earlier zkj, so
                            // switching coupons never stacks discounts.
                            adapter.setXzyh(new WlCouponsBeanPayListViewAdapter.Xzyh() {
                                @Override
                                public void oncl(int pos) {
                                    // Type 1 is a percentage: a discount of 90 on xzf 80 gives 80
                                    // × 0.90 = 72.
                                    if(wlc.get(pos).getWlCouponProductBean().getDiscountType()==1){

                                        zkj = xzf.multiply(wlc.get(pos).getWlCouponProductBean().getDiscount().divide(new BigDecimal(100)));
                                        price.setText(getString(R.string.xuzhifu)+":"+zkj.setScale(2,BigDecimal. ROUND_HALF_UP).toString()+inXd.getWlFyWaybill().getCurrencyName());
                                    }else{
                                        // Any other type subtracts a fixed amount: getDiscount for
                                        // currency 1, getDiscountUSD for currency 2. For any other
                                        // currency zkj keeps its previous value, which may still
                                        // be null.
                                        if(inXd.getWlFyWaybill().getCurrency()==1){
                                           zkj=xzf.subtract(wlc.get(pos).getWlCouponProductBean().getDiscount());
                                        }else if(inXd.getWlFyWaybill().getCurrency()==2){
                                            zkj=xzf.subtract(wlc.get(pos).getWlCouponProductBean().getDiscountUSD());
                                        }
                                        price.setText(getString(R.string.xuzhifu) + ":" + zkj.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + inXd.getWlFyWaybill().getCurrencyName());
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        },inXd.getWlWaybill().getWlWaybillId().toString(),xzf.toString(),inXd.getWlFyWaybill().getCurrency().toString());
        // The dialog has no builder buttons; it closes through guanbi, a successful payment or the
        // WeChat event.
        return builder.setView(view).create();
    }


    /**
     * Only "WXPay_STATE_OK" has an effect: it closes the popup and the dialog. Other strings are
     * ignored, including the "OrderOk" that this class posts and, being registered, also receives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String state) {
        if(state.equals("WXPay_STATE_OK")){
            if (popupwindow!=null&&popupwindow.isShowing()){
                popupwindow.dismiss();
            }
            this.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away; isdis is set last, so handlers that run after
        // this do nothing.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        isdis = true;
    }

    /**
     * One listener serves the dialog buttons and the popup views. The popup IDs can only fire
     * after zffsHandler has inflated the popup and assigned checkBox1 and checkBox2.
     */
    private View.OnClickListener onClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.guanbi:
                    //取消按钮的事件代码
                    PayOrderDialog.this.dismiss();
                    break;
                case R.id.zhifu:
                    // The spinner cannot be cancelled with back, so it stays until a handler reply
                    // dismisses it.
                    dialog = new ProgressDialog(getActivity());// 先得到构造器
                    dialog.setMessage(getResources().getString(R.string.czz)); // 设置提示信息
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
                    dialog.setIndeterminate(false);// 设置进度条是否为不明确
                    dialog.setCancelable(false);// 设置进度条是否可以按退回键取消
                    dialog.show();//显示

                    //如果是美元
                    if(inXd.getWlFyWaybill().getCurrency()!=null&&inXd.getWlFyWaybill().getCurrency()==2){
                        //判断余额是否足够

                        if(yueCheckBox.isChecked()){
                            // For currency 2 the balance is converted by multiplying gold by
                            // getUsbHl and compared with xzf, not with the discounted zkj. Gold
                            // 700 at a rate of 0.14 gives 98, which beats 90, so it pays from the
                            // balance.
                            String dh = null;
                            if (yueCheckBox.isChecked() && sysUser != null) {
                                dh = sysUser.getGold().toString();
                            }
                            BigDecimal goldjs=new BigDecimal(dh).multiply(inXd.getWlFyWaybill().getUsbHl());
                            // The comparison is strict: a converted balance exactly equal to xzf
                            // goes to the payment-method popup instead.
                            if(goldjs.doubleValue()>xzf.doubleValue()){
                                String dhq = null;
                                if (adapter != null) {
                                    if (adapter.getXz() != -1 && wlc != null) {
                                        dhq = wlc.get(adapter.getXz()).getWlCouponsId().toString();
                                    }
                                }
                                zfType=1;
                                // This is the same call the WeChat path uses, with zfType 1. The
                                // balance string dh and the coupon id dhq go along, and the amount
                                // is zkj only when a coupon is selected and zkj is positive;
                                // otherwise it is the full xzf.
                                sysConfigService.wxZfYdApp(zfHandler, inXd.getWlWaybill().getWlWaybillId().toString(), adapter != null && adapter.getXz() >= 0&&zkj!=null&&zkj.doubleValue()>0?zkj.toString():xzf.toString(), dh, dhq, wlGoodsNamesId,hadSendJe);
                            }else{
                                sysConfigService.getAppZffs(zffsHandler);
                            }
                        }else{
                            // With the balance box unchecked, the spinner stays up until
                            // zffsHandler gets the method list.
                            sysConfigService.getAppZffs(zffsHandler);
                        }
                    }else{
                        //判断余额是否足够

                        if(yueCheckBox.isChecked()&&sysUser.getGold().doubleValue()>xzf.doubleValue()){
                            String dh = null;
                            if (yueCheckBox.isChecked() && sysUser != null) {
                                dh = sysUser.getGold().toString();
                            }
                            String dhq = null;
                            if (adapter != null) {
                                if (adapter.getXz() != -1 && wlc != null) {
                                    dhq = wlc.get(adapter.getXz()).getWlCouponsId().toString();
                                }
                            }
                            zfType=1;
                            sysConfigService.wxZfYdApp(zfHandler, inXd.getWlWaybill().getWlWaybillId().toString(), adapter != null && adapter.getXz() >= 0&&zkj!=null&&zkj.doubleValue()>0?zkj.toString():xzf.toString(), dh, dhq, wlGoodsNamesId,hadSendJe);
                        }else{
                            sysConfigService.getAppZffs(zffsHandler);
                        }
                    }

                    break;
                // weixLay and zhifbLay act as a radio pair: choosing one row clears the other box.
                case R.id.weixLay:
                    checkBox1.setChecked(true);
                    checkBox2.setChecked(false);
                    break;
                case R.id.zhifbLay:
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(true);
                    break;
                case R.id.guanbizf:
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    break;
                // Confirm in the popup: checkBox1 sends wxZfYdApp with zfType 1, and checkBox2
                // sends zfbZfYd with zfType 2. If the balance box is checked, its amount is still
                // passed along.
                case R.id.enter:
                    if(checkBox1.isChecked()){
                        dialog = new ProgressDialog(getActivity());// 先得到构造器
                        dialog.setMessage(getResources().getString(R.string.czz)); // 设置提示信息
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
                        dialog.setIndeterminate(false);// 设置进度条是否为不明确
                        dialog.setCancelable(false);// 设置进度条是否可以按退回键取消
                        dialog.show();//显示
                        String dh = null;
                        if (yueCheckBox.isChecked() && sysUser != null) {
                            dh = sysUser.getGold().toString();
                        }
                        String dhq = null;
                        if (adapter != null) {
                            if (adapter.getXz() != -1 && wlc != null) {
                                dhq = wlc.get(adapter.getXz()).getWlCouponsId().toString();
                            }
                        }
                        zfType=1;
                        sysConfigService.wxZfYdApp(zfHandler, inXd.getWlWaybill().getWlWaybillId().toString(), adapter != null && adapter.getXz() >= 0&&zkj!=null&&zkj.doubleValue()>0?zkj.toString():xzf.toString(), dh, dhq, wlGoodsNamesId,hadSendJe);
                    }else if(checkBox2.isChecked()){
                        dialog = new ProgressDialog(getActivity());// 先得到构造器
                        dialog.setMessage(getResources().getString(R.string.czz)); // 设置提示信息
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
                        dialog.setIndeterminate(false);// 设置进度条是否为不明确
                        dialog.setCancelable(false);// 设置进度条是否可以按退回键取消
                        dialog.show();//显示
                        String dh = null;
                        if (yueCheckBox.isChecked() && sysUser != null) {
                            dh = sysUser.getGold().toString();
                        }
                        String dhq = null;
                        if (adapter != null) {
                            if (adapter.getXz() != -1 && wlc != null) {
                                dhq = wlc.get(adapter.getXz()).getWlCouponsId().toString();
                            }
                        }
                        zfType=2;
                        sysConfigService.zfbZfYd(zfHandler, inXd.getWlWaybill().getWlWaybillId().toString(), adapter != null && adapter.getXz() >= 0&&zkj!=null&&zkj.doubleValue()>0?zkj.toString():xzf.toString(), dh, dhq, wlGoodsNamesId,hadSendJe);
                    }else{
                        // Neither box is checked when zffsHandler hid both rows, such as for an
                        // unknown or empty method code.
                        ToastShow.toastShow(getString(R.string.qingxzzffs),getActivity());
                    }

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * A reply with what 1 carries "apply". A plain "1" means paid: it toasts, posts "OrderOk" and
     * closes the popup and the dialog. Any other string on the zfType 1 path is a failure.
     */
    private Handler zfHandler =  new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(isdis){
                return;
            }
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            switch (msg.what){
                case 1:
                    // Final because the Alipay runnable below captures it. For zfType 2 a string
                    // other than "1" is the order string passed to payV2.
                    final String key=msg.getData().getString("apply");
                    if(key!=null&&key.equals("1")){
                        ToastShow.toastShow(getString(R.string.zhifucg),getActivity());
                        EventBus.getDefault().post("OrderOk");
                        if (popupwindow!=null&&popupwindow.isShowing()){
                            popupwindow.dismiss();
                        }
                        PayOrderDialog.this.dismiss();
                    }else if(key!=null&&!key.equals("1")&&zfType==1){
                        ToastShow.toastShow(getString(R.string.zhifusb),getActivity());
                    }else{
                        // getString yields null when "apply" holds a non-String value, so on the
                        // zfType 1 path a null key leads here to read the serialized WeChatZFBean.
                        if(zfType==1){
                            WeChatZFBean weChatZFBean=(WeChatZFBean)msg.getData().getSerializable("apply");
                            if(weChatZFBean!=null){

                                ToastShow.toastShow(weChatZFBean.toString(),getActivity());
                                // The API is created without an app id and then registered with
                                // the id from the server. The same id is stored in
                                // WXPayEntryActivity's static field before sending.
                                final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
                                msgApi.registerApp(weChatZFBean.getAppid());
                                PayReq request = new PayReq();
                                request.appId = weChatZFBean.getAppid();
                                WXPayEntryActivity.WEICHAT_APP_ID=weChatZFBean.getAppid();
                                request.partnerId = weChatZFBean.getPartnerid();
                                request.prepayId= weChatZFBean.getPrepayid();
                                // A fixed package value the WeChat app-pay request uses; every
                                // other field comes from the server's bean.
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr= weChatZFBean.getNoncestr();
                                request.timeStamp= weChatZFBean.getTimestamp();
                                request.sign= weChatZFBean.getSign();
                                // sendReq returns at once. This dialog closes later, when
                                // onDataSynEvent gets "WXPay_STATE_OK".
                                msgApi.sendReq(request);
                            }else{
                                ToastShow.toastShow(getString(R.string.zhifusb),getActivity());
                            }
                        }else if(zfType==2){
                            // A new spinner replaces the field's earlier one; alHandler dismisses
                            // it when the Alipay result returns.
                            dialog = new ProgressDialog(getActivity());// 先得到构造器
                            dialog.setMessage(getResources().getString(R.string.czz)); // 设置提示信息
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
                            dialog.setIndeterminate(false);// 设置进度条是否为不明确
                            dialog.setCancelable(false);// 设置进度条是否可以按退回键取消
                            dialog.show();//显示
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow ends, so it runs off the
                                    // main thread. Its result map is handed to alHandler, which
                                    // runs on the looper of the thread that built this fragment.
                                    PayTask alipay = new PayTask(getActivity());
                                    Map<String, String> result = alipay.payV2(key, true);
                                    Message msg = new Message();
                                    msg.obj = result;
                                    alHandler.sendMessage(msg);
                                }
                            };

                            // 在子线程中发起支付宝支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                    break;
                // The server's error text is shown in an alert with the "ErrorMsg" marker removed.
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg",""),getActivity(),null);
                    break;
            }
        }
    };


    /**
     * Overrides handleMessage rather than dispatchMessage like the other handlers. Its message
     * comes only from the Alipay thread, with the result map in obj.
     */
    private Handler alHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(isdis){
                return;
            }
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
               ToastShow.toastShow(getString(R.string.zhifucg),getActivity());
                EventBus.getDefault().post("OrderOk");
                if (popupwindow!=null&&popupwindow.isShowing()){
                    popupwindow.dismiss();
                }
                PayOrderDialog.this.dismiss();
            } else {
                ToastShow.toastShow(getString(R.string.zhifusb),getActivity());
            }
        }
    };


    /**
     * A reply with what 1 holds comma-separated method codes: "1" shows the Alipay row with
     * checkBox2, and "2" shows the WeChat row with checkBox1. Any other what gives a failure
     * toast.
     */
    private Handler zffsHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(isdis){
                return;
            }
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            switch (msg.what){
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg",""),getActivity(),null);
                    break;
                case 1:
                    String[] zffs=msg.getData().getString("apply").split(",");
                    // An empty reply splits into one empty code that matches neither row, so both
                    // rows are hidden.
                    if(zffs!=null&&zffs.length>0){
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View customView = inflater.inflate(R.layout.pop_pay_select, null, false);
                        RelativeLayout weixLay=customView.findViewById(R.id.weixLay);
                        RelativeLayout zhifbLay=customView.findViewById(R.id.zhifbLay);
                        ImageView guanbizf=customView.findViewById(R.id.guanbizf);
                        checkBox1=customView.findViewById(R.id.checkBox1);
                        checkBox2=customView.findViewById(R.id.checkBox2);
                        Button enter = (Button)customView.findViewById(R.id.enter);

                        weixLay.setOnClickListener(onClickListener);
                        zhifbLay.setOnClickListener(onClickListener);
                        enter.setOnClickListener(onClickListener);
                        guanbizf.setOnClickListener(onClickListener);
                        // With one code, only the matching row is shown and checked; an unknown
                        // code hides both rows.
                        if(zffs.length==1){
                            if(zffs[0].equals("2")){
                                weixLay.setVisibility(View.VISIBLE);
                                checkBox1.setChecked(true);
                            }else{
                                weixLay.setVisibility(View.GONE);
                            }
                            if(zffs[0].equals("1")){
                                zhifbLay.setVisibility(View.VISIBLE);
                                checkBox2.setChecked(true);
                            }else{
                                zhifbLay.setVisibility(View.GONE);
                            }
                        }
                        // Only the first two codes are read. When both are present the WeChat
                        // check runs last, so "1,2" shows both rows with checkBox1 checked and
                        // checkBox2 cleared.
                        if(zffs.length>=2){
                            if(zffs[0].equals("1")||zffs[1].equals("1")){
                                zhifbLay.setVisibility(View.VISIBLE);
                                checkBox2.setChecked(true);
                                checkBox1.setChecked(false);
                            }else{
                                zhifbLay.setVisibility(View.GONE);
                            }
                            if(zffs[0].equals("2")||zffs[1].equals("2")){
                                weixLay.setVisibility(View.VISIBLE);
                                checkBox2.setChecked(false);
                                checkBox1.setChecked(true);
                            }else{
                                weixLay.setVisibility(View.GONE);
                            }
                        }
                        // Greys the dialog behind the popup; the dismiss listener below sets it
                        // back to white.
                        view.setBackgroundColor(getActivity().getResources().getColor(R.color.gray999));
                        popupwindow = new PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Focusable together with outside-touchable lets a tap outside or back
                        // close the popup, which also fires the dismiss listener.
                        popupwindow.setOutsideTouchable(true);
                        popupwindow.setFocusable(true);
                        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                            }
                        });
                        // guanbi only supplies the window token; the popup sits at the bottom of
                        // the screen at full width.
                        popupwindow.showAtLocation(guanbi, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.huoqusffssb),getActivity());
                    break;
            }
        }
    };



    /**
     * checkBox1 is the WeChat row and checkBox2 the Alipay row. Both stay null until zffsHandler
     * inflates the popup, so the weixLay, zhifbLay and enter branches depend on that having
     * happened.
     */
    CheckBox checkBox1;
    CheckBox checkBox2;
    /**
     * Rebuilt on every successful method fetch, and the field then points to the newest popup. It
     * is closed on payment success, on guanbizf and on the WeChat event.
     */
    private PopupWindow popupwindow;
}
