/*
 * Lets the user reply to a waybill inquiry with text and at most one optional photo, then posts
 * the reply through the SysConfig service. onCreate reads the inquiry id and waybill number from
 * the launching intent and wires the back, image and save views. The image view opens a
 * camera-or-gallery chooser backed by the TakePhoto library, whose success callback stores the
 * compressed file path in imagePath. Save shows a non-cancelable spinner and passes handler, the
 * inquiry id, the typed text and imagePath to saveMsgToYwy. The outcome arrives later as a Message
 * on handler, which closes the spinner and reports success, a server error or a network failure.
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
 * 用户回复运单咨询（业务员消息）
 */
@ContentView(R.layout.activity_send_message)
public class SendMessageActivity extends BaseActivity implements TakePhoto.TakeResultListener,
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
    // 运单号
    @ViewInject(R.id.orderid)
    private TextView orderid;
    private SysConfigService sysConfigService;

    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that TakePhoto gets the saved bundle, including whatever
        // it wrote in onSaveInstanceState, ahead of the base class setup.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The service is looked up by the name "SysConfig" through BeanFactory, with this activity
        // as its context.
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);

        // Neither extra is checked, so a missing waybillNumber shows as the text "null" after the
        // label.
        wlFollowupId = super.getIntent().getStringExtra("wlFollowupId");
        waybillNumber = super.getIntent().getStringExtra("waybillNumber");
        orderid.setText(getString(R.string.dingdanhao) + ":" + waybillNumber);
        image.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        save.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image:
                    showImagePickDialog();
                    break;
                case R.id.back:
                    finish();
                    break;
                case R.id.save:
                    // 内容为空不发送；没有图片时 imagePath 为 null
                    if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                        dialog = new ProgressDialog(SendMessageActivity.this);
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        // The text is sent as typed, untrimmed, although only its trimmed form was
                        // tested for emptiness. The result comes back asynchronously through
                        // handler, which also dismisses this dialog.
                        sysConfigService.saveMsgToYwy(handler, wlFollowupId, editText.getText().toString(), imagePath);
                    }
                    break;
            }
        }
    };
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * the service's result runs UI code there. It overrides dispatchMessage, so
     * super.dispatchMessage still runs any callback or handleMessage before this branching.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Every result closes the spinner that save opened before its outcome is shown.
            if (dialog.isShowing()) dialog.dismiss();
            switch (msg.what) {
                case 1:
                    // With what 1 the call completed, and the "apply" string decides the outcome:
                    // only "1" counts as saved, and a null or any other value shows the failure
                    // toast.
                    String state = msg.getData().getString("apply");
                    // 103 让 MyMessageInfoActivity 重新加载
                    if (state != null && state.equals("1")) {
                        ToastShow.toastShow(getString(R.string.baoccg), SendMessageActivity.this);
                        setResult(103);
                        finish();
                    } else {
                        ToastShow.toastShow(getString(R.string.baocsb), SendMessageActivity.this);
                    }
                    break;
                // With what -1, "apply" holds a server error text. The "ErrorMsg" marker is
                // removed before the text is shown in an alert, so "ErrorMsgbad id" is shown as
                // "bad id".
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), SendMessageActivity.this, null);
                    break;
                // Any other what value is reported as a network error.
                default:
                    ToastShow.toastShow(getString(R.string.network_err), SendMessageActivity.this);
                    break;
            }
        }
    };

    /**
     * 拍照或从相册选一张，压缩到 50K、800 像素以内
     */
    public void showImagePickDialog() {
        String title = getResources().getString(R.string.get_image);
        String[] choices = new String[]{
                getResources().getString(R.string.pictures),
                getResources().getString(R.string.from_phone)};
        // Item 0 captures a new photo into a URI built by ImageUtils. Item 1 picks from
        // TakePhoto's own gallery, which getTakePhoto enables. The negative button only closes the
        // chooser.
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                // Compression is set on the takePhoto field directly, which
                                // onCreate has already created through getTakePhoto. The limits
                                // are 50 * 1024 = 51200 bytes and 800 pixels.
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);
                                getTakePhoto().onPickFromCapture(ImageUtils.createFPImagePathUri(SendMessageActivity.this));
                                break;
                            case 1:
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);
                                // onPickMultiple(1) limits the gallery selection to a single
                                // image.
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
        // TakePhoto sees the camera or gallery result first and then reports through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 拍照 选择图片
     */
    private TakePhoto takePhoto;

    private InvokeParam invokeParam;

    /**
     * Creates the TakePhoto instance once, wrapped by TakePhotoInvocationHandler so that its calls
     * first go through invoke for the permission check. The options are rebuilt and reapplied on
     * every call.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(true).setCorrectImage(true).create());
        return takePhoto;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state first. The camera URI held in ImageUtils' static field is
        // then also stored under the key "uri" when one exists.
        getTakePhoto().onSaveInstanceState(outState);
        if (ImageUtils.imageUriFromCamera != null) {
            outState.putParcelable("uri", ImageUtils.imageUriFromCamera);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The library turns the grant results into a permission type. handlePermissionsResult
        // receives the invokeParam that invoke stored while the request was waiting.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(SendMessageActivity.this, type, invokeParam, this);
    }

    /**
     * 拍照 选择图片 回调方法
     */
    @Override
    public void takeSuccess(TResult result) {
        // With several images the last one wins, although both pickers ask for one. The compressed
        // path is used, which is why compression is enabled before each pick.
        for (TImage tImage : result.getImages()) {
            imagePath = tImage.getCompressPath();
        }
        ImageLoaderUtils.display(image, imagePath, ImageView.ScaleType.CENTER);
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Runs before each proxied TakePhoto call. When the check answers WAIT, the call is kept
        // in invokeParam so onRequestPermissionsResult can pass it on once the user responds.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(SendMessageActivity.this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Set once in onCreate from the intent; wlFollowupId is sent with each save and waybillNumber
     * is only shown.
     */
    private String wlFollowupId;
    private String waybillNumber;
    private String imagePath;
    private ProgressDialog dialog;
}
