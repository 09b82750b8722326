/*
 * Builds the account screen: onCreateView inflates the layout and wires the labels and rows to one
 * shared click listener. Each onResume asks SysConfigService for the current user and fills the
 * labels from the reply. The fetched HyUser is kept in a field that the click handler reads, so
 * the settings, dial, copy and share actions do nothing until a reply has arrived. Child screens
 * can return result code 103, which sends the host activity to the login screen. The fragment is
 * registered with EventBus from onCreateView until onDestroyView.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUser;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.activity.LoginActivity;
import com.veltezo.askdeerexpress.ui.activity.MyCouponActivity;
import com.veltezo.askdeerexpress.ui.activity.MyImageFolderActivity;
import com.veltezo.askdeerexpress.ui.activity.MyMessageActivity;
import com.veltezo.askdeerexpress.ui.activity.RechargeActivity;
import com.veltezo.askdeerexpress.ui.activity.RechargeRecordActivity;
import com.veltezo.askdeerexpress.ui.activity.SettingActivity;
import com.veltezo.askdeerexpress.ui.activity.ShareActivity;
import com.veltezo.askdeerexpress.ui.activity.ShiMingActivity;
import com.veltezo.askdeerexpress.ui.activity.ShouAddressManageActivity;
import com.veltezo.askdeerexpress.ui.activity.TouShuActivity;
import com.veltezo.askdeerexpress.ui.activity.WebViewActivity;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */
public class MyFragment extends Fragment{

