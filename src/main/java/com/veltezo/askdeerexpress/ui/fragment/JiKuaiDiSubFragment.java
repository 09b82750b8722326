/*
 * Drives a parcel-order form: up to five parcel rows, a channel list, a warehouse address,
 * insurance and drop-ship options, a delivery-time pick, a remark and a terms checkbox. On view
 * creation `findById` wires the views and asks `sysConfigService.inXd` for starting data, and
 * `inXdHandler` fills the form from either the user's address or an existing waybill before
 * requesting warehouses (`rcHandler`) and channels (`qdHandler`) for that region path. `save`
 * checks the form and sends `saveWaybillKjkc` with its reply on `saveHandler`, while the cancel
 * button sends `delWlWaybill` with its reply on `delHandler`. The handlers, click listeners and
 * dialogs share the fields `inXd`, `list`, `wlBjbQdShowBeens`, `wlWarehouseBeens`, `dialog` and
 * `yyxz`. Save, cancel and the address row read `inXd`, so they rely on `inXdHandler` having
 * stored it first.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUserAddress;
import com.veltezo.askdeerexpress.dao.pojo.InXd;
import com.veltezo.askdeerexpress.dao.pojo.SysContent;
import com.veltezo.askdeerexpress.dao.pojo.SysParameterSelBean;
import com.veltezo.askdeerexpress.dao.pojo.SysParameterSelBeanNV;
import com.veltezo.askdeerexpress.dao.pojo.WlBjbQdShowBean;
import com.veltezo.askdeerexpress.dao.pojo.WlExpressShBean;
import com.veltezo.askdeerexpress.dao.pojo.WlGoodsNamesBean;
import com.veltezo.askdeerexpress.dao.pojo.WlWarehouseBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.activity.ShouAddressManageActivity;
import com.veltezo.askdeerexpress.ui.utils.JiKuaiDiWlBjbQdShowBeanAdapter;
import com.veltezo.askdeerexpress.ui.utils.JiKuaiDiWlExpressShBeanAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ScrollViewUtil;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 计快递
 */
