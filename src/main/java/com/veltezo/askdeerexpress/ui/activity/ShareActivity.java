/*
 * Shows a promotional image fetched from the server and shares a WeChat mini-program card that
 * opens a promotion page for the current user. onCreate puts a loading view over the body and
 * calls fyProUrl1, whose reply reaches handler. A successful reply displays the image and restores
 * the body. An empty reply or any failure shows an error view whose retry repeats the same request
 * with the same handler. The share button builds the card from the HyUser passed in the intent
 * extras and a thumbnail made from a local drawable.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUser;
import com.veltezo.askdeerexpress.dao.pojo.ShareBean;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;
import com.veltezo.askdeerexpress.utils.Util;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_share)

public class ShareActivity extends BaseActivity {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.body)
    private FrameLayout body;
    @ViewInject(R.id.img)
    private ImageView img;

    private LoadViewHelper helper;
    @ViewInject(R.id.button)//分享按钮
    private Button button;
    private HyUser hyUser;
    private SysConfigService sysConfigService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sysConfigService= (SysConfigService) BeanFactory.getServiceBean("SysConfig",this);
        hyUser= (HyUser) super.getIntent().getExtras().getSerializable("hyUser");
        // The helper swaps loading and error views into body, and restore() brings back the normal
        // content.
        helper=new LoadViewHelper(body);
        helper.showLoading("");
        sysConfigService.fyProUrl1(handler);
        back.setOnClickListener(onClickListener);
        button.setOnClickListener(onClickListener);
    }
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back:
                    finish();
                    break;
                case R.id.button:
                    // A new API instance is created on every tap, and the card is sent to a chat
                    // session.
                    IWXAPI api = WXAPIFactory.createWXAPI(ShareActivity.this, "WX_APP_ID_PLACEHOLDER");
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                    miniProgram.userName = "MINI_PROGRAM_ID_PLACEHOLDER";     // 小程序原始id
                    // The page path carries the user's getTelVersion() value as the udocd query
                    // parameter.
                    miniProgram.path = "pages/webPromotion/webPromotion?udocd="+hyUser.getTelVersion();   //小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgram);
                    msg.title = getString(R.string.app_name);                    // 小程序消息title
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_gift);
                    // The decoded drawable is scaled to 500x900 pixels and the original is
                    // recycled right away, since only the scaled copy is turned into the cover
                    // bytes.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 500, 900, true);
                    bmp.recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                    api.sendReq(req);
                    break;
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Replies that arrive after the activity is destroyed are dropped, so no view is
            // touched then.
            if (!isDestroy) {
                switch (msg.what) {
                    case 1:{//有数据
                        ShareBean shareBean= (ShareBean) msg.getData().getSerializable("apply");
                        // A null ShareBean is treated as no data and offers the same retry as a
                        // network failure, with a different message.
                        if(shareBean!=null){
                            // The image path from the bean is appended to a fixed server base and
                            // stretched to fill the view.
                            ImageLoaderUtils.display(img,"http://server.example"+shareBean.getImgUrl(), ImageView.ScaleType.FIT_XY);
                            helper.restore();
                        }else{
                            helper.showError(getString(R.string.nodata), getString(R.string.dianjicxshi), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    helper.showLoading("");
                                    sysConfigService.fyProUrl1(handler);
                                }
                            });
                        }
                        break;
                    }

                    default:
                        helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helper.showLoading("");
                                sysConfigService.fyProUrl1(handler);
                            }
                        });
                        break;
                }
            }

        }
    };



}
