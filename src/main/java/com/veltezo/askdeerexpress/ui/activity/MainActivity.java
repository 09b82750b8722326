package com.veltezo.askdeerexpress.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.SysContent;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.fragment.ChaKaiDiFragment;
import com.veltezo.askdeerexpress.ui.fragment.DaiGouFragment;
import com.veltezo.askdeerexpress.ui.fragment.DialogFragmentSysContent;
import com.veltezo.askdeerexpress.ui.fragment.JiKuaiDiFragment;
import com.veltezo.askdeerexpress.ui.fragment.MyFragment;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.DpPxUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    public static Integer[] num = null;
    @ViewInject(R.id.btn)
    private RadioGroup btn;//选择容器
    @ViewInject(R.id.btnA)
    private RadioButton btnA;//分页A
    @ViewInject(R.id.btnB)
    private RadioButton btnB;//分页B
    @ViewInject(R.id.btnC)
    private RadioButton btnC;//分页C
    @ViewInject(R.id.btnD)
    private RadioButton btnD;//分页D
    //fragment相关
    private FragmentManager fm = getSupportFragmentManager();// 管理器
    private FragmentTransaction transaction;// 事务
    private MyFragment myFragment;
    private JiKuaiDiFragment jiKuaiDiFragment;
    private ChaKaiDiFragment chaKaiDiFragment;
    private DaiGouFragment daiGouFragment;

    //控制改变
    private String changeFragment;
    private SysConfigService sysConfigService;
    //是否有未查看的代取取件
    private boolean NoReads = false;
    //获取需要更新app
    private Handler sjHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    final String apply = msg.getData().getString("apply");
                    if (!isFinishing() && apply != null && apply.length() > 1 && apply.contains("http")) {
                        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).setMessage(getString(R.string.jiancdaoyouxinbb)).setPositiveButton(getString(R.string.jilisji), null).setNeutralButton(getString(R.string.out), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        }).setCancelable(false).create();
                        dialog.show();
                        //点击
                        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(apply);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };


    //收未到读消息未读
    private Handler xxHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    MainActivity.num = (Integer[]) msg.getData().getSerializable("apply");
                    if (MainActivity.num != null && num.length > 0) {
                        if (num.length == 1 && num[0].intValue() > 0) {
                            Drawable drawableB = ContextCompat.getDrawable(MainActivity.this, R.drawable.bottom_b_selector_dian);
                            drawableB.setBounds(0, 0, DpPxUtil.Dp2Px(28, MainActivity.this), DpPxUtil.Dp2Px(28, MainActivity.this));
                            btnB.setCompoundDrawables(null, drawableB, null, null);
                            NoReads = true;
                        } else if (num.length == 2 && num[1].intValue() > 0) {
                            Drawable drawableB = ContextCompat.getDrawable(MainActivity.this, R.drawable.bottom_b_selector_dian);
                            drawableB.setBounds(0, 0, DpPxUtil.Dp2Px(28, MainActivity.this), DpPxUtil.Dp2Px(28, MainActivity.this));
                            btnB.setCompoundDrawables(null, drawableB, null, null);
                            NoReads = true;
                        }
                    }
                    break;
            }
        }
    };
    private Handler contentHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    List<SysContent> wlc = (List<SysContent>) msg.getData().getSerializable("apply");
                    if (!isFinishing() && wlc != null && wlc.size() > 0) {
                        sysConfigService.freshTime("getSysContent");//公告12小时内只显示一次
                        DialogFragmentSysContent dialogFragmentSysContent = new DialogFragmentSysContent();
                        Bundle b = new Bundle();
                        b.putSerializable("wlc", (Serializable) wlc);
                        dialogFragmentSysContent.setArguments(b);
                        dialogFragmentSysContent.show(getSupportFragmentManager(), "");
                    }
                    break;
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        //设置默认fragment
        num = null;
        if (sysConfigService.getSysUser() == null) {
            startActivityForResult(new Intent(this, LoginActivity.class), 102);
        } else {
            changeImageSize();//更改底部图片相关
            setDefaultFragment();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String datas) {
        if (datas.startsWith("Order_OK")) {
            btnB.setChecked(true);
            if (chaKaiDiFragment != null && chaKaiDiFragment.getView() != null) {//新建的分页加载时自己会显示新订单
                chaKaiDiFragment.setInit(0);
            }
        } else if (datas.startsWith("DaiGouSave_Ok")) {
            btnB.setChecked(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chaKaiDiFragment != null) {
                        chaKaiDiFragment.setInit(2);
                    }
                }
            }, 500);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登陆关闭回调
        if (requestCode == 102) {
            if (sysConfigService.getSysUser() == null) {
                finish();
            } else {
                //清理生命周期
                transaction = fm.beginTransaction();
                if (myFragment != null) {
                    transaction.remove(myFragment);
                    myFragment = null;
                }

                if (jiKuaiDiFragment != null) {
                    transaction.remove(jiKuaiDiFragment);
                    jiKuaiDiFragment = null;
                }

                if (chaKaiDiFragment != null) {
                    transaction.remove(chaKaiDiFragment);
                    chaKaiDiFragment = null;
                }

                if (daiGouFragment != null) {
                    transaction.remove(daiGouFragment);
                    daiGouFragment = null;
                }
                transaction.commit();
                changeImageSize();
                setDefaultFragment();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (super.getIntent().getStringExtra("AskDeer") != null) {
            String type = super.getIntent().getStringExtra("AskDeer");
            super.getIntent().removeExtra("AskDeer");
            if (type.equals("1")) {
                btnA.setChecked(true);
            } else if (type.equals("2")) {
                btnC.setChecked(true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("zhuye", false)) {
            btnA.setChecked(true);
        }
        if (intent.getStringExtra("AskDeer") != null) {
            String type = intent.getStringExtra("AskDeer");
            if (type.equals("1")) {
                btnA.setChecked(true);
            } else if (type.equals("2")) {
                btnC.setChecked(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //信鸽推送
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            click.getCustomContent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /*底部分页监听*/
    private RadioGroup.OnCheckedChangeListener btnOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {// 底部单选按钮事件
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            transaction = fm.beginTransaction();
            if (checkedId == btnA.getId()) {// 寄快递
                if (jiKuaiDiFragment == null) {
                    jiKuaiDiFragment = new JiKuaiDiFragment();
                    transaction.hide(getFromFargment(changeFragment)).add(R.id.layoutBody, jiKuaiDiFragment);
                    changeFragment = "jiKuaiDiFragment";
                } else {
                    transaction.hide(getFromFargment(changeFragment)).show(jiKuaiDiFragment);
                    changeFragment = "jiKuaiDiFragment";
                }
            } else if (checkedId == btnB.getId()) {//查开递

                if (chaKaiDiFragment == null) {
                    chaKaiDiFragment = new ChaKaiDiFragment();
                    transaction.hide(getFromFargment(changeFragment)).add(R.id.layoutBody, chaKaiDiFragment);
                    changeFragment = "chaKaiDiFragment";
                } else {
                    EventBus.getDefault().post("chaKaiDiFragment");
                    transaction.hide(getFromFargment(changeFragment)).show(chaKaiDiFragment);
                    changeFragment = "chaKaiDiFragment";
                }
                if (NoReads) {
                    Drawable drawableB = ContextCompat.getDrawable(MainActivity.this, R.drawable.bottom_b_selector);
                    drawableB.setBounds(0, 0, DpPxUtil.Dp2Px(28, MainActivity.this), DpPxUtil.Dp2Px(28, MainActivity.this));
                    btnB.setCompoundDrawables(null, drawableB, null, null);
                    NoReads = false;
                }
            } else if (checkedId == btnC.getId()) {//帮代购
                if (daiGouFragment == null) {
                    daiGouFragment = new DaiGouFragment();
                    transaction.hide(getFromFargment(changeFragment)).add(R.id.layoutBody, daiGouFragment);
                    changeFragment = "daiGouFragment";
                } else {
                    transaction.hide(getFromFargment(changeFragment)).show(daiGouFragment);
                    changeFragment = "daiGouFragment";
                }


            } else if (checkedId == btnD.getId()) {//我的
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.hide(getFromFargment(changeFragment)).add(R.id.layoutBody, myFragment);
                    changeFragment = "myFragment";
                } else {
                    transaction.hide(getFromFargment(changeFragment)).show(myFragment);
                    changeFragment = "myFragment";
                    myFragment.getUser();
                }
            }
            transaction.commit();
        }
    };

    /*设置默认初始化*/
    private void setDefaultFragment() {
        if (jiKuaiDiFragment == null) {
            btn.setOnCheckedChangeListener(null);
            btnA.setChecked(true);
            btn.setOnCheckedChangeListener(btnOnCheckedChangeListener);

            changeFragment = "jiKuaiDiFragment";
            transaction = fm.beginTransaction();
            jiKuaiDiFragment = new JiKuaiDiFragment();
            transaction.add(R.id.layoutBody, jiKuaiDiFragment);
            transaction.commit();
        } else {
            //销毁
            btnA.setChecked(true);
            transaction.remove(myFragment);
            if (jiKuaiDiFragment != null) {
                transaction.remove(jiKuaiDiFragment);
            }
            jiKuaiDiFragment = null;
            if (myFragment != null) {
                transaction.remove(myFragment);
            }
            myFragment = null;
            changeFragment = "homeFragment";
            transaction = fm.beginTransaction();
            myFragment = new MyFragment();
            transaction.add(R.id.layoutBody, myFragment).commit();
        }
        sysConfigService.getSysContent(contentHandler);
        sysConfigService.getAllNoReads(xxHandler);
        updataApp();
    }


    /*更新*/
    private void updataApp() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            sysConfigService.isNeedUp(sjHandler, info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*根据分页获取对应fragment*/
    private Fragment getFromFargment(String change) {
        switch (change) {
            case "chaKaiDiFragment":
                return chaKaiDiFragment;

            case "jiKuaiDiFragment":
                return jiKuaiDiFragment;

            case "daiGouFragment":
                return daiGouFragment;

            case "myFragment":
                return myFragment;
        }
        return null;
    }


    /**
     * 修改分页样式
     */
    private void changeImageSize() {
        Drawable drawableA = ContextCompat.getDrawable(this, R.drawable.bottom_a_selector);
        drawableA.setBounds(0, 0, DpPxUtil.Dp2Px(28, this), DpPxUtil.Dp2Px(28, this));
        btnA.setCompoundDrawables(null, drawableA, null, null);

        Drawable drawableB = ContextCompat.getDrawable(this, R.drawable.bottom_b_selector);
        drawableB.setBounds(0, 0, DpPxUtil.Dp2Px(28, this), DpPxUtil.Dp2Px(28, this));
        btnB.setCompoundDrawables(null, drawableB, null, null);

        Drawable drawableC = ContextCompat.getDrawable(this, R.drawable.bottom_c_selector);
        drawableC.setBounds(0, 0, DpPxUtil.Dp2Px(28, this), DpPxUtil.Dp2Px(28, this));
        btnC.setCompoundDrawables(null, drawableC, null, null);

        Drawable drawableD = ContextCompat.getDrawable(this, R.drawable.bottom_d_selector);
        drawableD.setBounds(0, 0, DpPxUtil.Dp2Px(28, this), DpPxUtil.Dp2Px(28, this));
        btnD.setCompoundDrawables(null, drawableD, null, null);
    }




}
