/*
 * Shows one order, fetched by the id in the "dgOrderProductId" intent extra through
 * SysConfigService.dgOrderProductView, and lets the user act on it. The reply lands on handler,
 * which stores the order in dgOrderProductBean and calls setData to fill and show or hide the
 * views. Two buttons run a confirm-then-request flow: tijiao calls saveDoState with the reply on
 * enterHandler, and quxiao calls qxDgOrderProduct with the reply on delHandler. Both flows share
 * the dialog field, and both post "DaiGouSave_Ok" on the default EventBus when they succeed.
 * Tapping an image opens ImageInfoShowActivity with that single path.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.DgOrderProductBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.DgOrderProductGoodBeansListViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;
import com.veltezo.askdeerexpress.utils.ScrollViewUtil;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dai_gou_info)
public class DaiGouInfoActivity extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.listView2)
    private ListView listView2;
    @ViewInject(R.id.shouhr)
    private TextView shouhr;
    @ViewInject(R.id.phone)
    private TextView phone;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.quxiao)
    private Button quxiao;
    @ViewInject(R.id.daigouno)
    private TextView daigouno;
    @ViewInject(R.id.state)
    private TextView state;
    @ViewInject(R.id.img)
    private ImageView img;
    @ViewInject(R.id.guige)
    private TextView guige;
    @ViewInject(R.id.bar_num)
    private TextView bar_num;
    @ViewInject(R.id.lianjie)
    private TextView lianjie;
    @ViewInject(R.id.jiage)
    private TextView jiage;
    @ViewInject(R.id.time)
    private TextView time;
    @ViewInject(R.id.tijiao)
    private Button tijiao;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.beizhu)
    private TextView beizhu;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.baogLay)
    private RelativeLayout baogLay;
    @ViewInject(R.id.yuebuz)
    private TextView yuebuz;
    @ViewInject(R.id.nameLay)
    private RelativeLayout nameLay;
    @ViewInject(R.id.zhixLay)
    private RelativeLayout zhixLay;
    @ViewInject(R.id.xdImgLay)
    private RelativeLayout xdImgLay;
    @ViewInject(R.id.xdImg)
    private ImageView xdImg;
    @ViewInject(R.id.zfImgLay)
    private RelativeLayout zfImgLay;
    @ViewInject(R.id.zfImg)
    private ImageView zfImg;

    /**
     * Read once in onCreate and passed unchanged to every service call: the view request, its
     * retries, saveDoState and qxDgOrderProduct.
     */
    private String dgOrderProductId;
    /**
     * Wraps scrollView and swaps it between the loading view, an error view with a retry action,
     * and the real content through restore.
     */
    private LoadViewHelper helper;
    private SysConfigService sysConfigService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is looked up under the key "SysConfig"; each request made through it answers
        // by sending a Message to the Handler passed in.
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        dgOrderProductId = super.getIntent().getStringExtra("dgOrderProductId");
        // The helper must exist before showLoading here and before any reply reaches handler,
        // which calls showError or, through setData, restore.
        helper = new LoadViewHelper(scrollView);
        helper.showLoading("");
        // Starts the first load while the spinner is shown; the result arrives later on handler,
        // so the screen stays in the loading state until then.
        sysConfigService.dgOrderProductView(handler, dgOrderProductId);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One shared listener serves these five views and branches on the view id.
        quxiao.setOnClickListener(onClickListener);
        tijiao.setOnClickListener(onClickListener);
        img.setOnClickListener(onClickListener);
        zfImg.setOnClickListener(onClickListener);
        xdImg.setOnClickListener(onClickListener);
    }

    /**
     * Each branch either opens a confirmation dialog that starts a request or opens the image
     * viewer; clicks on any other id do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            switch (view.getId()){
               case R.id.tijiao:
                   // The button is only visible when setData found state 5 and enough gold, and
                   // the request is only sent from the positive button; the neutral button just
                   // closes the dialog.
                   new AlertDialog.Builder(DaiGouInfoActivity.this).setTitle(getString(R.string.dingdanzqtzdgzf)).setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dia, int which) {
                           // The dialog field is replaced on every confirm and cannot be
                           // cancelled, so the spinner stays up until enterHandler or delHandler
                           // dismisses it.
                           dialog = new ProgressDialog(DaiGouInfoActivity.this);
                           dialog.setMessage(getResources().getString(R.string.czz));
                           dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                           dialog.setIndeterminate(false);
                           dialog.setCancelable(false);
                           dialog.show();
                           sysConfigService.saveDoState(enterHandler, dgOrderProductId);
                       }
                   }).setNeutralButton(getString(R.string.cancel), null).create().show();
                   break;
                 case R.id.img:
                     // The three image branches differ only in which path they put into the
                     // one-element list sent under the key "iamgePath", spelled as it stands.
                     Intent ggIntent = new Intent(DaiGouInfoActivity.this, ImageInfoShowActivity.class);
                     ArrayList<String> ggImagePath = new ArrayList<String>();
                     // Reads dgOrderProductBean, which stays null until handler has received a
                     // non-null order.
                     ggImagePath.add(dgOrderProductBean.getGgImg());
                     Bundle ggBundle = new Bundle();
                     ggBundle.putSerializable("iamgePath", ggImagePath);
                     ggIntent.putExtras(ggBundle);

                     startActivity(ggIntent);
                     break;
                case R.id.xdImg:
                    Intent intent = new Intent(DaiGouInfoActivity.this, ImageInfoShowActivity.class);
                    ArrayList<String> iamgePath = new ArrayList<String>();
                    iamgePath.add(dgOrderProductBean.getPzXdImg());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("iamgePath", iamgePath);
                    intent.putExtras(bundle);

                    startActivity(intent);
                    break;
                 case R.id.zfImg:
                     Intent zfIntent = new Intent(DaiGouInfoActivity.this, ImageInfoShowActivity.class);
                     ArrayList<String> zfImagePath = new ArrayList<String>();
                     zfImagePath.add(dgOrderProductBean.getPzZfImg());
                     Bundle zfBundle = new Bundle();
                     zfBundle.putSerializable("iamgePath", zfImagePath);
                     zfIntent.putExtras(zfBundle);

                     startActivity(zfIntent);
                     break;
                case R.id.quxiao:
                    // Same flow as tijiao, but its reply goes to delHandler, which finishes this
                    // screen on success.
                    new AlertDialog.Builder(DaiGouInfoActivity.this).setTitle(getString(R.string.quxiaoddan)).setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dia, int which) {
                            dialog = new ProgressDialog(DaiGouInfoActivity.this);
                            dialog.setMessage(getResources().getString(R.string.czz));
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setIndeterminate(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            sysConfigService.qxDgOrderProduct(delHandler, dgOrderProductId);
                        }
                    }).setNeutralButton(getString(R.string.cancel), null).create().show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set only by handler's case 1, and read by setData, the image clicks and the list item
     * callbacks.
     */
    private DgOrderProductBean dgOrderProductBean;

    /**
     * This receives dgOrderProductView results. A what of 1 carries the order under "apply". A
     * null order shows the no-data view, and the error views retry the same request into this
     * handler.
     */
    Handler handler = new Handler() {
        // dispatchMessage is overridden, and super.dispatchMessage runs first, so the normal
        // handling still happens before the switch on what.
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // A what of 1 with a null bean is treated like an empty result rather than an
                    // error.
                    dgOrderProductBean = (DgOrderProductBean) msg.getData().getSerializable("apply");

                    if (dgOrderProductBean != null) {
                        setData();
                    } else {
                        ToastShow.toastShow(getString(R.string.nodata), DaiGouInfoActivity.this);
                        // The retry action sends the same request back into this handler, so a
                        // later success still reaches setData.
                        helper.showError(getString(R.string.nodata), getString(R.string.dianjicxshi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helper.showLoading("");
                                sysConfigService.dgOrderProductView(handler, dgOrderProductId);
                            }
                        });
                    }
                    break;
                case -1:
                    // The server text under "apply" is shown with every "ErrorMsg" removed; for
                    // example "ErrorMsgTimeout" is shown as "Timeout".
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), DaiGouInfoActivity.this, null);
                    helper.showError(msg.getData().getString("apply").replace("ErrorMsg", ""), getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            sysConfigService.dgOrderProductView(handler, dgOrderProductId);
                        }
                    });
                    break;
                // Every other what value, such as 0 or 2, is reported as a network error, again
                // with a retry.
                default:
                    ToastShow.toastShow(getString(R.string.network_err), DaiGouInfoActivity.this);
                    helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            sysConfigService.dgOrderProductView(handler, dgOrderProductId);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Fills every view from dgOrderProductBean and decides which buttons and rows are visible; it
     * ends with restore, which swaps the loading view for the content.
     */
    void setData() {
        // getDoState can return null, so it is checked before comparing with 5 to keep null from
        // being unboxed.
        if (dgOrderProductBean.getDoState() != null && dgOrderProductBean.getDoState() == 5) {
            // Gold must cover the price plus the fee, compared as doubles. For example, gold 100
            // against 90 + 10 shows tijiao, while gold 99.99 shows the yuebuz text instead.
            if(dgOrderProductBean.getGold().doubleValue() >= dgOrderProductBean.getPayMoney().add(dgOrderProductBean.getPayMoneyFwf()).doubleValue()){
                tijiao.setVisibility(View.VISIBLE);
                yuebuz.setVisibility(View.GONE);
            }else{
                yuebuz.setVisibility(View.VISIBLE);
                tijiao.setVisibility(View.GONE);
            }
        } else {
            // Any other state, null included, hides both the button and the yuebuz text.
            tijiao.setVisibility(View.GONE);
            yuebuz.setVisibility(View.GONE);
        }
        // quxiao shows for any state below 9; for example 5 shows it, while 9 or a null state
        // hides it.
        if (dgOrderProductBean.getDoState() != null && dgOrderProductBean.getDoState() < 9) {
            quxiao.setVisibility(View.VISIBLE);
        } else {
            quxiao.setVisibility(View.GONE);
        }
        // Each image row is shown only when its path is non-null, and the path is added to a fixed
        // URL prefix before loading.
        if(dgOrderProductBean.getPzXdImg() != null && dgOrderProductBean.getPzXdImg()!= null){
            ImageLoaderUtils.display(xdImg, "http://img.example"+dgOrderProductBean.getPzXdImg(), ImageView.ScaleType.CENTER_INSIDE);
            xdImgLay.setVisibility(View.VISIBLE);
        }else{
            xdImgLay.setVisibility(View.GONE);
        }
        if(dgOrderProductBean.getPzZfImg() != null && dgOrderProductBean.getPzZfImg()!= null){
            ImageLoaderUtils.display(zfImg, "http://img.example"+dgOrderProductBean.getPzZfImg(), ImageView.ScaleType.CENTER_INSIDE);
            zfImgLay.setVisibility(View.VISIBLE);
        }else{
            zfImgLay.setVisibility(View.GONE);
        }
        // With no address object, these three views keep whatever text the layout gave them.
        if (dgOrderProductBean.getDgOrderProductShdz() != null) {
            shouhr.setText(getString(R.string.shouhuor) + ":" + dgOrderProductBean.getDgOrderProductShdz().getSjUsername());
            phone.setText(getString(R.string.lianxidianhua) + ":" + dgOrderProductBean.getDgOrderProductShdz().getSjTel());
            // The region path name and the street address are joined with no separator.
            address.setText(getString(R.string.shouhuodiz) + ":" + dgOrderProductBean.getSjRegionPathName() + dgOrderProductBean.getDgOrderProductShdz().getSjAddress());
        }
        if (dgOrderProductBean.getProductName() != null) {
            nameLay.setVisibility(View.VISIBLE);
            name.setText(getString(R.string.wupmc) + ":" + dgOrderProductBean.getProductName());
        } else {
            nameLay.setVisibility(View.GONE);
        }
        // These fields are set without null checks, so a null value appears as the text "null".
        daigouno.setText(getString(R.string.daigouno) + ":" + dgOrderProductBean.getOrderNo());
        state.setText(dgOrderProductBean.getStateName());
        ImageLoaderUtils.display(img, "http://img.example" + dgOrderProductBean.getGgImg(), ImageView.ScaleType.CENTER_INSIDE);
        // Uses full-width colons here. For example, ggSl 2 with ggDesc null gives the quantity
        // label, "：2" and two trailing spaces, with no spec part.
        guige.setText(getString(R.string.shulinag) + "：" + dgOrderProductBean.getGgSl() + "  " + (dgOrderProductBean.getGgDesc() != null ? getString(R.string.guige) + "：" + dgOrderProductBean.getGgDesc() : ""));
        lianjie.setText(dgOrderProductBean.getProductUrl());
        beizhu.setText(getString(R.string.kehubeiz) + "：" + (dgOrderProductBean.getHyMsg() != null ? dgOrderProductBean.getHyMsg():""));
        // The price row shows if either amount is positive; for example, payMoney 0 with
        // payMoneyFwf 5 still shows both parts, the price as ￥0.
        if (dgOrderProductBean.getPayMoney().doubleValue() > 0 || dgOrderProductBean.getPayMoneyFwf().doubleValue() > 0) {
            jiage.setVisibility(View.VISIBLE);
            jiage.setText((dgOrderProductBean.getPayMoney() != null ? getString(R.string.jiage) + "：￥" + dgOrderProductBean.getPayMoney().toString() + "  " : "")
                    + (dgOrderProductBean.getPayMoneyFwf() != null ? getString(R.string.dianfjefuf) + "：￥" + dgOrderProductBean.getPayMoneyFwf().toString() : ""));
        } else {
            jiage.setVisibility(View.GONE);
        }
        time.setText(getString(R.string.changjiansj) + ":" + dgOrderProductBean.getCreateTime());
        // The package list and its header show only for a non-empty list; a null or empty list
        // hides both.
        if (dgOrderProductBean.getDgOrderProductGoodBeans() != null && dgOrderProductBean.getDgOrderProductGoodBeans().size() > 0) {
            baogLay.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            DgOrderProductGoodBeansListViewAdapter dgOrderProductGoodBeansListViewAdapter = new DgOrderProductGoodBeansListViewAdapter(this, dgOrderProductBean.getDgOrderProductGoodBeans());
            listView.setAdapter(dgOrderProductGoodBeansListViewAdapter);
            // The adapter reports the tapped position, which indexes the same list given to the
            // adapter to find the item's cmCode; "daigou" is passed as true.
            dgOrderProductGoodBeansListViewAdapter.setOnGuiJi(new DgOrderProductGoodBeansListViewAdapter.OnGuiJi() {
                @Override
                public void onGuiJi(int pos) {
                    Intent intent = new Intent(DaiGouInfoActivity.this, ExpressDescActivity.class);
                    intent.putExtra("cmCode", dgOrderProductBean.getDgOrderProductGoodBeans().get(pos).getCmCode());
                    intent.putExtra("daigou", true);
                    startActivity(intent);
                }
            });
            dgOrderProductGoodBeansListViewAdapter.setOnDingdan(new DgOrderProductGoodBeansListViewAdapter.OnDingdan() {
                @Override
                public void onDingdan(int pos) {
                    Intent intent = new Intent(DaiGouInfoActivity.this, YunDanInfoActivity.class);
                    // wlGoodsNamesId is sent as a String extra, built with toString on the stored
                    // value.
                    intent.putExtra("wlGoodsNamesId", dgOrderProductBean.getDgOrderProductGoodBeans().get(pos).getWlGoodsNamesId().toString());
                    startActivity(intent);
                }
            });
            // Called only after the adapter is attached, so it works on the items just set.
            ScrollViewUtil.getListviewHeight(listView, this);
        } else {
            baogLay.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        // Reached only after a non-null order has been filled in; the no-data and error paths
        // leave the error view in place instead.
        helper.restore();
    }

    /**
     * Shared by both confirm flows and closed by whichever reply handler runs.
     */
    private ProgressDialog dialog;

    /**
     * Handles the reply to qxDgOrderProduct started by the quxiao confirmation.
     */
    private Handler delHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            // The spinner is closed before the switch, so every outcome, network errors included,
            // removes it.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            switch (msg.what) {
                case 1:
                    // Only the exact string "1" counts as success; any other value, such as "0",
                    // shows the failure toast and leaves the screen open.
                    if (msg.getData().getString("apply").equals("1")) {
                        ToastShow.toastShow(getString(R.string.qx_cg), DaiGouInfoActivity.this);
                        // On success the screen closes and "DaiGouSave_Ok" is posted to the
                        // default EventBus.
                        finish();
                        EventBus.getDefault().post("DaiGouSave_Ok");
                    } else {
                        ToastShow.toastShow(getString(R.string.qx_sb), DaiGouInfoActivity.this);
                    }
                    break;
                case -1:
                    // The dismiss listener is empty, so closing the alert does nothing more.
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), DaiGouInfoActivity.this, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), DaiGouInfoActivity.this);
                    break;
            }
        }
    };

    /**
     * Handles the reply to saveDoState started by the tijiao confirmation.
     */
    private Handler enterHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            switch (msg.what) {
                case 1:
                    if (msg.getData().getString("apply").equals("1")) {
                        // Posts the same "DaiGouSave_Ok" event as the cancel flow, but keeps this
                        // screen open.
                        EventBus.getDefault().post("DaiGouSave_Ok");
                        ToastShow.toastShow(getString(R.string.xaidancg), DaiGouInfoActivity.this);
                        // Reloads the order so that setData recomputes the state text and which
                        // buttons show.
                        helper.showLoading("");
                        sysConfigService.dgOrderProductView(handler, dgOrderProductId);
                    } else {
                        ToastShow.toastShow(getString(R.string.xaidansb), DaiGouInfoActivity.this);
                    }
                    break;
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), DaiGouInfoActivity.this, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), DaiGouInfoActivity.this);
                    break;
            }
        }
    };
}
