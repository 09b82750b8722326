/*
 * Drives a two-level region picker and a price query screen. Loading starts with the top-level
 * region list; its first entry (or the user's pick) triggers a load of its sub-regions, and the
 * chosen sub-region's path triggers two parallel requests, one for the rcaddress text and one for
 * the option list shown in listViewqd. Every request goes through sysConfigService and answers on
 * one of five Handlers, which read a what code of -1 (error text), 1 (payload under "apply") or
 * other (failure). The chex button sends the selected option with the weight and volume to shJg,
 * and a non-null reply opens YunFeiJgActivity with the collected values.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.SysRegion;
import com.veltezo.askdeerexpress.dao.pojo.WlBjbQdShowBean;
import com.veltezo.askdeerexpress.dao.pojo.WlWarehouseBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.activity.YunFeiJgActivity;
import com.veltezo.askdeerexpress.ui.utils.JiKuaiDiWlBjbQdShowBeanAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;
import com.veltezo.askdeerexpress.utils.ScrollViewUtil;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class YunFeiFragment extends Fragment {

    private TextView rcaddress;
    private ScrollView scrollView;
    /**
     * Wraps scrollView so the whole form can be swapped for a loading or error view until the
     * top-level regions arrive.
     */
    private LoadViewHelper helper;

    private SysConfigService sysConfigService;

    private TextView guojiaT;
    private TextView chengshiT;


    /**
     * Null until rcHandler receives data, and reset to null on a failed load; copyAddress checks
     * it before copying.
     */
    private List<WlWarehouseBean> wlWarehouseBeens;
    /**
     * The same list instance is handed to adapterQd, so it is refilled in place (clear and addAll)
     * rather than replaced, keeping the adapter bound to it.
     */
    private List<WlBjbQdShowBean> wlBjbQdShowBeens=new ArrayList<>();
    private ListView listViewqd;
    private EditText editTextBj;

    private EditText changEd;
    private EditText kuanEd;
    private EditText gaoEd;

    private Button jis;
    private Button chex;

    private EditText ztj;

    /**
     * Holds the selected option index via getXz/setXz; chex treats -1 as nothing selected.
     */
    private JiKuaiDiWlBjbQdShowBeanAdapter adapterQd;
    private ImageView copyAddress;

    /**
     * Top-level regions backing the guojiaT dialog; null until dzHandler succeeds, so taps before
     * then do nothing.
     */
    private List<SysRegion> sysRegions;
    /**
     * Sub-regions of the current top-level pick, backing the chengshiT dialog; replaced on every
     * dzSubHandler success.
     */
    private List<SysRegion> sysRegionsSub;

    private ImageView jiegeimg;


    private ProgressDialog dialog;

    /**
     * Path of the chosen top-level region, passed on unchanged to YunFeiJgActivity.
     */
    private String regionPath;

    /**
     * Image URL of the currently selected option, set both on first load and on each pick, and
     * sent as the "fyImg" extra.
     */
    private String fyImg;
    public YunFeiFragment() {
        // Required empty public constructor
    }
    /**
     * The layout is inflated without a parent, so findById can run right away and wire everything
     * before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewFragment = inflater.inflate(R.layout.fragment_yun_fei,
                null);
        findById();
        return viewFragment;
    }
    private View viewFragment;
    /**
     * Binds all views, creates the service and adapter, starts the first region request and
     * attaches the listeners; it must run after viewFragment is inflated because every lookup goes
     * through it.
     */
    void findById(){

        rcaddress= (TextView) viewFragment.findViewById(R.id.rcaddress);
        scrollView= (ScrollView) viewFragment.findViewById(R.id.scrollView);

        guojiaT= (TextView) viewFragment.findViewById(R.id.guojiaT);
        chengshiT= (TextView) viewFragment.findViewById(R.id.chengshiT);
        listViewqd= (ListView) viewFragment.findViewById(R.id.listViewqd);
        editTextBj= (EditText) viewFragment.findViewById(R.id.editTextBj);

        changEd= (EditText) viewFragment.findViewById(R.id.changEd);
        gaoEd= (EditText) viewFragment.findViewById(R.id.gaoEd);
        kuanEd= (EditText) viewFragment.findViewById(R.id.kuanEd);
        ztj= (EditText) viewFragment.findViewById(R.id.ztj);
        jis= (Button) viewFragment.findViewById(R.id.jis);
        chex= (Button) viewFragment.findViewById(R.id.chex);

        copyAddress= (ImageView) viewFragment.findViewById(R.id.copyAddress);

        jiegeimg= (ImageView) viewFragment.findViewById(R.id.jiegeimg);

        helper=new LoadViewHelper(scrollView);
        sysConfigService= (SysConfigService) BeanFactory.getServiceBean("SysConfig",getActivity());

        adapterQd=new JiKuaiDiWlBjbQdShowBeanAdapter(getActivity(),wlBjbQdShowBeens);

        listViewqd.setAdapter(adapterQd);

        // The loading view stays up until dzHandler either restores the content or shows an error
        // with a retry.
        helper.showLoading("");



        sysConfigService.getRegions(dzHandler, null);


        copyAddress.setOnClickListener(onClickListener);
        guojiaT.setOnClickListener(onClickListener);
        chengshiT.setOnClickListener(onClickListener);
        jis.setOnClickListener(onClickListener);
        chex.setOnClickListener(onClickListener);
        // Tapping an option only swaps the preview image and fyImg; the selected index itself is
        // kept by the adapter.
        adapterQd.setOnQd(new JiKuaiDiWlBjbQdShowBeanAdapter.OnQd() {
            @Override
            public void onQd(int pos) {
                ImageLoaderUtils.display(jiegeimg,"http://img.example"+wlBjbQdShowBeens.get(pos).getImgUrl(), ImageView.ScaleType.FIT_START);
                fyImg="http://img.example"+wlBjbQdShowBeens.get(pos).getImgUrl();
            }
        });
    }

    /**
     * Receives sub-regions of a top-level region and auto-selects the first one, so the warehouse
     * text and option list refresh without a second tap.
     */
    private Handler dzSubHandler =new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg",""), getActivity(), null);
                    break;
                case 1:
                    sysRegionsSub = (List<SysRegion>) msg.getData().getSerializable("apply");

                    if (sysRegionsSub != null && sysRegionsSub.size() > 0) {
                        // Both follow-up requests use the same regionPath and answer on separate
                        // handlers, so their results may arrive in either order.
                        sysConfigService.getRcck(rcHandler, null, sysRegionsSub.get(0).getRegionPath());
                        sysConfigService.getQd(qdHandler,null,sysRegionsSub.get(0).getRegionPath());
                        chengshiT.setText(sysRegionsSub.get(0).getRegionName());
                    } else {
                        ToastShow.toastShow(getString(R.string.network_err), getActivity());
                    }
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), getActivity());
                    break;

            }
        }
    };
    /**
     * Refills the option list for a sub-region; an empty result or an error leaves the previous
     * list, selection and image in place, and what codes other than -1 and 1 are ignored.
     */
    private Handler qdHandler =new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg",""), getActivity(), null);
                    break;
                case 1:
                    List<WlBjbQdShowBean> wb= (List<WlBjbQdShowBean>) msg.getData().getSerializable("apply");
                    if (wb!=null&&wb.size()>0){
                        wlBjbQdShowBeens.clear();
                        wlBjbQdShowBeens.addAll(wb);
                        // Resets the selection to the first option so chex always has a valid
                        // index after a successful load, and the preview image and fyImg are set
                        // to match it.
                        adapterQd.setXz(0);
                        ImageLoaderUtils.display(jiegeimg,"http://img.example"+wlBjbQdShowBeens.get(0).getImgUrl(), ImageView.ScaleType.FIT_START);
                        fyImg="http://img.example"+wlBjbQdShowBeens.get(0).getImgUrl();
                        adapterQd.notifyDataSetChanged();
                        // Called after notifyDataSetChanged so the list height is measured with
                        // the new rows inside the outer ScrollView.
                        ScrollViewUtil.getListviewHeight(listViewqd,getActivity());
                    }
                    break;
            }
        }
    };
    /**
     * Shows the first warehouse's address and phone on two lines, or the fallback string when the
     * list is empty or the load failed.
     */
    private Handler rcHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg",""), getActivity(), null);
                    break;
                case 1:
                    wlWarehouseBeens= (List<WlWarehouseBean>) msg.getData().getSerializable("apply");
                    if (wlWarehouseBeens!=null&&wlWarehouseBeens.size()>0){
                        rcaddress.setText(wlWarehouseBeens.get(0).getRcAddress()+"\n"+wlWarehouseBeens.get(0).getRcTel());
                    }else {
                        rcaddress.setText(getString(R.string.rucsb));
                    }
                    break;
                default:
                    // Clearing the list here keeps copyAddress from copying the fallback text
                    // after a failed load.
                    wlWarehouseBeens = null;
                    rcaddress.setText(getString(R.string.rucsb));
                    break;

            }
        }
    };
    /**
     * Handles the top-level region list; only a non-empty success restores the content view, while
     * an empty list or failure shows an error whose retry repeats the same request on this
     * handler.
     */
    private Handler dzHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg",""), getActivity(), null);
                    break;
                case 1:
                    sysRegions = (List<SysRegion>) msg.getData().getSerializable("apply");

                    if (sysRegions != null && sysRegions.size() > 0) {
                        helper.restore();
                        guojiaT.setText(sysRegions.get(0).getRegionName());
                        // Selecting the first region by default mirrors what the guojiaT dialog
                        // does on a manual pick: set the label, store regionPath and request its
                        // sub-regions.
                        regionPath=sysRegions.get(0).getRegionPath();
                        sysConfigService.getRegions(dzSubHandler, sysRegions.get(0).getSysRegionId().toString());
                    } else {
                        helper.showError(getString(R.string.nodata), getString(R.string.dianjicxshi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helper.showLoading("");
                                sysConfigService.getRegions(dzHandler, null);
                            }
                        });
                    }
                    break;
                default:
                    helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    helper.showLoading("");
                                    sysConfigService.getRegions(dzHandler, null);
                                }
                            }
                    );
                    break;

            }
        }
    };

    /**
     * Receives the shJg result; the progress dialog is dismissed first so it closes on every
     * outcome, including errors.
     */
    private Handler cxHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            switch (msg.what) {
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg",""), getActivity(), null);
                    break;
                case 1:
                    String key=msg.getData().getString("apply");
                    // A null "apply" string on success ends silently, with no screen opened and no
                    // message shown.
                    if (key!=null){
                        Intent intent=new Intent(getActivity(), YunFeiJgActivity.class);
                        intent.putExtra("fyImg",fyImg);
                        intent.putExtra("xianlu",getString(R.string.yunfdiz)+chengshiT.getText().toString());
                        // Relies on getXz being a valid index, which chex checked before sending;
                        // the same index is read for the name, the serialized bean and the two
                        // formatted texts.
                        intent.putExtra("qudao",wlBjbQdShowBeens.get(adapterQd.getXz()).getCname());


                        Bundle bundle=new Bundle();

                        bundle.putSerializable("wlBjbQdShowBeen",wlBjbQdShowBeens.get(adapterQd.getXz()));
                        intent.putExtras(bundle);
                        intent.putExtra("regionPath",regionPath);

                        // Weight and volume extras are added only when filled, so YunFeiJgActivity
                        // can receive either or both.
                        if (!TextUtils.isEmpty(editTextBj.getText().toString())){
                            intent.putExtra("zhongl",editTextBj.getText().toString());
                        }
                        if (!TextUtils.isEmpty(ztj.getText().toString())){
                            // The volume text is multiplied by 166.667 and rounded half-up to
                            // three places, for example "1" becomes "166.667"; non-numeric text
                            // here would throw NumberFormatException.
                            intent.putExtra("tiji",new BigDecimal(ztj.getText().toString()).multiply(new BigDecimal(166.667)).setScale(3,BigDecimal.ROUND_HALF_UP).toString());
                        }

                        // The returned string is placed into the R.string.cankyf format together
                        // with the option's jfdw name.
                        intent.putExtra("yunfei", String.format(getString(R.string.cankyf), key, wlBjbQdShowBeens.get(adapterQd.getXz()).getJfdwName()));
                        intent.putExtra("shixiao", String.format(getString(R.string.canksx), wlBjbQdShowBeens.get(adapterQd.getXz()).getTotimeDesc()));
                        startActivity(intent);

                    }
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), getActivity());
                    break;

            }
        }
    };

    /**
     * Shared listener for the two region labels, the copy icon and both buttons, dispatched by
     * view id.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.guojiaT:
                    if(sysRegions!=null){
                        AlertDialog.Builder alertBuilder=new AlertDialog.Builder(getActivity());
                        alertBuilder.setTitle(getString(R.string.please_select));

                        // Dialog items are built in list order, so the tapped index maps straight
                        // back to sysRegions.
                        String [] items=new String[sysRegions.size()];
                        for (int i=0;i<sysRegions.size();i++){
                            items[i]=sysRegions.get(i).getRegionName();
                        }
                        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int index) {
                                // Picking a top-level region updates the label and regionPath now,
                                // but the warehouse text and options only change once dzSubHandler
                                // auto-selects the first sub-region.
                                guojiaT.setText(sysRegions.get(index).getRegionName());
                                regionPath=sysRegions.get(index).getRegionPath();
                                sysConfigService.getRegions(dzSubHandler,sysRegions.get(index).getSysRegionId().toString());
                            }
                        });
                        alertBuilder.create().show();

                    }
                    break;
                case R.id.chengshiT:
                    if (sysRegionsSub!=null){
                        AlertDialog.Builder alertBuilder=new AlertDialog.Builder(getActivity());
                        alertBuilder.setTitle(getString(R.string.please_select));

                        String [] items=new String[sysRegionsSub.size()];
                        for (int i=0;i<sysRegionsSub.size();i++){
                            items[i]=sysRegionsSub.get(i).getRegionName();
                        }
                        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int index) {
                                // Picking a sub-region repeats the two requests dzSubHandler makes
                                // for the first entry, but for the chosen index.
                                sysConfigService.getRcck(rcHandler, null, sysRegionsSub.get(index).getRegionPath());
                                sysConfigService.getQd(qdHandler,null,sysRegionsSub.get(index).getRegionPath());
                                chengshiT.setText(sysRegionsSub.get(index).getRegionName());
                            }
                        });
                        alertBuilder.create().show();

                    }
                    break;

                case R.id.copyAddress:
                    // Copies the full rcaddress text (address, newline, phone), and only when
                    // warehouse data was loaded.
                    if (wlWarehouseBeens!=null&&wlWarehouseBeens.size()>0){
//获取剪贴板管理器：
                        ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                        ClipData myClip = ClipData.newPlainText("text", rcaddress.getText().toString());
// 将ClipData内容放到系统剪贴板里。
                        myClipboard.setPrimaryClip(myClip);

                        ToastShow.toastShow(getString(R.string.yifuzjhianjb),getActivity());
                    }
                    break;
                case R.id.jis:
                    // Volume is computed only when all three size fields are filled; for example
                    // 50, 40 and 30 give 60000 / 1000000 = 0.06. Dividing by a power of ten always
                    // ends, so divide without a MathContext cannot fail here.
                    if (!TextUtils.isEmpty(changEd.getText().toString().trim())&&!TextUtils.isEmpty(kuanEd.getText().toString().trim())&&!TextUtils.isEmpty(gaoEd.getText().toString().trim())){
                        try{
                            BigDecimal tj=new BigDecimal(changEd.getText().toString().trim()).multiply(new BigDecimal(kuanEd.getText().toString().trim())).multiply(new BigDecimal(gaoEd.getText().toString().trim())).divide(new BigDecimal(1000000));
                            ztj.setText(tj.toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.chex:

                    // Fills ztj from the three sizes only when ztj is empty, so a typed volume is
                    // never overwritten at submit time.
                    if (TextUtils.isEmpty(ztj.getText().toString().trim())&&!TextUtils.isEmpty(changEd.getText().toString().trim())&&!TextUtils.isEmpty(kuanEd.getText().toString().trim())&&!TextUtils.isEmpty(gaoEd.getText().toString().trim())){
                        try{
                            BigDecimal tj=new BigDecimal(changEd.getText().toString().trim()).multiply(new BigDecimal(kuanEd.getText().toString().trim())).multiply(new BigDecimal(gaoEd.getText().toString().trim())).divide(new BigDecimal(1000000));
                            ztj.setText(tj.toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // The query needs a selected option and at least one of weight or volume;
                    // otherwise a message is shown and nothing is sent.
                    if (adapterQd==null||adapterQd.getXz()==-1||(TextUtils.isEmpty(ztj.getText().toString().trim())&&TextUtils.isEmpty(editTextBj.getText().toString().trim()))){
                        ToastShow.toastShow(getString(R.string.qingtianxwanz),getActivity());
                        return;
                    }
                    dialog=new ProgressDialog(getActivity());
                    dialog.setMessage(getResources().getString(R.string.czz));
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setIndeterminate(false);
                    // The dialog cannot be cancelled, so it stays until cxHandler dismisses it.
                    dialog.setCancelable(false);
                    dialog.show();
                    // Sends the option's id with the weight and volume, each passed as null when
                    // empty, matching the optional extras cxHandler adds later.
                    sysConfigService.shJg(cxHandler,wlBjbQdShowBeens.get(adapterQd.getXz()).getWlBjbQdJgId().toString(),!TextUtils.isEmpty(editTextBj.getText().toString())?editTextBj.getText().toString():null,!TextUtils.isEmpty(ztj.getText().toString())?ztj.getText().toString():null);
                    break;

            }
        }
    };

}
