/*
 * Shows one shipment record (company name, logo, number and a list of status entries) and lets the
 * user switch between its keys, change the courier company or number, or delete it. onCreate reads
 * the lookup ids from the Intent and calls SysConfigService.getExpressDesc. The reply arrives on
 * handler, which fills the views and stores wlExpressShBean, the state every later action reads.
 * Edit and delete go through SysConfigService.updateExpress and reply on xgHandler and delHandler.
 * The company list comes back on kdxzHandler. A successful edit or a key switch reloads the record
 * through handler again.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlExpress;
import com.veltezo.askdeerexpress.dao.pojo.WlExpressShBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.KuaidiGuijiListViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 快递信息描述
 */
@ContentView(R.layout.activity_express_desc)
public class ExpressDescActivity extends BaseActivity {

    @ViewInject(R.id.back)
    private ImageView back;//返回

    @ViewInject(R.id.logo)
    private ImageView logo;//logo

    @ViewInject(R.id.kdName)
    private TextView kdName;//公司名称

    @ViewInject(R.id.danhao)
    private TextView danhao;//单号

    @ViewInject(R.id.listView)
    private ListView listView;//信息列表

    @ViewInject(R.id.zhiButton)
    private Button zhiButton;//值按钮

    @ViewInject(R.id.delkd)
    private TextView delkd;//删除快递

    /**
     * Only hidden in daigou mode; this class gives it no click handler.
     */
    @ViewInject(R.id.huoqu)
    private TextView huoqu;

    @ViewInject(R.id.xiugai)
    private TextView xiugai;//修改快递

    /**
     * Lookup ids passed to getExpressDesc. A key switch or a successful edit replaces cmCode and
     * nulls the other three, so the next lookup uses cmCode alone.
     */
    private String cmCode;
    private String wlExpressId;
    private String wlExpressShId;
    private String wlWaybillId;
    /**
     * Read from the Intent; when true the delete, edit and huoqu views are hidden.
     */
    private boolean daigou;

    private LoadViewHelper helper;
    /**
     * Last record loaded by handler. It is null until the first success and is cleared while a key
     * switch reloads. The delete and edit dialogs only open when it is set.
     */
    private WlExpressShBean wlExpressShBean;

    private SysConfigService sysConfigService;

    /**
     * Index chosen in the key-switch dialog; -1 means nothing has been picked yet.
     */
    private int xz = -1;

    /**
     * Courier company list, fetched once via getExpressGs and reused for later picks.
     */
    private List<WlExpress> wlc;

    /**
     * Spinner shared by edit, delete and the company fetch; each of their reply handlers dismisses
     * it first.
     */
    private ProgressDialog dialog;
    /**
     * Views inside the edit dialog, kept as fields so the name click, xzkd and the confirm button
     * can reach them after the dialog is built.
     */
    private TextView name;
    private EditText num;

    /**
     * Company picked in the edit dialog; while null, the edit keeps the record's current
     * wlExpressId.
     */
    private WlExpress xzWlExpress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any of these ids may be absent and then stays null; getExpressDesc receives them as they
        // are.
        cmCode = super.getIntent().getStringExtra("cmCode");
        wlExpressId = super.getIntent().getStringExtra("wlExpressId");
        wlExpressShId = super.getIntent().getStringExtra("wlExpressShId");
        wlWaybillId = super.getIntent().getStringExtra("wlWaybillId");
        daigou = super.getIntent().getBooleanExtra("daigou", false);

        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        // helper drives the loading and error states over listView; each reply handler calls
        // restore to end the loading state.
        helper = new LoadViewHelper(listView);
        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on after
        // it.
        xiugai.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        xiugai.getPaint().setAntiAlias(true);//抗锯齿
        delkd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        delkd.getPaint().setAntiAlias(true);//抗锯齿