public class JiKuaiDiSubFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; every view lookup in findById searches inside it.
     */
    private View viewFragment;
    private ListView listView;
    /**
     * Rows of the parcel list. findById seeds one blank row so there is always something to tap at
     * start. A row counts as filled when getSelectCmCodeKey is non-null, and save refuses to
     * continue while any row lacks it.
     */
    private List<WlExpressShBean> list = new ArrayList<>();
    /**
     * Adapter over list; its add and delete callbacks are set in findById and edit list in place
     * before notifying.
     */
    private JiKuaiDiWlExpressShBeanAdapter adapter;
    private ImageView addkuaid;//添加快递
    private Button quxiao;//取消单号
    private TextView saddress, rcaddress;//收货地址，入仓
    private ImageView copyAddress;//复制入仓地址
    private ListView listViewqd;//渠道
    private JiKuaiDiWlBjbQdShowBeanAdapter adapterQd;
    /**
     * Channel rows shown by adapterQd. The same list instance is handed to the adapter, so
     * qdHandler refills it with clear and addAll rather than replacing it. adapterQd.getXz returns
     * the selected index into this list, with -1 meaning none is selected.
     */
    private List<WlBjbQdShowBean> wlBjbQdShowBeens = new ArrayList<>();
    /**
     * Warehouses for the current region, set by rcHandler. Only element 0 is used for the shown
     * address, the copy button and the save request; null or empty makes save stop with the rucsb
     * toast.
     */
    private List<WlWarehouseBean> wlWarehouseBeens;//入仓点
    private RelativeLayout dfLay;//代发
    private TextView baojfy;//保价费用
    private RelativeLayout bjLay;//保价
    private RelativeLayout baojjeLay;//保价金额
    private ScrollView scrollView;
    /**
     * Wraps scrollView: shows loading until inXd arrives, restores the form on success, and shows
     * an error view with a retry button otherwise.
     */
    private LoadViewHelper helper;
    private SysConfigService sysConfigService;
    /**
     * Starting data from the inXd request; it carries either a user address or an existing
     * waybill. onActivityResult replaces or clears its address in place.
     */
    private InXd inXd;
    private CheckBox dfCheckBox;//代发checkbox
    private CheckBox bjCheckBox;//保价checkbox
    private Button lijixd;
    private EditText editTextBj;//保价金额
    private TextView bjdw, bjdw1;//保价单位
    /**
     * Read from the arguments and passed as is to the inXd request, so null asks for a new order.
     * Non-null also shows the cancel row and makes a successful save finish the activity.
     */
    private String wlWaybillId;//传入的订单Id 不为空即编辑
    private RelativeLayout quxiaoLay;//取消订单 默认隐藏；
    private TextView yueyt;//预约
    private RelativeLayout pssjLay, shouAddressLay;//配送时间，收货地址
    /**
     * Delivery-time options, fetched once through yyHanlder and reused on later taps of the
     * delivery-time row.
     */
    private SysParameterSelBean ssSelBean;
    /**
     * Dialog built by tcyy; its button listeners dismiss it through this field.
     */
    private AlertDialog ad;
    /**
     * Shared progress dialog. Each request path replaces it with a new one, and the reply handlers
     * dismiss whichever one is current when they run.
     */
    private ProgressDialog dialog;
    private Button saveOrder;
    private CheckBox checkBoxtk;//条款
    private TextView taikuan;//条款
    private EditText beizhu;

    /**
     * A fragment needs a public no-argument constructor so the system can re-create it; arguments
     * travel in the Bundle instead.
     */
    public JiKuaiDiSubFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout and lets findById bind views and start loading; the returned root is
     * what the fragment shows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewFragment = inflater.inflate(R.layout.fragment_ji_kuai_di_sub, null);
        findById();
        return viewFragment;
    }

    /**
     * Binds every view, builds both adapters and their callbacks, registers the shared click
     * listener, and lastly starts the inXd request. The loading view is shown before the request
     * so the form is hidden until inXdHandler answers.
     */
    void findById() {
        // getArguments must be set by whoever creates this fragment; a missing key yields null and
        // the form works as a new order.
        wlWaybillId = super.getArguments().getString("wlWaybillId");
        listView = (ListView) viewFragment.findViewById(R.id.listView);
        addkuaid = (ImageView) viewFragment.findViewById(R.id.addkuaid);
        scrollView = (ScrollView) viewFragment.findViewById(R.id.scrollView);
        saddress = (TextView) viewFragment.findViewById(R.id.saddress);
        rcaddress = (TextView) viewFragment.findViewById(R.id.rcaddress);
        copyAddress = (ImageView) viewFragment.findViewById(R.id.copyAddress);
        listViewqd = (ListView) viewFragment.findViewById(R.id.listViewqd);
        dfLay = (RelativeLayout) viewFragment.findViewById(R.id.dfLay);
        baojfy = (TextView) viewFragment.findViewById(R.id.baojfy);
        bjLay = (RelativeLayout) viewFragment.findViewById(R.id.bjLay);
        baojjeLay = (RelativeLayout) viewFragment.findViewById(R.id.baojjeLay);
        dfCheckBox = (CheckBox) viewFragment.findViewById(R.id.dfCheckBox);
        bjCheckBox = (CheckBox) viewFragment.findViewById(R.id.bjCheckBox);
        quxiao = (Button) viewFragment.findViewById(R.id.quxiao);
        editTextBj = (EditText) viewFragment.findViewById(R.id.editTextBj);
        bjdw = (TextView) viewFragment.findViewById(R.id.bjdw);
        yueyt = (TextView) viewFragment.findViewById(R.id.yueyt);
        pssjLay = (RelativeLayout) viewFragment.findViewById(R.id.pssjLay);
        shouAddressLay = (RelativeLayout) viewFragment.findViewById(R.id.shouAddressLay);
        saveOrder = (Button) viewFragment.findViewById(R.id.saveOrder);
        lijixd = (Button) viewFragment.findViewById(R.id.lijixd);
        checkBoxtk = (CheckBox) viewFragment.findViewById(R.id.checkBoxtk);
        taikuan = (TextView) viewFragment.findViewById(R.id.taikuan);
        beizhu= (EditText) viewFragment.findViewById(R.id.beizhu);
        quxiaoLay = (RelativeLayout) viewFragment.findViewById(R.id.quxiaoLay);
        bjdw1 = (TextView) viewFragment.findViewById(R.id.bjdw1);

        // The cancel row stays hidden unless an existing waybill id was passed in.
        if (wlWaybillId != null) quxiaoLay.setVisibility(View.VISIBLE);

        // The service is looked up by the name "SysConfig"; every network request in this file
        // goes through it and answers on one of the Handler fields.
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", getActivity());

        helper = new LoadViewHelper(scrollView);
        helper.showLoading("");

        // One blank row so the list is not empty before any data loads; onAdd treats a row with a
        // null key as a free slot.
        list.add(new WlExpressShBean());
        adapter = new JiKuaiDiWlExpressShBeanAdapter(getActivity(), list);
        adapterQd = new JiKuaiDiWlBjbQdShowBeanAdapter(getActivity(), wlBjbQdShowBeens);
        listViewqd.setAdapter(adapterQd);
        // Picking a channel copies its getJfdwName into both unit labels beside the insurance
        // amount and fee.
        adapterQd.setOnQd(new JiKuaiDiWlBjbQdShowBeanAdapter.OnQd() {
            @Override
            public void onQd(int pos) {
                if (wlBjbQdShowBeens != null) {
                    bjdw.setText(wlBjbQdShowBeens.get(pos).getJfdwName());
                    bjdw1.setText(wlBjbQdShowBeens.get(pos).getJfdwName());
                }
            }
        });
        listView.setAdapter(adapter);
        // ScrollViewUtil.getListviewHeight is rerun after each change to either list's rows
        // throughout this file.
        ScrollViewUtil.getListviewHeight(listView, getActivity());
        // Filled row tapped: the dialog opens with that row as "selectEx" and its result replaces
        // the row at pos. Blank row tapped: the dialog opens with no arguments and its result
        // fills the first blank row, which need not be the tapped one. Example: rows [filled,
        // blank, blank], tap index 2, the result lands at index 1.
        adapter.setOnAdd(new JiKuaiDiWlExpressShBeanAdapter.onAdd() {
            @Override
            public void onClick(int pos) {
                if (list.get(pos).getSelectCmCodeKey() != null) {
                    final JiKuaiDiAddDialog addDialog = new JiKuaiDiAddDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectEx", list.get(pos));
                    addDialog.setArguments(bundle);
                    addDialog.show(getActivity().getSupportFragmentManager(), "");
                    // The submit callback is attached after show and belongs to this dialog
                    // instance only.
                    addDialog.setOnTijiao(new JiKuaiDiAddDialog.OnTijiao() {
                        @Override
                        public void onTijiao(WlExpressShBean selectEx) {
                            list.set(pos, selectEx);
                            addDialog.dismiss();
                            adapter.notifyDataSetChanged();
                            ScrollViewUtil.getListviewHeight(listView, getActivity());
                        }
                    });
                } else {
                    final JiKuaiDiAddDialog addDialog = new JiKuaiDiAddDialog();
                    addDialog.show(getActivity().getSupportFragmentManager(), "");
                    addDialog.setOnTijiao(new JiKuaiDiAddDialog.OnTijiao() {
                        @Override
                        public void onTijiao(WlExpressShBean selectEx) {
                            // Scans from the top for the first row whose key is null; if none is
                            // blank the result is dropped, though the dialog still closes.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getSelectCmCodeKey() == null) {
                                    list.set(i, selectEx);
                                    break;
                                }
                            }
                            addDialog.dismiss();
                            adapter.notifyDataSetChanged();
                            ScrollViewUtil.getListviewHeight(listView, getActivity());
                        }
                    });
                }
            }
        });
        // First refuses to delete a row whose code matches a loaded goods entry with getHyCanEdit
        // equal to "0", showing the baogrkwfsc toast; otherwise removes as described below.
        adapter.setOnDel(new JiKuaiDiWlExpressShBeanAdapter.onDel() {
            @Override
            public void onClick(int pos) {
                if (inXd != null && inXd.getWlNameGoods() != null)
                    for (WlGoodsNamesBean wnb : inXd.getWlNameGoods()) {
                        // Matching is by cmCode against the row's selected key; a blank row's key
                        // is null, so equals returns false and blank rows are never blocked here.
                        if (wnb.getCmCode().equals(list.get(pos).getSelectCmCodeKey()) && wnb.getHyCanEdit() != null && wnb.getHyCanEdit().equals("0")) {
                            ToastShow.toastShow(getString(R.string.baogrkwfsc), getActivity());
                            return;
                        }
                    }
                // When there is more than one row, the tapped row is dropped. With a single row, it
                // is removed only if it is filled, and the blank row below then keeps the list
                // non-empty.
                if (list.size() > 1) {
                    list.remove(pos);
                    adapter.notifyDataSetChanged();
                    ScrollViewUtil.getListviewHeight(listView, getActivity());
                } else {
                    if (list.get(pos).getSelectCmCodeKey() != null) {
                        // With a single row, list.size() - 1 is 0, the same index as pos.
                        list.remove(list.size() - 1);
                        adapter.notifyDataSetChanged();
                        ScrollViewUtil.getListviewHeight(listView, getActivity());
                    }
                    // After that removal the list is empty and gets a fresh blank row; a lone
                    // blank row is left untouched by the branch above.
                    if (list.size() == 0) {
                        list.add(new WlExpressShBean());
                        adapter.notifyDataSetChanged();
                        ScrollViewUtil.getListviewHeight(listView, getActivity());
                    }
                }
            }
        });

        // All these views share onClickListener, which switches on the view id.
        quxiao.setOnClickListener(onClickListener);
        addkuaid.setOnClickListener(onClickListener);
        rcaddress.setOnClickListener(onClickListener);
        dfLay.setOnClickListener(onClickListener);
        copyAddress.setOnClickListener(onClickListener);
        bjLay.setOnClickListener(onClickListener);
        pssjLay.setOnClickListener(onClickListener);//配送时间
        shouAddressLay.setOnClickListener(onClickListener);
        saveOrder.setOnClickListener(onClickListener);
        lijixd.setOnClickListener(onClickListener);
        taikuan.setOnClickListener(onClickListener);//条款

        // Starts the first load; the reply arrives on inXdHandler, which also issues the warehouse
        // and channel requests.
        sysConfigService.inXd(inXdHandler, wlWaybillId);
    }

    /**
     * 重置信息
     */
    void initInfo() {
        // Used after a successful save: one blank row, empty remark, insurance off and hidden,
        // drop-ship off, no delivery-time pick, no channel pick, amount "0". The address,
        // warehouse, channel list and terms checkbox are left as they are.
        list.clear();
        list.add(new WlExpressShBean());
        adapter.notifyDataSetChanged();

        beizhu.setText(null);
        bjCheckBox.setChecked(false);
        baojjeLay.setVisibility(View.GONE);
        dfCheckBox.setChecked(false);

        // -1 means no delivery time picked, so save falls back to the waybill's stored type if
        // any.
        yyxz = -1;
        yueyt.setText(getString(R.string.please_select));

        adapterQd.setXz(-1);
        adapterQd.notifyDataSetChanged();
        // Setting "0" also runs any fee watcher already attached to the amount field, which then
        // shows a fee of "0".
        editTextBj.setText("0");

        ScrollViewUtil.getListviewHeight(listViewqd, getActivity());
        ScrollViewUtil.getListviewHeight(listView, getActivity());
    }

    //Handler
    //获取默认入仓处
    private Handler rcHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage runs the normal handleMessage, which these handlers do not
            // override, so the switch after it does the real work. Each Handler here binds to the
            // looper of the thread that creates the fragment.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // Every reply in this file carries its payload under the "apply" key.
                    wlWarehouseBeens = (List<WlWarehouseBean>) msg.getData().getSerializable("apply");
                    if (wlWarehouseBeens != null && wlWarehouseBeens.size() > 0)
                        rcaddress.setText(wlWarehouseBeens.get(0).getRcAddress() + "\n" + wlWarehouseBeens.get(0).getRcTel());
                    else rcaddress.setText(getString(R.string.rucsb));
                    break;
                case -1:
                    // The server's error text has the "ErrorMsg" marker stripped before it is
                    // shown in a dialog.
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), getActivity(), null);
                    break;
                default:
                    wlWarehouseBeens = null;
                    rcaddress.setText(getString(R.string.rucsb));
                    break;
            }
        }
    };
    //获取渠道
    private Handler qdHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    List<WlBjbQdShowBean> wb = (List<WlBjbQdShowBean>) msg.getData().getSerializable("apply");
                    // getWlBjbQdShow is the channel stored on the loaded data; this reply reads
                    // inXd without a check, so it relies on inXd being set.
                    if (inXd.getWlBjbQdShow() != null && wb != null)
                        for (int i = 0; i < wb.size(); i++)
                            if (wb.get(i).getWlBjbQdId().equals(inXd.getWlBjbQdShow().getWlBjbQdId())) {
                                adapterQd.setXz(i);
                            }
                    if (wb != null && wb.size() > 0) {
                        wlBjbQdShowBeens.clear();
                        wlBjbQdShowBeens.addAll(wb);
                        adapterQd.notifyDataSetChanged();
                        ScrollViewUtil.getListviewHeight(listViewqd, getActivity());
                    }
                    break;
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), getActivity(), null);
                    break;
            }
        }
    };
    //获取新地寻单接口数据
    private Handler inXdHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    inXd = (InXd) msg.getData().getSerializable("apply");
                    if (inXd != null) {
                        // The form is restored only when a payload arrived; a null payload falls
                        // to the retry view below.
                        helper.restore();
                        if (inXd.getHyUserAddress() != null) {//选择收货地址
                            // Address text is country + city + optional cityQy + address, falling
                            // back to district when address is empty. Example: address "" and
                            // district "D" gives country+city+cityQy+"D".
                            saddress.setText(inXd.getHyUserAddress().getCountry() +
                                    inXd.getHyUserAddress().getCity() +
                                    (inXd.getHyUserAddress().getCityQy() != null ? inXd.getHyUserAddress().getCityQy() : "") +
                                    (!TextUtils.isEmpty(inXd.getHyUserAddress().getAddress()) ? inXd.getHyUserAddress().getAddress() : inXd.getHyUserAddress().getDistrict()));

                            sysConfigService.getRcck(rcHandler, null, inXd.getHyUserAddress().getRegionPath());
                            sysConfigService.getQd(qdHandler, null, inXd.getHyUserAddress().getRegionPath());
                        } else if (inXd.getWlWaybill() != null) {
                            if (inXd.getWlFyWaybill() != null) {
                                //代发设置
                                if (inXd.getWlFyWaybill().getDfState() != null && inXd.getWlFyWaybill().getDfState() == 1) {
                                    dfCheckBox.setChecked(true);
                                }
                                //保价设置
                                if (inXd.getWlFyWaybill().getBx() != null && inXd.getWlFyWaybill().getBx() == 1) {
                                    // The watcher is attached before the amount is written, so the
                                    // setText further down computes the fee at once.
                                    editTextBj.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Parses the typed amount: zero or negative shows fee
                                            // 0, a positive value goes through the fee formula.
                                            try {
                                                Double je = Double.parseDouble(s.toString());
                                                if (je <= 0) {
                                                    baojfy.setText("0");
                                                } else {
                                                    // Insurance fee is the entered amount times 0.03,
                                                    // rounded half-up to two decimals; for example 250
                                                    // gives 7.50. The factor is an exact 0.03, so a fee
                                                    // ending in half a cent rounds up.
                                                    BigDecimal sl = new BigDecimal(je).multiply(new BigDecimal("0.03"));
                                                    baojfy.setText(sl.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                                                }
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                                if (s.toString().equals("")) {
                                                    baojfy.setText("0");
                                                } else {//输入过多了
                                                    editTextBj.setText("0");
                                                    baojfy.setText("0");
                                                }
                                            }
                                        }
                                    });
                                    bjCheckBox.setChecked(true);
                                    baojjeLay.setVisibility(View.VISIBLE);
                                    // A null stored amount leaves the field empty, which this
                                    // watcher turns into fee 0.
                                    editTextBj.setText(inXd.getWlFyWaybill().getBxJe() != null ? inXd.getWlFyWaybill().getBxJe().toString() : "");
                                }
                            }
                            // Only the saved delivery-time name is shown here; yyxz stays -1 and
                            // tcyy later preselects the option with the same name.
                            if (inXd.getWlWaybill().getWlWaybillYsgh() != null && inXd.getWlWaybill().getWlWaybillYsgh().getPsTimeTypeName() != null) {
                                yueyt.setText(inXd.getWlWaybill().getWlWaybillYsgh().getPsTimeTypeName());
                            }
                            if (inXd.getWlWaybill().getMsg() != null) {
                                beizhu.setText(inXd.getWlWaybill().getMsg());
                            }
                            //货物
                            if (inXd.getWlNameGoods() != null) {
                                // Loaded goods replace all rows: each entry becomes a filled row
                                // with name, cmCode and express name. The two row id fields stay
                                // unset, so save sends "0" for them in shIdCmCode.
                                list.clear();
                                for (WlGoodsNamesBean wnb : inXd.getWlNameGoods()) {
                                    WlExpressShBean wsb = new WlExpressShBean();
                                    wsb.setWjName(wnb.getNames());
                                    wsb.setSelectCmCodeKey(wnb.getCmCode());
                                    wsb.setWlExpressName(wnb.getWlExpressName());
                                    list.add(wsb);
                                }
                                adapter.notifyDataSetChanged();
                                ScrollViewUtil.getListviewHeight(listView, getActivity());
                            }
                            // The waybill's stored address text is shown as is, and its region
                            // path drives both lookups.
                            saddress.setText(inXd.getWlWaybill().getSjAddress());
                            sysConfigService.getRcck(rcHandler, null, inXd.getWlWaybill().getSjRegionPath());
                            sysConfigService.getQd(qdHandler, null, inXd.getWlWaybill().getSjRegionPath());
                        } else {//没有默认地址，也没有未完成的订单/
                            saddress.setText(getString(R.string.dianjitianxshdz));
                            sysConfigService.getRcck(rcHandler, null, null);//获取默认仓库
                        }
                    } else {
                        // A null payload shows a network toast and an error view whose button
                        // repeats the same request.
                        ToastShow.toastShow(getString(R.string.network_err), getActivity());
                        helper.showError(getString(R.string.network_err),
                                getString(R.string.dianjicxshi),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        helper.showLoading("");
                                        // The retry requests inXd with the waybill id passed in the
                                        // arguments.
                                        sysConfigService.inXd(inXdHandler, wlWaybillId);
                                    }
                                });
                    }
                    break;
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), getActivity(), null);
                    break;
                // Any other reply code is treated as a network failure with the same retry view.
                default:
                    ToastShow.toastShow(getString(R.string.network_err), getActivity());
                    helper.showError(getString(R.string.network_err),
                            getString(R.string.dianjicxshi),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    helper.showLoading("");
                                    sysConfigService.inXd(inXdHandler, wlWaybillId);
                                }
                            });
                    break;
            }
        }
    };

    //菜单点击事件
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both buttons run the same save checks; "1" goes through an extra info dialog
                // before the summary, "0" goes straight to the summary. The value is also sent to
                // the server as is.
                case R.id.lijixd:
                    save("1");
                    break;
                case R.id.saveOrder:
                    save("0");
                    break;
                case R.id.taikuan://条款
                    // A non-cancelable spinner stays up until tkHanlder dismisses it.
                    dialog = new ProgressDialog(getActivity());
                    dialog.setMessage(getResources().getString(R.string.czz));
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式,
                    // 设置ProgressDialog 是否为不明确的状态
                    dialog.setIndeterminate(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    // Requests the content stored under the key "YS_QY_TK"; tkHanlder shows it and
                    // can tick the terms checkbox.
                    sysConfigService.sysgetSysContentBean(tkHanlder, "YS_QY_TK");
                    break;
                case R.id.pssjLay:
                    // The options are fetched only once; later taps open the picker straight from
                    // the cached ssSelBean.
                    if (ssSelBean == null) {
                        dialog = new ProgressDialog(getActivity());
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式,
                        // 设置ProgressDialog 是否为不明确的状态
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        sysConfigService.getSysParameterSelBean(yyHanlder);
                    } else {
                        tcyy();
                    }
                    break;
                // Turning on shows the amount row and attaches a fee watcher; turning off only
                // hides the row and keeps the typed text, and save sends no amount while the box
                // is unticked.
                case R.id.bjLay: //保价
                    if (bjCheckBox.isChecked()) {
                        bjCheckBox.setChecked(false);
                        baojjeLay.setVisibility(View.GONE);
                    } else {
                        bjCheckBox.setChecked(true);
                        baojjeLay.setVisibility(View.VISIBLE);
                        editTextBj.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    Double je = Double.parseDouble(s.toString());
                                    if (je <= 0) {
                                        baojfy.setText("0");
                                    } else {
                                        // Same fee rule as the watcher attached when restoring a
                                        // waybill: 100 gives 3.00, 5000 gives 150.00.
                                        BigDecimal sl = new BigDecimal(je).multiply(new BigDecimal("0.03"));
                                        baojfy.setText(sl.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    if (s.toString().equals("")) {
                                        baojfy.setText("0");
                                    } else {//输入过多了
                                        editTextBj.setText("0");
                                        baojfy.setText("0");
                                    }
                                }
                            }
                        });
                    }
                    break;
                case R.id.dfLay: //代发
                    // The whole row toggles the checkbox, so a tap anywhere on it flips drop-ship.
                    if (dfCheckBox.isChecked()) {
                        dfCheckBox.setChecked(false);
                    } else {
                        dfCheckBox.setChecked(true);
                    }
                    break;
                case R.id.copyAddress:
                    // Copies the shown text (address, a newline, phone) only when a warehouse is
                    // loaded; otherwise the tap does nothing and shows no message.
                    if (wlWarehouseBeens != null && wlWarehouseBeens.size() > 0) {
                        ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("text", rcaddress.getText().toString());
                        myClipboard.setPrimaryClip(myClip);
                        ToastShow.toastShow(getString(R.string.yifuzjhianjb), getActivity());
                    }
                    break;
                case R.id.addkuaid://添加快递
                    // At most five rows; a sixth add is refused with a toast and the list is left
                    // unchanged.
                    if (list.size() >= 5) {
                        ToastShow.toastShow(getString(R.string.zuiduotjsk), getActivity());
                    } else {
                        list.add(new WlExpressShBean());
                        adapter.notifyDataSetChanged();
                        ScrollViewUtil.getListviewHeight(listView, getActivity());
                    }
                    break;
                case R.id.quxiao://取消单号
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.quedyqxddm))
                            .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dia, int which) {
                                    // Cancel is refused when the waybill state is above 1, or when
                                    // any goods entry has rcState above 1; a null rcState does not
                                    // block.
                                    if (inXd.getWlWaybill().getState() > 1) {
                                        ToastShow.toastShow(getString(R.string.dingdnayisxbunqx), getActivity());
                                        return;
                                    }
                                    if (inXd.getWlNameGoods() != null && inXd.getWlNameGoods().size() > 0) {
                                        for (WlGoodsNamesBean wnb : inXd.getWlNameGoods()) {
                                            if (wnb.getRcState() != null && wnb.getRcState() > 1) {
                                                ToastShow.toastShow(getString(R.string.dingdnayisxbunqx), getActivity());
                                                return;
                                            }
                                        }
                                    }
                                    dialog = new ProgressDialog(getActivity());
                                    dialog.setMessage(getResources().getString(R.string.czz));
                                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式,
                                    // 设置ProgressDialog 是否为不明确的状态
                                    dialog.setIndeterminate(false);
                                    dialog.setCancelable(false);
                                    dialog.show();

                                    // Deletes by the loaded waybill's id; delHandler closes the
                                    // spinner and reports the result.
                                    sysConfigService.delWlWaybill(delHandler, inXd.getWlWaybill().getWlWaybillId().toString());
                                }
                            })
                            .setNeutralButton(getString(R.string.cancel), null)
                            .create().show();
                    break;
                case R.id.shouAddressLay://历史收货地址
                    // Opens the address manager with the current address; its reply is handled in
                    // onActivityResult by result code (107 or 108), and the request code 101 is
                    // not checked there.
                    Intent intent = new Intent(getActivity(), ShouAddressManageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("HyUserAddress", inXd.getHyUserAddress());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                    break;
            }
        }
    };
    /**
     * Save reply. A non-null payload shows success, resets the form with initInfo, posts the
     * string event "Order_OK" on the default EventBus, and finishes the activity when editing an
     * existing waybill.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The spinner is closed first, whatever the reply code.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            switch (msg.what) {
                case 1:
                    InXd ix = (InXd) msg.getData().getSerializable("apply");
                    if (ix != null) {
                        ToastShow.toastShow(getString(R.string.baoccg), getActivity());
                        initInfo();
                        EventBus.getDefault().post("Order_OK");
                        if (wlWaybillId != null) getActivity().finish();
                    } else ToastShow.toastShow(getString(R.string.network_err), getActivity());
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

    //点击 立即下单 稍后下单
    void save(String bxOtj) {
        if (checkBoxtk.isChecked()) {
            // Holds one entry per row, code_expressId_expressShId_name, joined by commas; missing
            // ids become "0" and a missing name "?". Example: codes A and B, no ids, names x and y
            // give "A_0_0_x,B_0_0_y".
            StringBuffer shIdCmCode = new StringBuffer("");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSelectCmCodeKey() == null) {
                    ToastShow.toastShow(getString(R.string.qingjiangkddh), getActivity());
                    return;
                }
                shIdCmCode.append(list.get(i).getSelectCmCodeKey() + "_"
                        + (list.get(i).getWlExpressId() != null ? list.get(i).getWlExpressId().toString() : "0") + "_"
                        + (list.get(i).getWlExpressShId() != null ? list.get(i).getWlExpressShId().toString() : "0") + "_"
                        + (list.get(i).getWjName() != null ? list.get(i).getWjName().toString() : "?"));
                // A null name was written as "?" above, but this check rejects it anyway, so no
                // request carries that placeholder.
                if (wjName(list.get(i).getWjName())) {
                    ToastShow.toastShow(getString(R.string.qingshuruzqdehwmc), getActivity());
                    return;
                }
                // Commas go only between rows, so the last entry has no trailing separator.
                if (i < list.size() - 1) shIdCmCode.append(",");
            }
            // An address counts when inXd has a user address, or when the waybill still has
            // sjAddress. Picking a new address clears sjAddress, and result 108 clears the user
            // address.
            if (inXd.getHyUserAddress() == null && (inXd.getWlWaybill() == null || (inXd.getWlWaybill() != null && inXd.getWlWaybill().getSjAddress() == null))) {
                ToastShow.toastShow(getString(R.string.qingcjshdz), getActivity());
                return;
            }
            // No channel chosen: -1 is set by initInfo, by onActivityResult after a new address,
            // and as the picker's empty state.
            if (adapterQd.getXz() == -1) {
                ToastShow.toastShow(getString(R.string.qingxzhyqd), getActivity());
                return;
            }
            // Without a loaded warehouse the whole order step is skipped and the rucsb toast is
            // shown at the end.
            if (wlWarehouseBeens != null && wlWarehouseBeens.size() > 0) {
                if (bjCheckBox.isChecked()) {
                    if (TextUtils.isEmpty(editTextBj.getText().toString())) {
                        ToastShow.toastShow(getString(R.string.qingshurubjje), getActivity());
                        return;
                    }
                    // An unparsable amount leaves je null and is rejected the same way as zero or
                    // negative.
                    Double je = null;
                    try {
                        je = Double.parseDouble(editTextBj.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (je == null || je <= 0) {
                        ToastShow.toastShow(getString(R.string.qingshurubjje), getActivity());
                        return;
                    }
                    // Amounts below 100 or above 5000 are rejected with a dialog whose button
                    // writes the nearest bound into the field; nothing is sent, so the user must
                    // tap save again. Example: 99.5 fails, 100 and 5000 pass, 5000.01 fails.
                    if (je < 100f) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.wengxtis))
                                .setMessage(getString(R.string.baoxianjebunengdiyu100) + wlBjbQdShowBeens.get(adapterQd.getXz()).getJfdwName())
                                .setPositiveButton(getString(R.string.xiugaiwei100), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        editTextBj.setText("100");
                                    }
                                })
                                .setNeutralButton(getString(R.string.cancel), null)
                                .create().show();
                        return;
                    }
                    if (je > 5000f) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.wengxtis))
                                .setMessage(getString(R.string.baoxianjebunenggaoyu5000) + wlBjbQdShowBeens.get(adapterQd.getXz()).getJfdwName())
                                .setPositiveButton(getString(R.string.xiugai5000), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        editTextBj.setText("5000");
                                    }
                                })
                                .setNeutralButton(getString(R.string.cancel), null)
                                .create().show();
                        return;
                    }
                }
                // Summary text: number of rows, real weight if above 0, insurance fee with the
                // channel's unit if ticked, volume weight if above 0, then a closing line.
                if (bxOtj.equals("0")) {
                    String yunfinfo = "";
                    yunfinfo += String.format(getString(R.string.baoguanjians), "" + list.size());
                    if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getHwWeight() != null && inXd.getWlWaybill().getHwWeight().doubleValue() > 0)
                        yunfinfo += "  " + String.format(getString(R.string.shijiankg), inXd.getWlWaybill().getHwWeight().toString());
                    if (bjCheckBox.isChecked()) {
                        yunfinfo += "  " + getString(R.string.baofei) + baojfy.getText().toString() + wlBjbQdShowBeens.get(adapterQd.getXz()).getJfdwName();
                    }
                    if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getHwVolumeWeight() != null && inXd.getWlWaybill().getHwVolumeWeight().doubleValue() > 0)
                        yunfinfo += "  " + String.format(getString(R.string.vaizhong), inXd.getWlWaybill().getHwVolumeWeight().toString());
                    yunfinfo += "\n\n" + getString(R.string.xaidanqing);
                    new AlertDialog.Builder(getActivity())
                            .setMessage(yunfinfo)
                            .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dia, int which) {
                                    dialog = new ProgressDialog(getActivity());
                                    dialog.setMessage(getResources().getString(R.string.czz));
                                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式,
                                    // 设置ProgressDialog 是否为不明确的状态
                                    dialog.setIndeterminate(false);
                                    dialog.setCancelable(false);
                                    dialog.show();

                                    // This local shadows the field: the id sent comes from the
                                    // loaded waybill, not from the arguments.
                                    String wlWaybillId = null;
                                    if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getWlWaybillId() != null)
                                        wlWaybillId = inXd.getWlWaybill().getWlWaybillId().toString();
                                    // Weight sent: the waybill's hwWeight if set, else hwWeightYj,
                                    // else "0.1".
                                    String gkgYj = "0.1";//预计公斤  xiad 接口下来  传 real 一下有real 就只传  没有传预计
                                    if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getHwWeight() != null)
                                        gkgYj = inXd.getWlWaybill().getHwWeight().toString();
                                    else if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getHwWeightYj() != null)
                                        gkgYj = inXd.getWlWaybill().getHwWeightYj().toString();
                                    String bx = "0";//是否保险
                                    if (bjCheckBox.isChecked()) {
                                        bx = "1";//是否保险
                                    }
                                    //保险金额
                                    String bxJe = null;
                                    if (bx.equals("1")) {
                                        bxJe = editTextBj.getText().toString().trim();
                                    }
                                    //是否代发
                                    String dfState = "0";
                                    if (dfCheckBox.isChecked()) {
                                        dfState = "1";
                                    }
                                    //预约时间类型
                                    String psTimeType = null;
                                    // Delivery type: the picked option's pValue, else the
                                    // waybill's stored psTimeType, else null.
                                    if (yyxz != -1) {
                                        psTimeType = ssSelBean.getSysParameterSelBeanNVs().get(yyxz).getpValue();
                                    } else if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getWlWaybillYsgh() != null && inXd.getWlWaybill().getWlWaybillYsgh().getPsTimeType() != null)
                                        psTimeType = inXd.getWlWaybill().getWlWaybillYsgh().getPsTimeType();
                                    // Sends the address id only when a user address is set, the
                                    // first warehouse's id, and the chosen channel's
                                    // getWlBjbQdJgQyId. The remark goes only when it is non-blank
                                    // after trimming, and is then sent untrimmed.
                                    sysConfigService.saveWaybillKjkc(saveHandler, wlWaybillId,
                                            shIdCmCode.toString(), gkgYj, null,
                                            inXd.getHyUserAddress() != null ? inXd.getHyUserAddress().getHyUserAddressId().toString() : null,
                                            wlWarehouseBeens.get(0).getWlWarehouseId().toString(),
                                            wlBjbQdShowBeens.get(adapterQd.getXz()).getWlBjbQdJgQyId().toString(), bx, bxJe, null, bxOtj, dfState, !TextUtils.isEmpty(beizhu.getText().toString().trim()) ? beizhu.getText().toString() : null, psTimeType);
                                }
                            })
                            .setNeutralButton(getString(R.string.cancel), null)
                            .create().show();
                } else {
                    // This path shows the xiadaininfo dialog first; confirming it builds the same
                    // summary, ending with the tijiatkinfo text, and a second confirm sends the
                    // same request.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.wengxtis))
                            .setMessage(getString(R.string.xiadaininfo))
                            .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    String yunfinfo = "";
                                    yunfinfo += String.format(getString(R.string.baoguanjians), "" + list.size());
                                    if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getHwWeight() != null && inXd.getWlWaybill().getHwWeight().doubleValue() > 0)
                                        yunfinfo += "  " + String.format(getString(R.string.shijiankg), inXd.getWlWaybill().getHwWeight().toString());
                                    if (bjCheckBox.isChecked()) {
                                        yunfinfo += "  " + getString(R.string.baofei) + baojfy.getText().toString() + wlBjbQdShowBeens.get(adapterQd.getXz()).getJfdwName();
                                    }
                                    if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getHwVolumeWeight() != null && inXd.getWlWaybill().getHwVolumeWeight().doubleValue() > 0)
                                        yunfinfo += "  " + String.format(getString(R.string.vaizhong), inXd.getWlWaybill().getHwVolumeWeight().toString());
                                    yunfinfo += "\n\n" + getString(R.string.tijiatkinfo);
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage(yunfinfo)
                                            .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dia, int which) {
                                                    dialog = new ProgressDialog(getActivity());
                                                    dialog.setMessage(getResources().getString(R.string.czz));
                                                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式,
                                                    // 设置ProgressDialog 是否为不明确的状态
                                                    dialog.setIndeterminate(false);
                                                    dialog.setCancelable(false);
                                                    dialog.show();

                                                    String wlWaybillId = null;
                                                    if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getWlWaybillId() != null)
                                                        wlWaybillId = inXd.getWlWaybill().getWlWaybillId().toString();
                                                    String gkgYj = "0.1";//预计公斤  xiad 接口下来  传 real 一下有real 就只传  没有传预计
                                                    if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getHwWeight() != null)
                                                        gkgYj = inXd.getWlWaybill().getHwWeight().toString();
                                                    else if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getHwWeightYj() != null)
                                                        gkgYj = inXd.getWlWaybill().getHwWeightYj().toString();
                                                    String bx = "0";//是否保险
                                                    if (bjCheckBox.isChecked()) {
                                                        bx = "1";//是否保险
                                                    }
                                                    //保险金额
                                                    String bxJe = null;
                                                    if (bx.equals("1")) {
                                                        bxJe = editTextBj.getText().toString().trim();
                                                    }
                                                    //是否代发
                                                    String dfState = "0";
                                                    if (dfCheckBox.isChecked()) {
                                                        dfState = "1";
                                                    }
                                                    //预约时间类型
                                                    String psTimeType = null;
                                                    // As in the save path, the waybill's saved type is sent
                                                    // when nothing was picked.
                                                    if (yyxz != -1) {
                                                        psTimeType = ssSelBean.getSysParameterSelBeanNVs().get(yyxz).getpValue();
                                                    } else if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getWlWaybillYsgh() != null && inXd.getWlWaybill().getWlWaybillYsgh().getPsTimeType() != null)
                                                        psTimeType = inXd.getWlWaybill().getWlWaybillYsgh().getPsTimeType();
                                                    // Same request and arguments as the save path; only
                                                    // bxOtj differs.
                                                    sysConfigService.saveWaybillKjkc(saveHandler, wlWaybillId,
                                                            shIdCmCode.toString(), gkgYj, null,
                                                            inXd.getHyUserAddress() != null ? inXd.getHyUserAddress().getHyUserAddressId().toString() : null,
                                                            wlWarehouseBeens.get(0).getWlWarehouseId().toString(),
                                                            wlBjbQdShowBeens.get(adapterQd.getXz()).getWlBjbQdJgQyId().toString(), bx, bxJe, null, bxOtj, dfState, !TextUtils.isEmpty(beizhu.getText().toString().trim()) ? beizhu.getText().toString() : null, psTimeType);
                                                }
                                            })
                                            .setNeutralButton(getString(R.string.cancel), null)
                                            .create().show();
                                }
                            })
                            .setNeutralButton(getString(R.string.cancel), null)
                            .create().show();
                }
            } else ToastShow.toastShow(getString(R.string.rucsb), getActivity());
        } else ToastShow.toastShow(getString(R.string.qingyuedgx), getActivity());
    }

    //验证物品名称没填写  或者带有专递关键字 实行拦截
    private boolean wjName(String name) {
        return (name == null || name.contains("?") || name.contains("？") || name.contains("圆通") || name.contains
                ("中通") || name.contains("邮政") || name.contains("汇通") || name.contains
                ("韵达") || name.contains("申通") || name.contains("天天") || name.contains("顺丰")
                || name.contains("京东") || name.contains("万象") || name.contains("EMS") || name.contains
                ("百世") || name.contains("快递"));
    }

    /**
     * Index into ssSelBean's options of the confirmed delivery time; -1 means none.
     */
    private int yyxz = -1;
    /**
     * Pending choice inside the open picker; copied to yyxz only when the confirm button is
     * pressed.
     */
    private int temp = -1;//预存选择的

    //choose your yueyue
    private void tcyy() {
        // Starting temp at the confirmed choice means confirming without a tap keeps that choice.
        temp = yyxz;
        String[] items = new String[ssSelBean.getSysParameterSelBeanNVs().size()]; //items是存放列表项数据的数组
        for (int i = 0; i < ssSelBean.getSysParameterSelBeanNVs().size(); i++) {
            items[i] = ssSelBean.getSysParameterSelBeanNVs().get(i).getpName();
            // With nothing confirmed, the option whose name equals the waybill's saved name is
            // preselected by writing yyxz directly. temp was copied before this, so it stays -1:
            // confirming without a tap leaves the label unchanged, while yyxz already holds the
            // match that save will send.
            if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getWlWaybillYsgh() != null
                    && inXd.getWlWaybill().getWlWaybillYsgh().getPsTimeTypeName() != null
                    && ssSelBean.getSysParameterSelBeanNVs().get(i).getpName().equals(inXd.getWlWaybill().getWlWaybillYsgh().getPsTimeTypeName())
                && yyxz == -1) {
                yyxz = i;
            }
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(getString(R.string.please_select));
        // The checked index is yyxz; -1 shows no option checked.
        alertBuilder.setSingleChoiceItems(items, yyxz, new DialogInterface.OnClickListener() { //添加单选列表
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                temp = i;
            }
        });
        alertBuilder.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() { //添加确定按钮
            @Override
            public void onClick(DialogInterface dialogInterface, int i) { //添加确定按钮事件，从资源列表中获取选中值的文本
                // A negative temp means nothing was picked, so yyxz and the label stay as they
                // were.
                if (temp >= 0) {
                    yyxz = temp;
                    yueyt.setText(ssSelBean.getSysParameterSelBeanNVs().get(yyxz).getpName());
                    ad.dismiss();
                }
            }
        });
        alertBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() { //添加取消按钮
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ad.dismiss();
            }
        });
        // Kept in ad so the button listeners above can dismiss it.
        ad = alertBuilder.create();
        ad.show();
    }

    /**
     * Delivery-time options reply: caches the options and opens the picker at once; a null payload
     * gets a network toast.
     */
    private Handler yyHanlder = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            switch (msg.what) {
                case 1:
                    ssSelBean = (SysParameterSelBean) msg.getData().getSerializable("apply");
                    if (ssSelBean == null) ToastShow.toastShow(getString(R.string.network_err), getActivity());
                    else tcyy();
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
     * Terms reply: shows the content text, and its confirm button ticks the terms checkbox. This
     * handler has no -1 case, so a server error falls to the network toast.
     */
    private Handler tkHanlder = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            switch (msg.what) {
                case 1:
                    final SysContent wfb = (SysContent) msg.getData().getSerializable("apply");
                    // A null content object shows nothing.
                    if (wfb != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.yunshuqytk))
                                .setMessage(wfb.getContentvalue())
                                .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!checkBoxtk.isChecked()) {
                                            checkBoxtk.setChecked(true);
                                        }
                                    }
                                })
                                .create().show();
                    }
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), getActivity());
                    break;
            }
        }
    };
    /**
     * Cancel reply: a payload of "1" shows success, posts "Order_OK" on the default EventBus and
     * finishes the activity; any other string shows the failure toast.
     */
    private Handler delHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            switch (msg.what) {
                case 1:
                    if (msg.getData().getString("apply").equals("1")) {
                        ToastShow.toastShow(getString(R.string.qx_cg), getActivity());
                        EventBus.getDefault().post("Order_OK");
                        getActivity().finish();
                    } else ToastShow.toastShow(getString(R.string.qx_sb), getActivity());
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
     * Dispatches on resultCode only. 107 brings a picked address; 108 drops the address.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 107) {//选择地址
            if (data.getExtras() != null) {
                // The picked address travels under the "hyUserAddress" extra; a null value leaves
                // the form unchanged.
                HyUserAddress selectedAddress = (HyUserAddress) data.getExtras().getSerializable("hyUserAddress");
                if (selectedAddress != null) {
                    inXd.setHyUserAddress(selectedAddress);
                    saddress.setText(inXd.getHyUserAddress().getCountry() +
                            inXd.getHyUserAddress().getCity() +
                            (inXd.getHyUserAddress().getCityQy() != null ? inXd.getHyUserAddress().getCityQy() : "") +
                            (!TextUtils.isEmpty(inXd.getHyUserAddress().getAddress()) ? inXd.getHyUserAddress().getAddress() : inXd.getHyUserAddress().getDistrict()));
                    // A new region means new warehouses and channels, so both are fetched again
                    // for its region path.
                    sysConfigService.getRcck(rcHandler, null, inXd.getHyUserAddress().getRegionPath());
                    sysConfigService.getQd(qdHandler, null, inXd.getHyUserAddress().getRegionPath());

                    // The unit labels and channel choice are cleared before the new channel list
                    // arrives; qdHandler selects again only if the saved channel id is in it.
                    bjdw.setText(null);
                    bjdw1.setText(null);
                    adapterQd.setXz(-1);
                    // Clearing the waybill's address makes the address check in save rely on the
                    // newly picked address.
                    if (inXd.getWlWaybill() != null && inXd.getWlWaybill().getSjAddress() != null)
                        inXd.getWlWaybill().setSjAddress(null);
                }
            }
        } else if (resultCode == 108) {//手动修改地址
            // With no address the form shows the prompt text; the warehouse and channel lists
            // already loaded are left in place.
            inXd.setHyUserAddress(null);
            saddress.setText(getString(R.string.dianjitianxshdz));
        }
    }

}
