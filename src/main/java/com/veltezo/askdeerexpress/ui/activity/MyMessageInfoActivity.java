/*
 * Shows one follow-up thread, with its waybill number and a list of its messages. It loads by
 * wlFollowupId when the intent carries one, otherwise by wlWaybillId, and this choice is repeated
 * on create, after a reply is sent and in each retry. `handler` stores the loaded bean in
 * `wlFollowupBean`, which the reply button needs for its follow-up id and waybill number.
 * SendMessageActivity is started for a result, and a returning result code of 103 reloads the
 * thread.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlFollowupBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.MyMessageLiatView2Adapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//我的消息详情

@ContentView(R.layout.activity_my_message_info)
public class MyMessageInfoActivity extends BaseActivity {

    @ViewInject(R.id.orderId)
    private TextView orderId;

    @ViewInject(R.id.xiaoxlist)
    private ListView xiaoxlist;

    @ViewInject(R.id.back)
    private ImageView back;

    private String wlFollowupId;
    private SysConfigService sysConfigService;

    @ViewInject(R.id.bodyLay)
    private RelativeLayout bodyLay;

    private LoadViewHelper helper;
    private MyMessageLiatView2Adapter adapter;
    @ViewInject(R.id.button)
    private Button button;
    private WlFollowupBean wlFollowupBean;
    private String wlWaybillId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be missing; wlFollowupId takes priority, and wlWaybillId is used only
        // when it is null.
        wlFollowupId = super.getIntent().getStringExtra("wlFollowupId");
        wlWaybillId = super.getIntent().getStringExtra("wlWaybillId");

        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        // The loading and error views cover the whole body layout, not only the message list.
        helper = new LoadViewHelper(bodyLay);
        helper.showLoading("");
        if (wlFollowupId != null) {
            sysConfigService.getWlFollowupYdBean2(handler, wlFollowupId);
        } else {
            sysConfigService.getWlFollowupYdBean2HyYd(handler, wlWaybillId);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nothing to reply to until the follow-up has been loaded
                if (wlFollowupBean == null) {
                    return;
                }
                Intent intent = new Intent(MyMessageInfoActivity.this, SendMessageActivity.class);
                // Both values come from the loaded bean, so its waybill must be present for this
                // to work.
                intent.putExtra("wlFollowupId", wlFollowupBean.getWlFollowupId().toString());
                intent.putExtra("waybillNumber", wlFollowupBean.getWlWaybill().getWaybillNumber());
                // Request code 101 is not checked afterwards; onActivityResult acts on the result
                // code alone.
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // 103 is the only result code handled; it shows the loading view and fetches the
            // thread again by the same key as onCreate.
            case 103:
                helper.showLoading("");
                if (wlFollowupId != null) {
                    sysConfigService.getWlFollowupYdBean2(handler, wlFollowupId);
                } else {
                    sysConfigService.getWlFollowupYdBean2HyYd(handler, wlWaybillId);
                }
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // The field is overwritten even with null, so after a failed load the reply
                    // button does nothing until a later load succeeds.
                    wlFollowupBean = (WlFollowupBean) msg.getData().getSerializable("apply");
                    if (wlFollowupBean != null) {
                        helper.restore();
                        // The header reads the waybill-number label, a colon, then the number.
                        orderId.setText(getString(R.string.dingdanhao) + ":" + wlFollowupBean.getWlWaybill().getWaybillNumber());
                        // A new adapter is built on each load, so a reload after a reply shows the
                        // fresh message list.
                        adapter = new MyMessageLiatView2Adapter(MyMessageInfoActivity.this, wlFollowupBean.getWlFollowupMsgs());
                        xiaoxlist.setAdapter(adapter);
                    } else {
                        // A success reply with no bean is treated like a network error: a toast
                        // plus an error view whose click retries by the same key.
                        ToastShow.toastShow(getString(R.string.network_err), MyMessageInfoActivity.this);
                        helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helper.showLoading("");
                                if (wlFollowupId != null) {
                                    sysConfigService.getWlFollowupYdBean2(handler, wlFollowupId);
                                } else {
                                    sysConfigService.getWlFollowupYdBean2HyYd(handler, wlWaybillId);
                                }

                            }
                        });
                    }
                    break;
                case -1:
                    // The loading view started before the request is removed and the server text
                    // is shown.
                    helper.restore();
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), MyMessageInfoActivity.this, null);
                    break;
                default:
                    // Any code other than 1 or -1 shows the toast and a retryable error view in
                    // place of the loading view.
                    ToastShow.toastShow(getString(R.string.network_err), MyMessageInfoActivity.this);
                    helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            if (wlFollowupId != null) {
                                sysConfigService.getWlFollowupYdBean2(handler, wlFollowupId);
                            } else {
                                sysConfigService.getWlFollowupYdBean2HyYd(handler, wlWaybillId);
                            }

                        }
                    });
                    break;
            }
        }
    };
}