        back.setOnClickListener(onClickListener);
        zhiButton.setOnClickListener(onClickListener);
        xiugai.setOnClickListener(onClickListener);
        delkd.setOnClickListener(onClickListener);
        // The loading state stays until handler receives a reply.
        helper.showLoading("");
        if(daigou){
            delkd.setVisibility(View.GONE);
            xiugai.setVisibility(View.GONE);
            huoqu.setVisibility(View.GONE);
        }
        // Every getExpressDesc call in this class passes the same final "1".
        sysConfigService.getExpressDesc(handler, cmCode, wlExpressId, wlExpressShId, wlWaybillId, "1");
    }

    /**
     * Receives the courier company list requested from the name view in the edit dialog.
     */
    private Handler kdxzHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Replies that arrive once isDestroy is set are dropped, so no view or dialog is
            // touched.
            if (!isDestroy) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        // Caching the list lets later taps on the name view open the picker
                        // without another request.
                        wlc = (List<WlExpress>) msg.getData().getSerializable("apply");
                        if (wlc != null) {
                            xzkd();
                        }
                        break;
                    case -1:
                        helper.restore();
                        // The error text comes under "apply"; the "ErrorMsg" marker is stripped
                        // before it is shown.
                        ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), ExpressDescActivity.this, null);
                        break;
                    default:
                        ToastShow.toastShow(getString(R.string.network_err), ExpressDescActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * One listener serves back, zhiButton, delkd, xiugai and the name view inflated in the edit
     * dialog, told apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    ExpressDescActivity.this.finish();
                    break;
                case R.id.zhiButton:
                    // zhiButton is only made visible when there is more than one key, so this list
                    // normally has at least two entries. It stays visible while a switch reloads
                    // or after a reload found no record, when there is no bean to read.
                    if (wlExpressShBean == null) break;
                    // The keys are copied into an array because setSingleChoiceItems takes a
                    // String[].
                    String[] items = new String[wlExpressShBean.getCmCodeKeys().size()];
                    for (int i = 0; i < wlExpressShBean.getCmCodeKeys().size(); i++) {
                        items[i] = wlExpressShBean.getCmCodeKeys().get(i);
                    }
                    // Reset so the dialog opens with no item checked, and pressing confirm without
                    // a pick does nothing.
                    xz = -1;
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ExpressDescActivity.this);
                    alertBuilder.setTitle(getString(R.string.pleasexzxycxzdh));
                    alertBuilder.setSingleChoiceItems(items, xz, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            xz = i;
                        }
                    });
                    alertBuilder.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (xz != -1) {
                                try {
                                    // The second ':'-separated part of the chosen key becomes the
                                    // new cmCode, e.g. "X:123" gives "123". A key with no colon
                                    // throws; the catch logs it and nothing reloads.
                                    String[] xzkd = wlExpressShBean.getCmCodeKeys().get(xz).split(":");
                                    cmCode = xzkd[1];
                                    // The old bean is dropped and the ids are nulled, so the
                                    // lookup goes by the chosen cmCode only.
                                    wlExpressShBean = null;
                                    helper.showLoading("");
                                    wlExpressId = null;
                                    wlExpressShId = null;
                                    wlWaybillId = null;
                                    sysConfigService.getExpressDesc(handler, cmCode, wlExpressId, wlExpressShId, wlWaybillId, "1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    alertBuilder.create().show();
                    break;
                case R.id.delkd:
                    if (wlExpressShBean != null) {
                        AlertDialog.Builder delalertBuilder = new AlertDialog.Builder(ExpressDescActivity.this);
                        delalertBuilder.setTitle(getString(R.string.wengxtis));
                        delalertBuilder.setMessage(getString(R.string.delque));
                        delalertBuilder.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dia, int which) {
                                dialog = new ProgressDialog(ExpressDescActivity.this);
                                dialog.setMessage(getResources().getString(R.string.czz));
                                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                dialog.setIndeterminate(false);
                                dialog.setCancelable(false);
                                dialog.show();
                                // Delete sends the selected key both as the number and as the last
                                // argument, with action code "2"; delHandler handles the reply.
                                sysConfigService.updateExpress(delHandler, wlExpressShBean.getSelectCmCodeKey(), wlExpressShBean.getWlExpressId(), wlExpressShBean.getWlExpressShId(), "2", wlExpressShBean.getSelectCmCodeKey());
                            }
                        }).setNeutralButton(getString(R.string.cancel), null).create().show();
                    }
                    break;
                case R.id.xiugai:
                    if (wlExpressShBean != null) {
                        AlertDialog.Builder xgalertBuilder = new AlertDialog.Builder(ExpressDescActivity.this);
                        xgalertBuilder.setTitle(getString(R.string.xiugaikdxx));
                        // The dialog body is the cx_kd_item layout, prefilled with the selected
                        // key and company name.
                        View view = View.inflate(ExpressDescActivity.this, R.layout.cx_kd_item, null);//引入布局View
                        num = (EditText) view.findViewById(R.id.num);
                        name = (TextView) view.findViewById(R.id.name);
                        num.setText(wlExpressShBean.getSelectCmCodeKey());
                        name.setText(wlExpressShBean.getSelectName());
                        // Cleared so a company picked in an earlier edit dialog is not reused.
                        xzWlExpress = null;
                        // Taps on the company name come back into this listener's R.id.name case.
                        name.setOnClickListener(onClickListener);
                        xgalertBuilder.setView(view);
                        xgalertBuilder.setPositiveButton(getString(R.string.quedxg), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dia, int which) {
                                // A blank or whitespace-only number closes the dialog without
                                // sending a request.
                                if (!TextUtils.isEmpty(num.getText().toString().trim())) {
                                    dialog = new ProgressDialog(ExpressDescActivity.this);
                                    dialog.setMessage(getResources().getString(R.string.czz));
                                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    dialog.setIndeterminate(false);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    // Edit uses action code "1". The company id is the newly
                                    // picked one if any, otherwise the record's own, and the old
                                    // key goes as the last argument.
                                    sysConfigService.updateExpress(xgHandler, num.getText().toString().trim(), xzWlExpress != null ? xzWlExpress.getWlExpressId() : wlExpressShBean.getWlExpressId(), wlExpressShBean.getWlExpressShId(), "1", wlExpressShBean.getSelectCmCodeKey());
                                }
                            }
                        }).setNeutralButton(getString(R.string.cancel), null).create().show();
                    }
                    break;
                case R.id.name:
                    // A cached list opens the picker at once; otherwise it is fetched, and
                    // kdxzHandler opens the picker when it arrives.
                    if (wlc != null) {
                        xzkd();
                    } else {
                        dialog = new ProgressDialog(ExpressDescActivity.this);
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        sysConfigService.getExpressGs(kdxzHandler);
                    }
                    break;
            }
        }
    };

    /**
     * Lists the cached companies by display name. Picking one stores it in xzWlExpress and updates
     * the name view of the open edit dialog. A null or empty list shows nothing.
     */
    void xzkd() {
        if (wlc != null && wlc.size() > 0) {
            android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            alertBuilder.setTitle(getString(R.string.please_select));
            String[] names = new String[wlc.size()];
            for (int i = 0; i < wlc.size(); i++) {
                names[i] = wlc.get(i).getEname();
            }
            alertBuilder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int index) {
                    xzWlExpress = wlc.get(index);
                    name.setText(xzWlExpress.getEname());
                }
            });
            alertBuilder.create().show();
        }
    }

    /**
     * Handles the edit reply; "1" under "apply" means success, and any other value shows the
     * failure toast.
     */
    private Handler xgHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroy) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        if (msg.getData().getString("apply").equals("1")) {
                            ToastShow.toastShow(getString(R.string.xiugaicg), ExpressDescActivity.this);
                            // The reply carries the number to use under "cmCode". The record is
                            // reloaded by that number alone, and handler updates the views when
                            // the reload returns.
                            cmCode = msg.getData().getString("cmCode");
                            wlExpressId = null;
                            wlExpressShId = null;
                            wlWaybillId = null;
                            sysConfigService.getExpressDesc(handler, cmCode, wlExpressId, wlExpressShId, wlWaybillId, "1");
                        } else {
                            ToastShow.toastShow(getString(R.string.xiugaisb), ExpressDescActivity.this);
                        }

                        break;
                    case -1:
                        helper.restore();
                        ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), ExpressDescActivity.this, null);
                        break;
                    default:
                        ToastShow.toastShow(getString(R.string.network_err), ExpressDescActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Handles the delete reply; on "1" the activity finishes, and any other value shows the
     * failure toast.
     */
    private Handler delHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroy) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        if (msg.getData().getString("apply").equals("1")) {
                            ToastShow.toastShow(getString(R.string.del_cg), ExpressDescActivity.this);
                            ExpressDescActivity.this.finish();
                        } else {
                            ToastShow.toastShow(getString(R.string.del_sb), ExpressDescActivity.this);
                        }

                        break;
                    case -1:
                        helper.restore();
                        ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), ExpressDescActivity.this, null);
                        break;
                    default:
                        ToastShow.toastShow(getString(R.string.network_err), ExpressDescActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Handles every getExpressDesc reply, whether it comes from onCreate, a key switch, a retry or
     * a successful edit.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroy) {
                switch (msg.what) {
                    case 1:
                        helper.restore();
                        // A null record leaves the previous header and list in place.
                        wlExpressShBean = (WlExpressShBean) msg.getData().getSerializable("apply");
                        if (wlExpressShBean != null) {
                            // The switch button appears only when there are two or more keys to
                            // choose among.
                            if (wlExpressShBean.getCmCodeKeys() != null && wlExpressShBean.getCmCodeKeys().size() > 1) {
                                zhiButton.setVisibility(View.VISIBLE);
                            } else {
                                zhiButton.setVisibility(View.GONE);
                            }
                            kdName.setText(wlExpressShBean.getWlExpressName());
                            // The record's logo path is appended to a fixed host prefix to form
                            // the image address.
                            ImageLoaderUtils.display(logo, "http://logistics.example" + wlExpressShBean.getLogoUrl(), ImageView.ScaleType.FIT_XY);
                            danhao.setText(wlExpressShBean.getCmCode());
                            // A new adapter is built on each load, so the list shows the status
                            // entries of the latest record.
                            listView.setAdapter(new KuaidiGuijiListViewAdapter(ExpressDescActivity.this, wlExpressShBean.getWlExpressShStatus()));
                        }
                        break;
                    case -1:
                        helper.restore();
                        ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), ExpressDescActivity.this, null);
                        break;
                    default:

                        ToastShow.toastShow(getString(R.string.network_err), ExpressDescActivity.this);
                        // A network failure shows a retry view; a tap reloads with whatever ids
                        // are current at that moment.
                        helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helper.showLoading("");
                                sysConfigService.getExpressDesc(handler, cmCode, wlExpressId, wlExpressShId, wlWaybillId, "1");
                            }
                        });
                        break;
                }
            }
        }
    };
}
