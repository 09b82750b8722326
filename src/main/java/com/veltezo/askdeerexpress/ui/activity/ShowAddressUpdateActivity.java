/*
 * Creates or edits a delivery address made of a contact name, one or more phone numbers, a
 * country, city and district chosen from region lists loaded from the server, a detail address, an
 * optional map location and a default flag. When the intent carries an address id, the stored
 * record is fetched and fills the form. A chain of region requests then matches each stored level
 * by name, and pickers take over after that; without an id the form starts empty with one phone
 * row. Region lists are loaded one level at a time through getRegions, and sysRegionsType tells
 * the shared handler which level a response belongs to. Saving checks the form, sends the path of
 * the deepest chosen region with the other fields, and finishes with result 110 on success.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUserAddress;
import com.veltezo.askdeerexpress.dao.pojo.SysRegion;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.AddPhoneAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ScrollViewUtil;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_shou_address_update)
public class ShowAddressUpdateActivity extends BaseActivity {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Holds the phone-number rows and is read by save(). It is created in onCreate for a new
     * address, or in storedAddressHandler once a stored record arrives.
     */
    private AddPhoneAdapter addPhoneAdapter;
    @ViewInject(R.id.address)
    private EditText address;
    @ViewInject(R.id.dingwei_Lay)
    private RelativeLayout dingwei_Lay;
    @ViewInject(R.id.dingweiwz)
    private TextView dingweiwz;
    @ViewInject(R.id.switch1)
    private Switch switch1;
    @ViewInject(R.id.button)
    private Button button;

    /**
     * Marks which level the pending getRegions response belongs to: 1 is country, 2 is city and 3
     * is district. It is set before each request and read by sysRegionsHandler; the initial 0
     * matches no case, so a response arriving then is ignored.
     */
    private int sysRegionsType = 0;

    private SysConfigService sysConfigService;
    private org.xutils.common.Callback.Cancelable sysRegionsCancelable;
    /**
     * 国家/城市/区
     */
    private List<SysRegion> sysRegions, sysRegions1, sysRegions2;
    /**
     * The chosen entry at each level. Choosing a higher level clears the levels below it, and
     * save() needs at least the first two.
     */
    private SysRegion selectSysRegion, selectSysRegion1, selectSysRegion2;

    @ViewInject(R.id.guojia)
    private RelativeLayout guojia;
    @ViewInject(R.id.guojiaT)
    private TextView guojiaT;
    @ViewInject(R.id.chengshi)
    private RelativeLayout chengshi;
    @ViewInject(R.id.chengshiT)
    private TextView chengshiT;
    @ViewInject(R.id.qu)
    private RelativeLayout qu;
    @ViewInject(R.id.quT)
    private TextView quT;

    /**
     * One progress dialog shared by region and save requests; each response handler dismisses
     * whichever dialog is showing.
     */
    private ProgressDialog dialog;

    /**
     * Null when creating an address. When it is set, onCreate fetches the stored record, saveShdz
     * receives the id, and save() accepts the form without a location or detail address.
     */
    private String hyUserAddressId;
    /**
     * The record fetched for an edit. While it is set and jis is false, region responses are
     * matched against its country, city and district names instead of opening pickers.
     */
    private HyUserAddress storedAddress;

    private org.xutils.common.Callback.Cancelable saveCancelable;

    /**
     * Becomes true once the district level has been answered during prefill, or a level found no
     * match for the stored name. It switches sysRegionsHandler from auto-matching to showing
     * pickers.
     */
    private boolean jis;
    private LoadViewHelper helper;

    /**
     * Null until the map screen returns result 104; a non-null latitude counts as a location in
     * save().
     */
    private Double latitude;
    private Double longitude;

    private String regionPathName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        back.setOnClickListener(onClickListener);
        guojia.setOnClickListener(onClickListener);
        chengshi.setOnClickListener(onClickListener);
        qu.setOnClickListener(onClickListener);
        button.setOnClickListener(onClickListener);
        dingwei_Lay.setOnClickListener(onClickListener);

        // The form stays behind a loading view until its data is ready: for a new address it is
        // restored at once, for an edit only when storedAddressHandler receives the record.
        helper = new LoadViewHelper(scrollView);
        helper.showLoading("");

        hyUserAddressId = super.getIntent().getStringExtra("hyUserAddressId");
        if (hyUserAddressId != null) {
            sysRegionsCancelable = sysConfigService.editShdz(storedAddressHandler, hyUserAddressId);
        } else {
            helper.restore();
            // One empty entry gives a new form a single blank phone row to type into.
            List<String> list = new ArrayList<>();
            list.add("");
            addPhoneAdapter = new AddPhoneAdapter(list, this);
            listView.setAdapter(addPhoneAdapter);
            // The list sits inside a ScrollView, so its height is recalculated now and again each
            // time the adapter calls onPhone.
            ScrollViewUtil.setListViewHeightOnScrollView(listView);
            addPhoneAdapter.setOnPhone(new AddPhoneAdapter.onPhone() {
                @Override
                public void onPhone() {
                    ScrollViewUtil.setListViewHeightOnScrollView(listView);
                }
            });
        }
    }

    /**
     * Created on the thread that builds the activity, so responses run on the UI thread and can
     * update views directly. Each response is routed by sysRegionsType to the level it answers.
     */
    Handler sysRegionsHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            // Any spinner started by setGuoJia, setChengshi or setQu is closed before the response
            // is handled.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only what == 1 carries a region list; any other code just closes the spinner.
            switch (msg.what) {
                case 1:
                    // Prefill trace: if the stored country equals an entry's name, the type
                    // becomes 2 and that entry's id requests cities; a matching city sets type 3
                    // and requests districts; the district response selects its match and sets
                    // jis, so later taps open pickers.
                    switch (sysRegionsType) {
                        case 1:
                            sysRegions = (List<SysRegion>) msg.getData().getSerializable("apply");
                            // While editing, and before the prefill chain has finished (jis
                            // false), a loaded list is matched by name against the stored address
                            // and the next level is requested instead of opening a picker. If no
                            // name matches, the chain stops here, no next level is requested and
                            // later responses open pickers.
                            if (storedAddress != null && !jis) {
                                for (int i = 0; i < sysRegions.size(); i++) {
                                    if (sysRegions.get(i).getRegionName().equals(storedAddress.getCountry())) {
                                        selectSysRegion = sysRegions.get(i);
                                        sysRegionsType = 2;
                                        guojiaT.setText(storedAddress.getCountry());
                                        sysConfigService.getRegions(sysRegionsHandler, sysRegions.get(i).getSysRegionId().toString());
                                    }
                                }
                                if (selectSysRegion == null) {
                                    jis = true;
                                }
                            } else {
                                // Here the response answers a request made by a picker method, so
                                // calling setGuoJia again finds the list loaded and, if it is
                                // non-empty, shows the picker.
                                setGuoJia();
                            }
                            break;
                        case 2:
                            sysRegions1 = (List<SysRegion>) msg.getData().getSerializable("apply");
                            if (storedAddress != null && !jis) {
                                for (int i = 0; i < sysRegions1.size(); i++) {
                                    if (sysRegions1.get(i).getRegionName().equals(storedAddress.getCity())) {
                                        selectSysRegion1 = sysRegions1.get(i);
                                        chengshiT.setText(storedAddress.getCity());
                                        sysRegionsType = 3;
                                        sysConfigService.getRegions(sysRegionsHandler, sysRegions1.get(i).getSysRegionId().toString());
                                    }
                                }
                                if (selectSysRegion1 == null) {
                                    jis = true;
                                }
                            } else {
                                // Same as the country level: the city list is now loaded, so
                                // setChengshi opens its picker.
                                setChengshi();
                            }
                            break;
                        case 3:
                            sysRegions2 = (List<SysRegion>) msg.getData().getSerializable("apply");
                            // A null district list ends prefill at this point; save() accepts a
                            // city without a district.
                            if (sysRegions2 == null) {
                                jis = true;
                            } else {
                                if (storedAddress != null && !jis) {
                                    for (int i = 0; i < sysRegions2.size(); i++) {
                                        // The stored district is selected, so save() keeps its
                                        // region path.
                                        if (sysRegions2.get(i).getRegionName().equals(storedAddress.getCityQy())) {
                                            selectSysRegion2 = sysRegions2.get(i);
                                            quT.setText(storedAddress.getCityQy());
                                        }
                                    }
                                    jis = true;
                                } else {
                                    // The district list is now loaded, so setQu opens its picker.
                                    setQu();
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.guojia:
                    setGuoJia();
                    break;
                case R.id.chengshi:
                    setChengshi();
                    break;
                case R.id.qu:
                    setQu();
                    break;
                case R.id.button:
                    save();
                    break;
                case R.id.dingwei_Lay:
                    showContacts();
                    break;
            }
        }
    };

    /**
     * Request code for the runtime permission prompt in showContacts, matched again in
     * onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    /**
     * Opens the map picker only when both location permissions are already granted; otherwise it
     * asks for them, and the launch happens later in onRequestPermissionsResult.
     */
    public void showContacts() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, BaiDuMapLocationActivity.class);
            // The return is handled in onActivityResult, which reacts to result code 104.
            startActivityForResult(intent, 101);
        } else {
            Toast.makeText(getApplicationContext(), "请手动开启定位权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // The decision rests on the first result, which belongs to ACCESS_COARSE_LOCATION,
                // the first permission requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, BaiDuMapLocationActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shows the country picker when the list is loaded. Otherwise it shows a spinner and requests
     * the top level with a null parent; sysRegionsHandler then calls this method again to open the
     * picker.
     */
    private void setGuoJia() {
        if (sysRegions != null && sysRegions.size() > 0) {
            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(ShowAddressUpdateActivity.this);
            alertBuilder.setTitle(getString(R.string.please_select));
            String[] items = new String[sysRegions.size()];
            for (int i = 0; i < sysRegions.size(); i++) {
                items[i] = sysRegions.get(i).getRegionName();
            }
            alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int index) {
                    selectSysRegion = sysRegions.get(index);
                    guojiaT.setText(selectSysRegion.getRegionName());
                    // A new country makes the loaded city and district lists stale, so they and
                    // their choices are cleared and the labels go back to their placeholders; the
                    // next tap on city reloads that list for this country.
                    sysRegions1 = null;
                    selectSysRegion1 = null;
                    sysRegions2 = null;
                    selectSysRegion2 = null;
                    chengshiT.setText(getString(R.string.chengsbt));
                    quT.setText(getString(R.string.qubit));
                }
            });
            alertBuilder.create().show();
        } else {
            dialog = new ProgressDialog(ShowAddressUpdateActivity.this);
            dialog.setMessage(getResources().getString(R.string.czz));
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(false);
            dialog.setCancelable(false);
            dialog.show();
            sysRegionsType = 1;
            sysRegionsCancelable = sysConfigService.getRegions(sysRegionsHandler, null);
        }
    }

    /**
     * Needs a country first. If the city list is loaded it shows the picker; with only a country
     * it loads that country's cities; with no country it falls back to setGuoJia.
     */
    private void setChengshi() {
        if (sysRegions1 != null && sysRegions1.size() > 0) {
            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(ShowAddressUpdateActivity.this);
            alertBuilder.setTitle(getString(R.string.please_select));
            String[] items = new String[sysRegions1.size()];
            for (int i = 0; i < sysRegions1.size(); i++) {
                items[i] = sysRegions1.get(i).getRegionName();
            }
            alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int index) {
                    selectSysRegion1 = sysRegions1.get(index);
                    chengshiT.setText(selectSysRegion1.getRegionName());
                    // Changing the city clears only the district level; the country stays chosen.
                    sysRegions2 = null;
                    selectSysRegion2 = null;
                    quT.setText(getString(R.string.qubit));
                }
            });
            alertBuilder.create().show();
        } else {
            if (selectSysRegion != null) {
                dialog = new ProgressDialog(ShowAddressUpdateActivity.this);
                dialog.setMessage(getResources().getString(R.string.czz));
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setIndeterminate(false);
                dialog.setCancelable(false);
                dialog.show();
                sysRegionsType = 2;
                sysRegionsCancelable = sysConfigService.getRegions(sysRegionsHandler, selectSysRegion.getSysRegionId().toString());
            } else {
                setGuoJia();
            }
        }
    }

    /**
     * Walks up to the nearest level that can be loaded. Example with nothing chosen: the city and
     * country checks both fail, setGuoJia loads countries, and the country picker opens first; the
     * user then taps again to go on down.
     */
    private void setQu() {
        if (sysRegions2 != null && sysRegions2.size() > 0) {
            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(ShowAddressUpdateActivity.this);
            alertBuilder.setTitle(getString(R.string.please_select));
            String[] items = new String[sysRegions2.size()];
            for (int i = 0; i < sysRegions2.size(); i++) {
                items[i] = sysRegions2.get(i).getRegionName();
            }
            alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int index) {
                    selectSysRegion2 = sysRegions2.get(index);
                    quT.setText(selectSysRegion2.getRegionName());
                }
            });
            alertBuilder.create().show();
        } else {
            if (selectSysRegion1 != null) {
                dialog = new ProgressDialog(ShowAddressUpdateActivity.this);
                dialog.setMessage(getResources().getString(R.string.czz));
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setIndeterminate(false);
                dialog.setCancelable(false);
                dialog.show();
                sysRegionsType = 3;
                sysRegionsCancelable = sysConfigService.getRegions(sysRegionsHandler, selectSysRegion1.getSysRegionId().toString());
            } else {
                // A country without a city loads the city list under type 2, so the response opens
                // the city picker rather than a district one.
                if (selectSysRegion != null) {
                    dialog = new ProgressDialog(ShowAddressUpdateActivity.this);
                    dialog.setMessage(getResources().getString(R.string.czz));
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setIndeterminate(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    sysRegionsType = 2;
                    sysRegionsCancelable = sysConfigService.getRegions(sysRegionsHandler, selectSysRegion.getSysRegionId().toString());
                } else {
                    setGuoJia();
                }
            }
        }
    }

    /**
     * 编辑时回显地址数据
     */
    private Handler storedAddressHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // what == 1 carries the stored record; a null record is treated as a network
                    // error.
                    storedAddress = (HyUserAddress) msg.getData().getSerializable("apply");
                    if (storedAddress != null) {
                        // Starts the prefill chain by requesting the top level under type 1;
                        // matching continues in sysRegionsHandler.
                        sysRegionsType = 1;
                        sysConfigService.getRegions(sysRegionsHandler, null);
                        helper.restore();
                        if (storedAddress.getLinkUsername() != null) {
                            name.setText(storedAddress.getLinkUsername());
                        }
                        // No stored number gives one empty row, as for a new address.
                        if (storedAddress.getTel() == null) {
                            storedAddress.setTel("");
                        }
                        if (storedAddress.getTel() != null) {
                            // Numbers are stored joined by commas: "a,b" becomes two rows, and the
                            // empty string set above becomes one empty row.
                            String[] pho = storedAddress.getTel().split(",");
                            List<String> list = new ArrayList<>();
                            for (String s : pho) {
                                list.add(s);
                            }
                            addPhoneAdapter = new AddPhoneAdapter(list, ShowAddressUpdateActivity.this);
                            listView.setAdapter(addPhoneAdapter);
                            ScrollViewUtil.setListViewHeightOnScrollView(listView);
                            addPhoneAdapter.setOnPhone(new AddPhoneAdapter.onPhone() {
                                @Override
                                public void onPhone() {
                                    ScrollViewUtil.setListViewHeightOnScrollView(listView);
                                }
                            });
                        }
                        if (storedAddress.getAddress() != null) {
                            address.setText(storedAddress.getAddress());
                        }
                        if (storedAddress.getDistrict() != null) {
                            dingweiwz.setText(storedAddress.getDistrict());
                        }
                        // Only an explicit 1 turns the default switch on; null or any other value
                        // leaves it as laid out.
                        if (storedAddress.getIsDef() != null && storedAddress.getIsDef() == 1) {
                            switch1.setChecked(true);
                        }
                    } else {
                        ToastShow.toastShow(getString(R.string.network_err), ShowAddressUpdateActivity.this);
                    }
                    break;
                case -1:
                    // what == -1 carries a server message; the ErrorMsg marker is stripped before
                    // the message is shown in a dialog.
                    String strInfo = msg.getData().getString("apply");
                    strInfo = strInfo.replace("ErrorMsg", "");
                    ToastShow.alertDialogtShow(strInfo, ShowAddressUpdateActivity.this, null);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), ShowAddressUpdateActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that finishes with result 104 is read here, whatever the request code.
        // Missing coordinates default to 0.0, which still counts as a location in save().
        if (resultCode == 104) {
            latitude = data.getDoubleExtra("latitude", 0.0);
            longitude = data.getDoubleExtra("longitude", 0.0);
            String desc = data.getStringExtra("desc");
            if (desc != null && !desc.equals("")) {
                dingweiwz.setText(desc);
            } else {
                // A placeholder label is shown when the map returns no description; this label's
                // text is what save() sends.
                dingweiwz.setText("[位置]");
            }
        }
    }

    /**
     * Checks the form in order: phone rows, then location, then name and regions. Only when all of
     * them pass does it send the save request.
     */
    private void save() {
        List<String> list = addPhoneAdapter.getList();
        // A single blank phone row blocks saving, including the one empty row a new form starts
        // with.
        for (String str : list) {
            if (str == null || str.equals("")) {
                ToastShow.toastShow(getString(R.string.qingxiangbitian), ShowAddressUpdateActivity.this);
                return;
            }
        }
        // For a new address, at least one of a map location or a detail address is needed.
        // Example: no map pick and a blank detail address ask for the full address, while an edit
        // with the same blanks passes this check.
        if (latitude == null && hyUserAddressId == null && TextUtils.isEmpty(address.getText().toString().trim())) {
            ToastShow.toastShow(getString(R.string.qingjiangshouhdizwanz), ShowAddressUpdateActivity.this);
        } else if (TextUtils.isEmpty(name.getText().toString().trim()) || selectSysRegion == null
                || selectSysRegion1 == null || !(latitude != null || hyUserAddressId != null || !TextUtils.isEmpty(address.getText().toString().trim()))) {
            // Reached when the name is blank or the country or city is unchosen; the district is
            // optional.
            ToastShow.toastShow(getString(R.string.qingxiangbitian), ShowAddressUpdateActivity.this);
        } else {
            if (selectSysRegion != null && selectSysRegion1 != null) {
                dialog = new ProgressDialog(ShowAddressUpdateActivity.this);
                dialog.setMessage(getResources().getString(R.string.czz));
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setIndeterminate(false);
                dialog.setCancelable(false);
                dialog.show();
                String regionPath;
                // The path of the deepest chosen region is sent: the district's path if one was
                // picked, otherwise the city's.
                if (selectSysRegion2 != null) {
                    regionPath = selectSysRegion2.getRegionPath();
                } else {
                    regionPath = selectSysRegion1.getRegionPath();
                }
                // The default flag is sent as "1" or "0", the location label text is sent exactly
                // as displayed, and the coordinates go as null when no map location was picked.
                saveCancelable = sysConfigService.saveShdz(saveHandler, hyUserAddressId, name.getText().toString().trim(),
                        list, regionPath, dingweiwz.getText().toString().trim(), address.getText().toString().trim(), null, switch1.isChecked() ? "1" : "0"
                        , "1", null,latitude,longitude);
            }else {
                ToastShow.toastShow(getString(R.string.qingxiangbitian), ShowAddressUpdateActivity.this);
            }
        }
    }

    /**
     * Handles the save response. A reply of "1" counts as success; any other reply shows the
     * failure message, and any other message code shows a network error.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    String reply = msg.getData().getString("apply");
                    if (reply != null && reply.equals("1")) {
                        ToastShow.toastShow(getString(R.string.baoccg), ShowAddressUpdateActivity.this);
                        // Result 110 signals to the calling screen that an address was saved.
                        setResult(110);
                        finish();
                    } else {
                        ToastShow.toastShow(getString(R.string.baocsb), ShowAddressUpdateActivity.this);
                    }
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), ShowAddressUpdateActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the region and save requests still held in these handles, so their responses are
        // not delivered after the screen is gone.
        if (sysRegionsCancelable != null && !sysRegionsCancelable.isCancelled()) {
            sysRegionsCancelable.cancel();
        }
        if (saveCancelable != null && !saveCancelable.isCancelled()) {
            saveCancelable.cancel();
        }
    }
}