    /**
     * getUser writes the gold value into pric, and tapping either pric or yue opens the recharge
     * record screen.
     */
    private TextView pric,yue;
    private View viewFragment;
    private TextView weihu;
    /**
     * getUser fills these with the service contact and account values; call, fuzhi1 and fuzhi2 act
     * on the same fields read from hyUser.
     */
    private TextView nic,huiyuan,phone,weix,qq,call,fuzhi1,fuzhi2;
    private RelativeLayout shoujLay,wodewjLay,shimLay,jijLay,xiaoxiLay,fuwuLay,fengxLay,tousLay,sjLay;
    /**
     * Set in findById during onCreateView; getUser depends on it, and onResume always follows
     * onCreateView in the fragment lifecycle.
     */
    private SysConfigService sysConfigService;
    /**
     * Last user returned by getMyInfo. It is null until the first reply and is overwritten,
     * possibly with null, on every reply with code 1.
     */
    private HyUser hyUser;
    private ImageView shezhi;
    private TextView cjcz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroyView. EventBus rejects a
        // subscriber class that has no @Subscribe method, which is why onDataSynEvent exists.
        EventBus.getDefault().register(this);
        // The view is inflated without attaching it to container; the fragment manager adds the
        // returned view itself.
        viewFragment = inflater.inflate(R.layout.fragment_my, null);
        findById();
        return viewFragment;
    }

    // 初始化
    private void findById() {
        shezhi = (ImageView) viewFragment.findViewById(R.id.shezhi);
        nic = (TextView) viewFragment.findViewById(R.id.nic);
        huiyuan = (TextView) viewFragment.findViewById(R.id.huiyuan);
        pric = (TextView) viewFragment.findViewById(R.id.pric);
        yue = (TextView) viewFragment.findViewById(R.id.yue);
        cjcz = (TextView) viewFragment.findViewById(R.id.cjcz);
        weihu = (TextView) viewFragment.findViewById(R.id.weihu);
        phone = (TextView) viewFragment.findViewById(R.id.phone);
        weix = (TextView) viewFragment.findViewById(R.id.weix);
        qq = (TextView) viewFragment.findViewById(R.id.qq);
        call = (TextView) viewFragment.findViewById(R.id.call);
        fuzhi1 = (TextView) viewFragment.findViewById(R.id.fuzhi1);
        fuzhi2 = (TextView) viewFragment.findViewById(R.id.fuzhi2);
        shoujLay = (RelativeLayout) viewFragment.findViewById(R.id.shoujLay);
        wodewjLay = (RelativeLayout) viewFragment.findViewById(R.id.wodewjLay);
        shimLay = (RelativeLayout) viewFragment.findViewById(R.id.shimLay);
        jijLay = (RelativeLayout) viewFragment.findViewById(R.id.jijLay);
        xiaoxiLay = (RelativeLayout) viewFragment.findViewById(R.id.xiaoxiLay);
        fuwuLay = (RelativeLayout) viewFragment.findViewById(R.id.fuwuLay);
        fengxLay = (RelativeLayout) viewFragment.findViewById(R.id.fengxLay);
        tousLay = (RelativeLayout) viewFragment.findViewById(R.id.tousLay);
        sjLay = (RelativeLayout) viewFragment.findViewById(R.id.sjLay);
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", getActivity());
        // Every tappable view shares onClickListener, which picks the action from the view id.
        call.setOnClickListener(onClickListener);
        fuzhi1.setOnClickListener(onClickListener);
        fuzhi2.setOnClickListener(onClickListener);
        shezhi.setOnClickListener(onClickListener);
        nic.setOnClickListener(onClickListener);
        huiyuan.setOnClickListener(onClickListener);
        shoujLay.setOnClickListener(onClickListener);
        wodewjLay.setOnClickListener(onClickListener);
        shimLay.setOnClickListener(onClickListener);
        jijLay.setOnClickListener(onClickListener);
        xiaoxiLay.setOnClickListener(onClickListener);
        fuwuLay.setOnClickListener(onClickListener);
        fengxLay.setOnClickListener(onClickListener);
        tousLay.setOnClickListener(onClickListener);
        sjLay.setOnClickListener(onClickListener);
        cjcz.setOnClickListener(onClickListener);
        pric.setOnClickListener(onClickListener);
        yue.setOnClickListener(onClickListener);
    }

    /**
     * A field initializer, so the listener already exists when findById attaches it during
     * onCreateView.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // yue has no body and falls through to the pric case, so both ids open the same
                // screen.
                case R.id.yue:
                case R.id.pric:// 充值记录
                    Intent intent5 = new Intent(getActivity(), RechargeRecordActivity.class);
                    startActivity(intent5);
                    break;
                case R.id.shezhi://设置
                    // Settings needs the user passed as a Serializable extra, so the tap is
                    // ignored until getUser has stored a user.
                    if(hyUser!=null){
                        Intent intent9 = new Intent(getActivity(), SettingActivity.class);
                        Bundle bundle9 = new Bundle();
                        bundle9.putSerializable("hyUser", hyUser);
                        intent9.putExtras(bundle9);
                        // Most child screens share request code 101; onActivityResult ignores the
                        // request code and checks only the result code.
                        startActivityForResult(intent9, 101);
                    }
                    break;
                case R.id.cjcz:
                    Intent intent4 = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.call://打电话
                    if(hyUser != null && hyUser.getServiceSysTel() != null){
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hyUser.getServiceSysTel()));
                        startActivity(dialIntent);
                    }
                    break;
                case R.id.fuzhi1://复制微信
                    if(hyUser != null && hyUser.getServiceSysWX() != null){
                        // The getServiceSysWX value is copied as plain text and a toast confirms
                        // it; the fuzhi2 branch below copies the QQ value without a toast.
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", hyUser.getServiceSysWX());
                        clipboard.setPrimaryClip(clip);
                        ToastShow.toastShow(getString(R.string.yifuzjhianjb), getActivity());
                    }
                    break;
                case R.id.fuzhi2://复制QQ
                    if(hyUser != null && hyUser.getServiceSysQQ() != null){
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", hyUser.getServiceSysQQ());
                        clipboard.setPrimaryClip(clip);
                    }
                    break;
                case R.id.shoujLay://收货地址管理
                    Intent intent = new Intent(getActivity(), ShouAddressManageActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("my", true);//只查看，点击不选择
                    intent.putExtras(bundle2);
                    startActivityForResult(intent, 101);
                    break;
                case R.id.wodewjLay://我的文件
                    Intent intent2 = new Intent(getActivity(), MyImageFolderActivity.class);
                    Bundle bundle21 = new Bundle();
                    // The bundle is empty, so this screen gets no extras from here; the same holds
                    // for the next two rows.
                    intent2.putExtras(bundle21);
                    startActivityForResult(intent2, 101);
                    break;
                case R.id.shimLay://实名认证
                    Intent intent3 = new Intent(getActivity(), ShiMingActivity.class);
                    Bundle bundle3 = new Bundle();
                    intent3.putExtras(bundle3);
                    startActivityForResult(intent3, 101);
                    break;
                case R.id.jijLay://消息中心
                    Intent intent41 = new Intent(getActivity(), MyMessageActivity.class);
                    Bundle bundle41 = new Bundle();
                    intent41.putExtras(bundle41);
                    startActivityForResult(intent41, 101);
                    break;
                case R.id.xiaoxiLay://优惠卷
                    Intent intent6 = new Intent(getActivity(),MyCouponActivity.class);
                    Bundle bundle6 = new Bundle();
                    intent6.putExtras(bundle6);
                    startActivityForResult(intent6, 101);
                    break;
                case R.id.fuwuLay://服务说明
                    Intent intent7 = new Intent(getActivity(),WebViewActivity.class);
                    intent7.putExtra("title", getString(R.string.fuwusm));
                    intent7.putExtra("webUrl", "http://web.example/phone/frontIndex/getContentFwsm?");
                    startActivityForResult(intent7, 101);
                    break;
                case R.id.fengxLay://生成邀请码/邀请好友
                    // Same guard as settings: sharing passes the stored user as a Serializable
                    // extra.
                    if(hyUser!=null){
                        Intent intent8 = new Intent(getActivity(), ShareActivity.class);
                        Bundle bundle8 = new Bundle();
                        bundle8.putSerializable("hyUser", hyUser);
                        intent8.putExtras(bundle8);
                        // Started without a request code, so whatever this screen returns never
                        // reaches onActivityResult; the same holds for TouShuActivity.
                        startActivity(intent8);
                    }
                    break;
                case R.id.tousLay://投述与建议
                    Intent intent10 = new Intent(getActivity(), TouShuActivity.class);
                    startActivity(intent10);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 103) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivityForResult(loginIntent, 102);
        }
    }

    /**
     * 查询用户信息
     */
    public void getUser() {
        // getMyInfo reports back through this Handler, created on the main thread from onResume,
        // so its messages run there and may touch views. Only what == 1 is handled, and the user
        // is read from the message data under the key "apply". Any other code leaves both the
        // labels and hyUser unchanged.
        sysConfigService.getMyInfo(new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 1:
                        hyUser = (HyUser) msg.getData().get("apply");
                        // isAdded skips a reply that arrives after the fragment is detached, when
                        // getString would throw IllegalStateException.
                        if(hyUser !=null && isAdded()){
                            // Example: user name abc with id 7 shows the account label, a
                            // full-width colon, then "abc  NO：7".
                            nic.setText(getString(R.string.zhanghao)+"："+hyUser.getUserName() +"  "+"NO："+ hyUser.getHyUserId());
                            // getIntegral and getGold are called with toString and have no null
                            // fallback, unlike the service contact fields below.
                            huiyuan.setText(hyUser.getLevelName()+"    "+getString(R.string.shengyujif)+"："+ hyUser.getIntegral().toString());
                            pric.setText(hyUser.getGold().toString());
                            // A missing service contact value shows as an empty string after its
                            // label instead of the text "null".
                            weihu.setText(getString(R.string.wodeweihy) +"："+ (hyUser.getServiceSysName() != null? hyUser.getServiceSysName():""));
                            phone.setText(getString(R.string.shouji) +"："+ (hyUser.getServiceSysTel() != null? hyUser.getServiceSysTel():""));
                            weix.setText(getString(R.string.weix) +"："+ (hyUser.getServiceSysWX() != null? hyUser.getServiceSysWX():""));
                            qq.setText(getString(R.string.qq) +"："+ (hyUser.getServiceSysQQ() != null? hyUser.getServiceSysQQ():""));
                        }
                        break;
                }
            }
        });
    }

    /**
     * 显示
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the labels after returning from settings, recharge
        // or any other child screen.
        getUser();
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the register in onCreateView. Without it, the bus keeps a reference to the
        // fragment, and the next onCreateView would register a second time, which EventBus rejects
        // with an exception.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives any posted String on the main thread and ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String str){}


}
