/*
 * Lets the user write a reply, optionally with one photo, for a purchased order item and saves it
 * through SysConfigService. onCreate reads the item id and the order number from the intent, and
 * clicks on the image, back and save views all go to one listener. Tapping the image offers camera
 * or gallery through the TakePhoto library. Its proxy asks for permission through invoke and
 * onRequestPermissionsResult and reports the compressed file to takeSuccess, which stores
 * imagePath. Save sends the text and imagePath behind a blocking progress dialog that handler
 * closes, and on success the activity returns result code 103 so the caller reloads its messages.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;
import com.veltezo.askdeerexpress.utils.ImageUtils;
import com.veltezo.askdeerexpress.utils.ToastShow;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户回复消息
 */
@ContentView(R.layout.activity_send_message)
public class DaiGouSendMessageActivity extends BaseActivity implements TakePhoto.TakeResultListener,
        InvokeListener {

    // 返回
    @ViewInject(R.id.back)
    private ImageView back;
    // 内容
    @ViewInject(R.id.editText)
    private EditText editText;
    // 图片
    @ViewInject(R.id.image)
    private ImageView image;
    // 保存
    @ViewInject(R.id.save)
    private TextView save;
    // 订单ID
    @ViewInject(R.id.orderid)
    private TextView orderid;
    // actibity获取网络的对象
    private SysConfigService sysConfigService;

    protected void onCreate(Bundle savedInstanceState) {
        // Called first so TakePhoto can restore the state it wrote in onSaveInstanceState;
        // showImagePickDialog uses the takePhoto field directly and relies on this call having set
        // it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // 初始化
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean(
                "SysConfig", this);

        dgOrderProductId = super.getIntent().getStringExtra("dgOrderProductId");
        orderNo = super.getIntent().getStringExtra("orderNo");
        orderid.setText(getString(R.string.dingdanhao) + ":" + orderNo);
        image.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        save.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image:
                    // 选择图片
                    showImagePickDialog();
                    break;

                case R.id.back:
                    finish();
                    break;

                case R.id.save:
                    // Empty or whitespace-only text does nothing and shows no message. The
                    // untrimmed text is what gets sent, and imagePath is null when no photo was
                    // picked.
                    if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                        dialog = new ProgressDialog(DaiGouSendMessageActivity.this);
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setIndeterminate(false);
                        // Non-cancelable, so the screen stays blocked until handler dismisses the
                        // dialog on any reply.
                        dialog.setCancelable(false);
                        dialog.show();
                        // 保存用户回复
                        sysConfigService.saveDgOrderMsg(handler,dgOrderProductId,editText.getText().toString(),imagePath);
                    }
                    break;
            }
        }
    };
    /**
     * Same reply scheme as the message list screen: what 1 with "apply" holding a status string,
     * -1 with a server error text, and anything else for a network failure. dialog is created just
     * before the only request that reports here, so it is set when a reply arrives.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(dialog.isShowing()) dialog.dismiss();
            switch (msg.what) {
                case 1:
                    String state = msg.getData().getString("apply");
                    // Only the exact status "1" counts as saved. Null or any other value shows the
                    // failure toast and keeps the screen and its text, so save can be pressed
                    // again.
                    if(state!=null&&state.equals("1")){
                        ToastShow.toastShow(getString(R.string.baoccg),DaiGouSendMessageActivity.this);
                        // DaiGouMyMessageInfoActivity reloads its thread only for this result
                        // code.
                        setResult(103);
                        finish();
                    } else{
                        ToastShow.toastShow(getString(R.string.baocsb),DaiGouSendMessageActivity.this);
                    }
                    break;
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), DaiGouSendMessageActivity.this, null);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), DaiGouSendMessageActivity.this);
                    break;
            }
        }
    };

    public void showImagePickDialog() {
        String title = getResources().getString(R.string.get_image);
        String[] choices = new String[]{
                getResources().getString(R.string.pictures),
                getResources().getString(R.string.from_phone)};
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                // Both choices enable compression to at most 50 * 1024 = 51200
                                // bytes and 800 pixels before starting, which is why takeSuccess
                                // reads the compressed path.
                                takePhoto
                                        .onEnableCompress(
                                                new CompressConfig.Builder()
                                                        .setMaxSize(50 * 1024)
                                                        .setMaxPixel(
                                                                800)
                                                        .create(),
                                                true);
                                // Index 0 is the camera, writing to a URI made by ImageUtils;
                                // index 1 opens the gallery limited to one picture.
                                getTakePhoto().onPickFromCapture(
                                        ImageUtils
                                                .createFPImagePathUri(DaiGouSendMessageActivity.this));
                                break;
                            case 1:
                                takePhoto
                                        .onEnableCompress(
                                                new CompressConfig.Builder()
                                                        .setMaxSize(50 * 1024)
                                                        .setMaxPixel(
                                                                800)
                                                        .create(),
                                                true);
                                getTakePhoto().onPickMultiple(1);
                                break;
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.back), null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so that camera and gallery results reach TakePhoto, which reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 拍照 选择图片
     */
    private TakePhoto takePhoto;

    private InvokeParam invokeParam;


    /**
     * Builds the TakePhoto only once, wrapped by TakePhotoInvocationHandler so that its calls go
     * through invoke for permission checks. The options (own gallery, image correction) are set
     * again on every call.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(
                    new TakePhotoImpl(this, this));
        }
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder()
                .setWithOwnGallery(true).setCorrectImage(true).create());
        return takePhoto;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        // The camera URI held in ImageUtils is saved under "uri" only when it is set.
        if (ImageUtils.imageUriFromCamera != null) {
            outState.putParcelable("uri", ImageUtils.imageUriFromCamera);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result, together with the call that invoke stored, back to TakePhoto.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(
                DaiGouSendMessageActivity.this, type,
                invokeParam, this);
    }

    /**
     * 拍照 选择图片 回调方法
     */
    @Override
    public void takeSuccess(TResult result) {
        // If several images come back, the last one's compressed path wins; the gallery pick is
        // limited to one.
        for (TImage tImage : result.getImages()) {
            imagePath = tImage.getCompressPath();
        }
        // 展示需要  加载的图片
        ImageLoaderUtils.display(image, imagePath,
                ImageView.ScaleType.CENTER);
    }

    /**
     * Failure and cancel leave imagePath and the preview unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(
                TContextWrap
                        .of(DaiGouSendMessageActivity.this),
                invokeParam.getMethod());
        // WAIT means a permission request is pending, so the call is kept for
        // onRequestPermissionsResult to complete.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Read from the intent in onCreate and sent with each save.
     */
    private String dgOrderProductId;
    private String orderNo;
    /**
     * Compressed path of the chosen photo. It stays null until takeSuccess sets it, and a later
     * pick replaces it.
     */
    private String imagePath;
    private ProgressDialog dialog;
}
