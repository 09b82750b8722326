/*
 * Shows the signed-in user's profile passed in the intent and lets the user edit nickname, phone,
 * gender, birthday, company and password, or log out. Each row click opens a dialog, and
 * confirming it shows a non-cancelable progress dialog and sends the new value through
 * SysConfigService with saveHandler as the reply target. The shared field xiugType records which
 * edit is pending, and editText holds the last input view. When the reply arrives, saveHandler
 * reads both to update the matching TextView and the in-memory HyUser. Logging out unbinds the
 * push account, calls saveSysUser with null and finishes with result code 103.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.utils.Log;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUser;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 系统设置
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity{

    @ViewInject(R.id.back)//返回
    private ImageView back;

    @ViewInject(R.id.outlogin_Lay)//退出登录
    private RelativeLayout outlogin_Lay;
    @ViewInject(R.id.nicLay)//昵称
    private RelativeLayout nicLay;
    @ViewInject(R.id.phoneLay)//修改电话
    private RelativeLayout phoneLay;
    @ViewInject(R.id.sexLay)//修改性别
    private RelativeLayout sexLay;
    @ViewInject(R.id.shengrLay)//修改生日
    private RelativeLayout shengrLay;
    @ViewInject(R.id.mimaLay)//修改密码
    private RelativeLayout mimaLay;
    @ViewInject(R.id.gsLay)//公司
    private RelativeLayout gsLay;
    @ViewInject(R.id.name)//昵称
    private TextView name;
    @ViewInject(R.id.userComname)//公司
    private TextView userComname;

    @ViewInject(R.id.phone)//修改电话
    private TextView phone;
    @ViewInject(R.id.sex)//修改性别
    private TextView sex;
    @ViewInject(R.id.shengr)//修改生日
    private TextView shengr;
    @ViewInject(R.id.zhangh)//账号
    private TextView zhangh;

    @ViewInject(R.id.jif)//积分
    private TextView jif;
    @ViewInject(R.id.jies)
    private TextView jies;



    /**
     * One input view shared by the nickname, phone, company and password dialogs; saveHandler
     * reads its text again on success, so it must still be the view of the dialog that sent the
     * request.
     */
    private EditText editText;


    /**
     * Selects which label and HyUser field saveHandler updates after a successful reply; it must
     * be set before the matching save request is sent, and code 0 has no branch in saveHandler, so
     * a password change only shows the toast.
     */
    private int xiugType;//0修改密码  1修改昵称  2修改电话   3性别男 4性别女  5 修改生日  6修改公司
    /**
     * Initial selection of the birthday picker, read once from ca in onCreate; the month is
     * zero-based as Calendar.MONTH returns it, and these fields are not updated after a pick, so
     * the picker always opens on the creation-time date.
     */
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Filled with the current time when the activity object is constructed, before onCreate reads
     * it.
     */
    final Calendar ca = Calendar.getInstance();//用来装日期的
    /**
     * Birthday text built in onDateSet and kept in a field so saveHandler can show and store
     * exactly the string that was sent.
     */
    private String sr;
    /**
     * Deserialized from the intent extras in onCreate; the screen and every edit read from and
     * write to this object.
     */
    private HyUser hyUser;
    private SysConfigService sysConfigService;
    /**
     * Progress dialog of the request in flight; each confirm replaces it with a new one, and
     * saveHandler dismisses whichever is current.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must carry a HyUser under the key "hyUser"; every later step reads it without
        // checking.
        hyUser= (HyUser) super.getIntent().getExtras().getSerializable("hyUser");
        // Looks up the service registered under "SysConfig"; all save and logout calls go through
        // it.
        sysConfigService= (SysConfigService) BeanFactory.getServiceBean("SysConfig",this);
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);//获取月份
        mDay = ca.get(Calendar.DAY_OF_MONTH);//获取日

        // All eight clickable views share one listener that dispatches on the view id.
        outlogin_Lay.setOnClickListener(onClickListener);
        nicLay.setOnClickListener(onClickListener);
        phoneLay.setOnClickListener(onClickListener);
        sexLay.setOnClickListener(onClickListener);
        shengrLay.setOnClickListener(onClickListener);
        mimaLay.setOnClickListener(onClickListener);
        gsLay.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);

        // A null field leaves the layout's default text in place.
        if(hyUser.getUserName()!=null){
            name.setText(hyUser.getUserName());
        }
        if(hyUser.getUserComname()!=null){
            userComname.setText(hyUser.getUserComname());
        }

        if(hyUser.getBirthday()!=null){
            shengr.setText(hyUser.getBirthday());
        }
        // Sex code 1 shows the male label, and any other non-null value shows the female label,
        // matching the "1" and "2" codes sent when saving.
        if(hyUser.getSex()!=null){
            if(hyUser.getSex()==1){
                sex.setText(getString(R.string.nan));
            }else{
                sex.setText(getString(R.string.nv));
            }
        }
        if(hyUser.getTel()!=null){
            phone.setText(hyUser.getTel());
        }
        if(hyUser.getLoginName()!=null){
            zhangh.setText(hyUser.getLoginName());
        }
        jif.setText(hyUser.getIntegral().toString());
        jies.setText(hyUser.getFyJsTypeName());
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids not listed below fall through and do nothing.
            switch (v.getId()){
                case R.id.back://返回
                    finish();
                    break;
                case R.id.outlogin_Lay://退出登录
                    // Logout asks for confirmation first; the neutral button has a null listener,
                    // so it only closes the dialog.
                    new AlertDialog.Builder(SettingActivity.this)
                            .setTitle(getString(R.string.outlogin))
                            .setMessage(getString(R.string.out_info))
                            .setNeutralButton(getString(R.string.cancel), null)
                            .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The push account is unbound only when a user number exists;
                                    // the outcome is only logged, and logout goes on without
                                    // waiting for it.
                                    if(hyUser.getUserNumb()!=null) {
                                        //取消绑定
                                        XGPushManager.delAccount(SettingActivity.this, hyUser.getUserNumb(), new XGIOperateCallback() {
                                            @Override
                                            public void onSuccess(Object data, int flag) {
                                                Log.d("TPush", "账号解除绑定成功");
                                            }

                                            @Override
                                            public void onFail(Object data, int errCode, String msg) {
                                                Log.d("TPush", "账号解除绑定失败，错误码：" + errCode + ",错误信息：" + msg);
                                            }
                                        });
                                    }
                                    // Runs right after the unbind starts, then returns result code
                                    // 103 so the calling screen can react to the logout before
                                    // this one closes.
                                    sysConfigService.saveSysUser(null);
                                    setResult(103);
                                    finish();
                                }
                            })
                            .show();
                    break;
                case R.id.nicLay://修改昵称
                    // The nickname code is recorded when the row is tapped, before the dialog is
                    // confirmed.
                    xiugType=1;
                    // Each tap builds a new EditText prefilled with the current value and stores
                    // it in the shared field that saveHandler later reads.
                    editText=new EditText(SettingActivity.this);
                    editText.setMaxLines(1);
                    editText.setText(hyUser.getUserName());
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setTextColor(getResources().getColor(R.color.gray333));
                    new AlertDialog.Builder(SettingActivity.this)
                            .setView(editText)
                            .setMessage(getString(R.string.please_enter))
                            .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Blank or whitespace-only input is ignored: no progress
                                    // dialog and no request. Otherwise the trimmed text goes in
                                    // the first value argument of saveMyInfo, and the rest stay
                                    // null.
                                    if(!TextUtils.isEmpty(editText.getText().toString().trim())){
                                        dialog=new ProgressDialog(SettingActivity.this);
                                        dialog.setMessage(getResources().getString(R.string.czz));
                                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        dialog.setIndeterminate(false);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        sysConfigService.saveMyInfo(saveHandler,editText.getText().toString().trim(),null,null,null,null,null);
                                    }
                                }
                            })
                            .show();
                    break;
                case R.id.phoneLay://修改电话
                    // The phone edit follows the nickname flow with code 2 and a phone keypad, and
                    // sends the trimmed text in the second value argument.
                    xiugType=2;
                    editText=new EditText(SettingActivity.this);
                    editText.setMaxLines(1);
                    editText.setText(hyUser.getTel());
                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    editText.setTextColor(getResources().getColor(R.color.gray333));
                    new AlertDialog.Builder(SettingActivity.this)
                            .setView(editText)
                            .setMessage(getString(R.string.please_enter))
                            .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if(!TextUtils.isEmpty(editText.getText().toString().trim())){
                                        dialog=new ProgressDialog(SettingActivity.this);
                                        dialog.setMessage(getResources().getString(R.string.czz));
                                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        dialog.setIndeterminate(false);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        sysConfigService.saveMyInfo(saveHandler,null,editText.getText().toString().trim(),null,null,null,null);
                                    }
                                }
                            })
                            .show();
                    break;
                case R.id.sexLay://修改性别
                    //0修改密码  1修改昵称  2修改电话   3性别男 4性别女  5 修改生日
                    new AlertDialog.Builder(SettingActivity.this)
                            .setMessage(getString(R.string.please_enter))
                            .setNeutralButton(getString(R.string.nan), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialog=new ProgressDialog(SettingActivity.this);
                                    dialog.setMessage(getResources().getString(R.string.czz));
                                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    dialog.setIndeterminate(false);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    xiugType=3;
                                    sysConfigService.saveMyInfo(saveHandler,null,null,null,"1",null,null);
                                }
                            })
                            .setPositiveButton(getString(R.string.nv), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialog=new ProgressDialog(SettingActivity.this);
                                    dialog.setMessage(getResources().getString(R.string.czz));
                                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    dialog.setIndeterminate(false);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    xiugType=4;
                                    sysConfigService.saveMyInfo(saveHandler,null,null,null,"2",null,null);
                                }
                            })
                            .show();
                    break;
                case R.id.shengrLay://修改生日
                    // Opens on mYear, mMonth and mDay; the chosen date goes to mdateListener,
                    // which does the saving.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(SettingActivity.this,mdateListener,mYear, mMonth, mDay);
                    datePickerDialog.show();
                    break;
                case R.id.gsLay://修改公司
                    // The company edit uses code 6, allows two lines and sends the trimmed text in
                    // the fifth value argument.
                    xiugType=6;
                    editText=new EditText(SettingActivity.this);
                    editText.setMaxLines(2);
                    editText.setText(hyUser.getUserComname());
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setTextColor(getResources().getColor(R.color.gray333));
                    new AlertDialog.Builder(SettingActivity.this)
                            .setView(editText)
                            .setMessage(getString(R.string.please_enter))
                            .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if(!TextUtils.isEmpty(editText.getText().toString().trim())){
                                        dialog=new ProgressDialog(SettingActivity.this);
                                        dialog.setMessage(getResources().getString(R.string.czz));
                                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        dialog.setIndeterminate(false);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        sysConfigService.saveMyInfo(saveHandler,null,null,null,null,editText.getText().toString().trim(),null);
                                    }
                                }
                            })
                            .show();
                    break;
                case R.id.mimaLay://修改密码

                    //0修改密码  1修改昵称  2修改电话   3性别男 4性别女  5 修改生日  6修改公司
                    editText=new EditText(SettingActivity.this);
                    editText.setMaxLines(1);
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
                    editText.setTextColor(getResources().getColor(R.color.gray333));
                    new AlertDialog.Builder(SettingActivity.this)
                            .setView(editText)
                            .setMessage(getString(R.string.qingshuruxmma))
                            .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if(!TextUtils.isEmpty(editText.getText().toString().trim())){
                                        dialog=new ProgressDialog(SettingActivity.this);
                                        dialog.setMessage(getResources().getString(R.string.czz));
                                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        dialog.setIndeterminate(false);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        xiugType=0;
                                        sysConfigService.saveMyInfoPwd(saveHandler,editText.getText().toString().trim());
                                    }
                                }
                            })
                            .show();
                    break;
            }
        }
    };
    /**
     * Called when a date is confirmed; it sets code 5, builds the birthday string and sends it in
     * the third value argument of saveMyInfo.
     */
    private DatePickerDialog.OnDateSetListener mdateListener =new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            xiugType=5;
            // The picker's month is zero-based, so 1 is added, and no part is zero-padded; for
            // example, month 0 and day 3 give "<year>-1-3".
            sr=year+"-"+(month+1)+"-"+dayOfMonth;
            dialog=new ProgressDialog(SettingActivity.this);
            dialog.setMessage(getResources().getString(R.string.czz));
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(false);
            dialog.setCancelable(false);
            dialog.show();
            sysConfigService.saveMyInfo(saveHandler,null,null,sr,null,null,null);
        }
    };
    /**
     * Receives the save replies: what 1 is a reply with data, -1 is an error text from the server,
     * and anything else is a network failure.
     */
    private Handler saveHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The progress dialog is closed first whatever the outcome; the check covers a reply
            // that arrives with no dialog showing.
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            switch (msg.what){
                case 1://有数据
                    String reply=msg.getData().getString("apply");
                    // Only the reply string "1" counts as success; any other value, including
                    // null, shows the failure toast.
                    if(reply!=null&&reply.equals("1")){
                        //0修改密码  1修改昵称  2修改电话   3性别男 4性别女  5 修改生日  6修改公司
                        if(xiugType==1){
                            // The value is read again from editText and trimmed the same way as
                            // when it was sent.
                            name.setText(editText.getText().toString().trim());
                            hyUser.setUserName(editText.getText().toString().trim());
                        }else if(xiugType==2){
                            phone.setText(editText.getText().toString().trim());
                            hyUser.setTel(editText.getText().toString().trim());
                        }else if(xiugType==3){
                            sex.setText(getString(R.string.nan));
                        }else if(xiugType==4){
                            sex.setText(getString(R.string.nv));
                        }else if(xiugType==5){
                            shengr.setText(sr);
                            hyUser.setBirthday(sr);
                        }else if(xiugType==6){
                            userComname.setText(editText.getText().toString().trim());
                            hyUser.setUserComname(editText.getText().toString().trim());
                        }
                        ToastShow.toastShow(getString(R.string.baoccg),SettingActivity.this);
                    }else {
                        ToastShow.toastShow(getString(R.string.baocsb),SettingActivity.this);
                    }
                    break;
                case -1://返回error
                    // The error text arrives under "apply" and has the marker "ErrorMsg" removed
                    // before it is shown in an alert.
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg",""), SettingActivity.this,null);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err),SettingActivity.this);
                    break;
            }
        }
    };
}
