/*
 * Shows the message thread for one purchased order item and lets the user reply to it. onCreate
 * reads the item id and the order number from the launching intent, puts a loading view over
 * bodyLay and asks SysConfigService for the messages, whose reply arrives at handler. handler
 * turns that reply into the list adapter, an error view with retry, or a network-error view. The
 * reply button opens DaiGouSendMessageActivity with the same two extras, and when that screen
 * returns result code 103 the thread is loaded again through the same handler.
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
import com.veltezo.askdeerexpress.dao.pojo.DgOrderProductMsgBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.DaiGouMyMessageLiatView2Adapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_message_info)
public class DaiGouMyMessageInfoActivity extends BaseActivity {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.button)
    private Button button;
    // 订单ID
    @ViewInject(R.id.orderId)
    private TextView orderId;
    // 消息列表
    @ViewInject(R.id.xiaoxlist)
    private ListView xiaoxlist;
    @ViewInject(R.id.bodyLay)
    private RelativeLayout bodyLay;
    // actibity获取网络的对象
    private SysConfigService sysConfigService;
    /**
     * Last list received from the service; each successful load replaces it.
     */
    private List<DgOrderProductMsgBean> list ;
    private String dgOrderProductId;
    private String orderNo;
    private DaiGouMyMessageLiatView2Adapter adapter;
    private LoadViewHelper helper;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are passed on unchanged to the reply screen; a missing extra comes back from
        // getStringExtra as null and is sent as null.
        dgOrderProductId = super.getIntent().getStringExtra("dgOrderProductId");
        orderNo = super.getIntent().getStringExtra("orderNo");
        // 初始化
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean(
                "SysConfig", this);
        // Loading and error states are shown through this helper over bodyLay, and handler clears
        // them with restore.
        helper = new LoadViewHelper(bodyLay);
        helper.showLoading("");
        // 获取网络
        sysConfigService.getDgOrderMsgs(handler, dgOrderProductId);
        // 点击返回
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // 回复代购员消息
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(DaiGouMyMessageInfoActivity.this,
                        DaiGouSendMessageActivity.class);
                intent.putExtra("dgOrderProductId", dgOrderProductId);
                intent.putExtra("orderNo", orderNo);
                // Request code 101 is not checked on return; only the result code decides whether
                // to reload.
                startActivityForResult(intent, 101);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the code DaiGouSendMessageActivity sets after a reply is saved, so a cancelled or
        // failed reply leaves the thread as it is.
        if (resultCode == 103){
            helper.showLoading("");
            sysConfigService.getDgOrderMsgs(handler, dgOrderProductId);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch views. what is 1 for a loaded list, -1 for a server error text, and anything else
     * for a network failure; the payload sits under key "apply" in each case.
     */
    private Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    list = (List<DgOrderProductMsgBean>) msg.getData()
                            .getSerializable("apply");
                    // A null list still clears the loading view and shows the order number, but
                    // any adapter set by an earlier load stays in place.
                    if(list!=null){
                        helper.restore();
                        orderId.setText(getString(R.string.dingdanhao)+":"+orderNo);
                        adapter = new DaiGouMyMessageLiatView2Adapter(
                                DaiGouMyMessageInfoActivity.this, list);
                        // 将数据适配器添加到
                        xiaoxlist.setAdapter(adapter);
                    }else {
                        helper.restore();
                        orderId.setText(getString(R.string.dingdanhao)+":"+orderNo);
                    }


                    break;
                // The server text also replaces the loading view, with a retry.
                case -1:
                    // The server text is shown with its "ErrorMsg" marker stripped, both in a
                    // dialog and in the error view.
                    ToastShow.alertDialogtShow(msg.getData().getString("apply")
                            .replace("ErrorMsg", ""), DaiGouMyMessageInfoActivity.this, null);
                    helper.showError(msg.getData().getString("apply").replace("ErrorMsg", ""), getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            sysConfigService.getDgOrderMsgs(handler, dgOrderProductId);
                        }
                    });
                    break;
                default:
                    // Any code other than 1 and -1 counts as a network failure and gets the same
                    // retry as the server-error case.
                    ToastShow.toastShow(getString(R.string.network_err), DaiGouMyMessageInfoActivity.this);
                    helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            sysConfigService.getDgOrderMsgs(handler, dgOrderProductId);
                        }
                    });
                    break;
            }
        };
    };
}
