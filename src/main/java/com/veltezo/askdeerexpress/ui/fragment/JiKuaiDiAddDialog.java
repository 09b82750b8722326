/*
 * Collects a parcel entry: a tracking number in editId, a name in editName and an express company
 * held in selectEx. The company can come from a lookup by number (shExpress, answered on
 * cxHandler) or from a list picked by hand (getExpressGs, answered on listHandler). That list is
 * kept in wlExpresses so later pickers need no request. A scan from MipcaActivityCapture fills the
 * number and starts the lookup. Enter copies the number and name into selectEx and passes it to
 * OnTijiao. After dismissal, isDis makes both handlers drop late replies.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlExpress;
import com.veltezo.askdeerexpress.dao.pojo.WlExpressShBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.activity.MipcaActivityCapture;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.List;

public class JiKuaiDiAddDialog extends DialogFragment {
    private ImageView guanbi;
    private ImageView sys;
    private TextView selectex;
    private TextView jiuz;
    private TextView enter;
    private EditText editId;
    private EditText editName;
    private OnTijiao onTijiao;
    /**
     * Stays null until a list reply arrives, then is reused by every picker without fetching
     * again.
     */
    private List<WlExpress> wlExpresses;
    /**
     * Non-null means a company is known, either preloaded from the arguments, found by lookup or
     * picked. The selectex click and the enter check both branch on it.
     */
    private WlExpressShBean selectEx;
    private SysConfigService sysConfigService;
    /**
     * One spinner is shared by all requests, and each request replaces it. The handlers close
     * whichever one is current.
     */
    private ProgressDialog dialog;
    private boolean isDis;
    /**
     * A single listener serves five views and dispatches on the clicked view's id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.guanbi:
                    JiKuaiDiAddDialog.this.dismiss();
                    break;
                case R.id.sys:
                    //current Android version
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1 is matched in onRequestPermissionsResult, which opens
                            // the scanner if the user grants access.
                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    1);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MipcaActivityCapture.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The scanner's reply is handled in onActivityResult, which checks
                            // only resultCode 102 and not this request code 101.
                            startActivityForResult(intent, 101);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MipcaActivityCapture.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 101);
                    }
                    break;
                case R.id.selectex:
                    // With a company already set, this tap changes it by hand. Without one, it
                    // first tries to find the company from the typed number.
                    if (selectEx != null) {
                        if (wlExpresses != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getString(R.string.please_select));
                            // items runs in the same order as wlExpresses, so the tapped pos picks
                            // the matching company below.
                            String[] items = new String[wlExpresses.size()];
                            for (int i = 0; i < wlExpresses.size(); i++) {
                                items[i] = wlExpresses.get(i).getEname();
                            }
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int pos) {
                                    // A new bean replaces the old one, so only number, company
                                    // name and id are set here. The name is added at enter.
                                    selectEx = new WlExpressShBean();
                                    selectEx.setSelectCmCodeKey(editId.getText().toString().trim());
                                    selectEx.setWlExpressName(wlExpresses.get(pos).getEname());
                                    selectEx.setWlExpressId(wlExpresses.get(pos).getWlExpressId());
                                    selectex.setText(selectEx.getWlExpressName());
                                }
                            });
                            builder.create().show();
                        } else {
                            dialog = new ProgressDialog(getActivity());
                            dialog.setMessage(getResources().getString(R.string.czz));
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setIndeterminate(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            // listHandler closes the spinner and shows the picker when the list
                            // arrives.
                            sysConfigService.getExpressGs(listHandler);
                        }
                    } else {
                        if (!TextUtils.isEmpty(editId.getText().toString().trim())) {
                            dialog = new ProgressDialog(getActivity());
                            dialog.setMessage(getResources().getString(R.string.czz));
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setIndeterminate(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            // cxHandler receives the lookup result and fills the company when one
                            // is found.
                            sysConfigService.shExpress(cxHandler, editId.getText().toString().trim());
                        } else {
                            ToastShow.toastShow(getString(R.string.qingsrkddh), getActivity());
                        }
                    }

                    break;
                case R.id.jiuz:
                    // Unlike selectex, this always opens the manual picker, but it still needs a
                    // number first.
                    if (!TextUtils.isEmpty(editId.getText().toString().trim())) {
                        if (wlExpresses != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getString(R.string.please_select));
                            String[] items = new String[wlExpresses.size()];
                            for (int i = 0; i < wlExpresses.size(); i++) {
                                items[i] = wlExpresses.get(i).getEname();
                            }
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int pos) {
                                    selectEx = new WlExpressShBean();
                                    selectEx.setSelectCmCodeKey(editId.getText().toString().trim());
                                    selectEx.setWlExpressName(wlExpresses.get(pos).getEname());
                                    selectEx.setWlExpressId(wlExpresses.get(pos).getWlExpressId());
                                    selectex.setText(selectEx.getWlExpressName());
                                }
                            });
                            builder.create().show();
                        } else {
                            dialog = new ProgressDialog(getActivity());
                            dialog.setMessage(getResources().getString(R.string.czz));
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setIndeterminate(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            sysConfigService.getExpressGs(listHandler);
                        }
                    } else {
                        ToastShow.toastShow(getString(R.string.qingsrkddh), getActivity());
                    }
                    break;
                case R.id.enter:
                    // Number, name and a chosen company are all required before submitting.
                    if (TextUtils.isEmpty(editId.getText().toString().trim())
                            || TextUtils.isEmpty(editName.getText().toString().trim())
                            || selectEx == null) {
                        ToastShow.toastShow(getString(R.string.qingtianxwanz), getActivity());
                    } else {
                        // The number is read again at submit, so edits made after choosing the
                        // company are kept.
                        selectEx.setSelectCmCodeKey(editId.getText().toString().trim());
                        selectEx.setWjName(editName.getText().toString().trim());
                        onTijiao.onTijiao(selectEx);
                    }
                    break;
            }
        }
    };
    /**
     * Receives the shExpress lookup. what is 1 for a result, -1 for a server message and anything
     * else counts as a network error.
     */
    private Handler cxHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Once the dialog is dismissed, its views and activity may be gone, so the reply is
            // dropped.
            if (!isDis) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                switch (msg.what) {
                    case 1:
                        selectEx = (WlExpressShBean) msg.getData().getSerializable("apply");
                        // A reply with no bean or no company name means the number was not
                        // recognised. The code then falls back to fetching the full list for a
                        // manual pick.
                        if (selectEx != null && selectEx.getWlExpressName() != null) {
                            selectex.setText(selectEx.getWlExpressName());
                        } else {
                            selectEx = null;
                            sysConfigService.getExpressGs(listHandler);
                        }
                        break;
                    case -1:
                        // The message text is shown with the marker "ErrorMsg" removed.
                        ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), getActivity(), null);
                        break;
                    default:
                        ToastShow.toastShow(getString(R.string.network_err), getActivity());
                        break;
                }
            }
        }
    };
    /**
     * Receives the getExpressGs list and opens the picker right away on success. It uses the same
     * what codes as cxHandler.
     */
    private Handler listHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDis) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                switch (msg.what) {
                    case 1:
                        // The reply replaces the cache, so later taps use this list.
                        wlExpresses = (List<WlExpress>) msg.getData().getSerializable("apply");
                        if (wlExpresses != null && wlExpresses.size() > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getString(R.string.please_select));
                            String[] items = new String[wlExpresses.size()];
                            for (int i = 0; i < wlExpresses.size(); i++) {
                                items[i] = wlExpresses.get(i).getEname();
                            }
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int pos) {
                                    selectEx = new WlExpressShBean();
                                    selectEx.setSelectCmCodeKey(editId.getText().toString().trim());
                                    selectEx.setWlExpressName(wlExpresses.get(pos).getEname());
                                    selectEx.setWlExpressId(wlExpresses.get(pos).getWlExpressId());
                                    selectex.setText(selectEx.getWlExpressName());
                                }
                            });
                            builder.create().show();
                        } else {
                            // A null or empty list shows a no-data toast instead of an empty
                            // picker.
                            ToastShow.toastShow(getString(R.string.nodata), getActivity());
                        }
                        break;
                    case -1:
                        ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), getActivity(), null);
                        break;
                    default:
                        ToastShow.toastShow(getString(R.string.network_err), getActivity());
                        break;
                }
            }
        }
    };

    public OnTijiao getOnTijiao() {
        return onTijiao;
    }

    public void setOnTijiao(OnTijiao onTijiao) {
        this.onTijiao = onTijiao;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_dialog_add_kuai_di, null);
        try {
            // Arguments may be absent or lack "selectEx". The exception is swallowed and the form
            // opens empty.
            selectEx = (WlExpressShBean) super.getArguments().getSerializable("selectEx");
        } catch (Exception e) {
            e.printStackTrace();
        }
        guanbi = view.findViewById(R.id.guanbi);
        sys = view.findViewById(R.id.sys);
        selectex = view.findViewById(R.id.selectex);
        jiuz = view.findViewById(R.id.jiuz);
        enter = view.findViewById(R.id.enter);
        editId = view.findViewById(R.id.editId);
        editName = view.findViewById(R.id.editName);
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", getActivity());
        guanbi.setOnClickListener(onClickListener);
        sys.setOnClickListener(onClickListener);
        selectex.setOnClickListener(onClickListener);
        jiuz.setOnClickListener(onClickListener);
        enter.setOnClickListener(onClickListener);
        // When a bean was passed in, the form opens filled with its number, company and name for
        // editing.
        if (selectEx != null) {
            editId.setText(selectEx.getSelectCmCodeKey());
            selectex.setText(selectEx.getWlExpressName());
            editName.setText(selectEx.getWjName());
        }
        AlertDialog dialog = builder.setView(view).create();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // isDis is never reset, so every handler reply after this point is ignored.
        isDis = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Launched with the same flags and request code as the direct path in the
                    // click listener.
                    startActivityForResult(intent, 101);

                } else {
                    ToastShow.toastShow(getString(R.string.xaingjifangwen), getActivity());
                }
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 102 is handled. Other results, including a cancelled scan, leave the
        // form unchanged.
        if (resultCode == 102) {
            String resultString = data.getStringExtra("resultString");
            editId.setText(resultString);
            // Any scanned text fills the field, but only text longer than 5 characters starts a
            // company lookup. For example, "123" is shown but not looked up.
            if (resultString != null && resultString.length() > 5) {
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getResources().getString(R.string.czz));
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setIndeterminate(false);
                dialog.setCancelable(false);
                dialog.show();
                sysConfigService.shExpress(cxHandler, editId.getText().toString().trim());
            }
        }
    }

    /**
     * Receives selectEx with number, name and company set. The dialog does not dismiss itself
     * after this call.
     */
    public interface OnTijiao {
        void onTijiao(WlExpressShBean wlExpressShBean);
    }

}
