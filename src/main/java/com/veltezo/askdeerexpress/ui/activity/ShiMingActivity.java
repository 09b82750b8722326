/*
 * Collects a user's identity-verification details (name, ID number, and front and back card
 * images) and sends them to a server through SysConfigService. onCreate reads a state from the
 * launching intent. For states 0 and 2 it fetches the stored record, and dataHandler uses that
 * record to fill the form, locking it for state 0. Tapping an image area stores the card side in
 * type and opens a pick dialog; TakePhoto hands the compressed file to takeSuccess, which uploads
 * it, and uploadHandler shows the outcome. Submit checks that all four values are present, and
 * saveHandler closes the activity with result 104 on success.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.veltezo.askdeerexpress.dao.pojo.HyUserSmlz;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;
import com.veltezo.askdeerexpress.utils.ImageUtils;
import com.veltezo.askdeerexpress.utils.ToastShow;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * TakePhoto reports picked images back through the TakeResultListener methods, and its permission
 * checks come back through invoke.
 */
@ContentView(R.layout.activity_shi_ming)
public class ShiMingActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Built lazily by getTakePhoto as a proxy from TakePhotoInvocationHandler bound to this
     * activity, so its calls pass through invoke.
     */
    private TakePhoto takePhoto;
    /**
     * The TakePhoto call that had to wait for a permission answer, kept by invoke and handed back
     * in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    /**
     * Shared by the submit and upload paths; whichever handler replies dismisses it.
     */
    private ProgressDialog dialog;
    @ViewInject(R.id.back)
    private ImageView back;//返回
    @ViewInject(R.id.tijiao)
    private TextView tijiao;//提交
    @ViewInject(R.id.zmimage)
    private RelativeLayout zmimage;
    @ViewInject(R.id.beim)
    private RelativeLayout beim;
    @ViewInject(R.id.imagez)
    private ImageView imagez;
    @ViewInject(R.id.imageb)
    private ImageView imageb;
    @ViewInject(R.id.num)
    private EditText num;//证件号
    @ViewInject(R.id.name)
    private EditText name;//姓名
    @ViewInject(R.id.bodyLay)
    private ScrollView bodyLay;

    /**
     * Created only when the stored record is fetched, which is also the only case where
     * dataHandler runs.
     */
    private LoadViewHelper helper;
    /**
     * Comes from the "type" intent extra and defaults to -2 when it is missing. Only 0 and 2
     * trigger the fetch, and only 0 makes the form read-only.
     */
    private int rzState;//认证状态
    /**
     * Set just before the pick dialog opens; takeSuccess and uploadHandler read it to know which
     * path to set or clear.
     */
    private int type;//要上传的证件图片类型 1正面 2背面
    /**
     * Null means no front image yet. It holds either the server-relative path from the stored
     * record or the local compressed file from takeSuccess.
     */
    private String zmPath;//正面证件路径
    private String bmPath;//反面证件路径
    private SysConfigService sysConfigService;
    private HyUserSmlz hyUserSmlz;
    /**
     * Handle for the record fetch, so onDestroy can cancel it.
     */
    private org.xutils.common.Callback.Cancelable cancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the takePhoto field exists before anything else uses it;
        // showImagePickDialog reads the field directly and relies on this.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Example: when the extra is missing, rzState is -2, no fetch starts and the form stays
        // empty and editable.
        rzState = super.getIntent().getIntExtra("type", -2);
        back.setOnClickListener(onClickListener);
        zmimage.setOnClickListener(onClickListener);
        beim.setOnClickListener(onClickListener);
        tijiao.setOnClickListener(onClickListener);
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        // States 0 and 2 show a loading view over the body until dataHandler replies.
        if (rzState == 0 || rzState == 2) {
            helper = new LoadViewHelper(bodyLay);
            helper.showLoading("");
            cancelable = sysConfigService.getSmlz(dataHandler);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the record fetch is tracked, so uploads or saves still running are not cancelled
        // here.
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
    }

    /**
     * All three handlers read msg.what the same way: 1 is success with the record under "apply",
     * -1 is error text under the same key with the "ErrorMsg" marker stripped, and any other value
     * is shown as a network error.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Every reply removes the loading view, so the form shows even when no record came.
            helper.restore();
            switch (msg.what) {
                case 1:
                    hyUserSmlz = (HyUserSmlz) msg.getData().getSerializable("apply");
                    if (hyUserSmlz != null) {
                        name.setText(hyUserSmlz.getIdentitycardName());
                        num.setText(hyUserSmlz.getIdNumber());
                        // The shown image uses the server base prefixed to the stored relative
                        // path, while zmPath keeps only the relative path, which is enough to pass
                        // the submit check.
                        ImageLoaderUtils.display(imagez, "http://api.example" + hyUserSmlz.getFileUrl1(), ImageView.ScaleType.CENTER_INSIDE);
                        zmPath = hyUserSmlz.getFileUrl1();
                        imagez.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.display(imageb, "http://api.example" + hyUserSmlz.getFileUrl2(), ImageView.ScaleType.CENTER_INSIDE);
                        bmPath = hyUserSmlz.getFileUrl2();
                        imageb.setVisibility(View.VISIBLE);
                        // In state 0 editing and image picking are disabled and submit is hidden;
                        // state 2 leaves the loaded form editable and submittable.
                        if (rzState == 0) {
                            name.setFocusable(false);
                            num.setFocusable(false);
                            zmimage.setOnClickListener(null);
                            beim.setOnClickListener(null);
                            tijiao.setVisibility(View.GONE);
                        }
                    }
                    break;
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""),
                            ShiMingActivity.this, null);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), ShiMingActivity.this);
                    break;
            }
        }

    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back://返回
                    finish();
                    break;
                case R.id.tijiao://提交
                    // Names or numbers made only of spaces count as empty after trim, and both
                    // card paths must be non-null.
                    if (TextUtils.isEmpty(name.getText().toString().trim())
                            || TextUtils.isEmpty(num.getText().toString().trim())
                            || zmPath == null
                            || bmPath == null) {
                        ToastShow.toastShow(getString(R.string.qingjzjxxtxwz), ShiMingActivity.this);
                    } else {
                        dialog = new ProgressDialog(ShiMingActivity.this);
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        // Only the number and name are sent here; the card images reach the server
                        // separately through upSmlzFile.
                        sysConfigService.saveSmlz(saveHandler, num.getText().toString().trim(), name.getText().toString().trim());
                    }
                    break;
                case R.id.zmimage://正面证件
                    type = 1;
                    showImagePickDialog();
                    break;
                case R.id.beim://背面证件
                    type = 2;
                    showImagePickDialog();
                    break;

            }
        }
    };

    Handler saveHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    // This local variable hides the field of the same name, so a save reply never
                    // changes the loaded record.
                    HyUserSmlz hyUserSmlz = (HyUserSmlz) msg.getData().getSerializable("apply");
                    if (hyUserSmlz != null) {
                        ToastShow.toastShow(getString(R.string.baoccg), ShiMingActivity.this);
                        // Result code 104 tells the caller the save worked. A success reply
                        // without a record leaves the activity open with the spinner gone.
                        setResult(104);
                        finish();
                    }
                    break;
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), ShiMingActivity.this, null);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), ShiMingActivity.this);
                    break;
            }
        }
    };

    Handler uploadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A failed upload forgets its side's path, so submit asks for that image again.
            if (msg.what != 1) {
                if (type == 1) {
                    zmPath = null;
                } else if (type == 2) {
                    bmPath = null;
                }
            }
            switch (msg.what) {
                case 1:
                    HyUserSmlz uploaded = (HyUserSmlz) msg.getData().getSerializable("apply");
                    if (uploaded != null) {
                        // On success the preview shows the local compressed file recorded in
                        // takeSuccess, not a server URL.
                        if (type == 1) {
                            imagez.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.display(imagez, zmPath, ImageView.ScaleType.CENTER_INSIDE);
                        } else if (type == 2) {
                            imageb.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.display(imageb, bmPath, ImageView.ScaleType.CENTER_INSIDE);
                        }
                        ToastShow.toastShow(getString(R.string.shangccg), ShiMingActivity.this);
                    }
                    break;
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""),
                            ShiMingActivity.this, null);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), ShiMingActivity.this);
                    break;
            }
        }
    };

    /**
     * 请选择图片
     */
    public void showImagePickDialog() {

        String title = getResources().getString(R.string.get_image);
        // The item index decides the source: 0 is the camera and 1 is the gallery.
        String[] choices = new String[]{getResources().getString(R.string.pictures),
                getResources().getString(R.string.from_phone)};

        new AlertDialog.Builder(this).setTitle(
                title).setItems(choices,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                // Both sources compress to at most 50 * 1024 = 51200 bytes and 800
                                // pixels before takeSuccess sees the file.
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);// 设置压缩参数
                                // The camera writes into a URI prepared by ImageUtils.
                                getTakePhoto().onPickFromCapture(ImageUtils.createFPImagePathUri(ShiMingActivity.this));
                                break;
                            case 1:
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);// 设置压缩参数
                                // Allows exactly one image, so the loop in takeSuccess sees a
                                // single entry.
                                getTakePhoto().onPickMultiple(1);
                                break;
                            default:
                                break;
                        }

                    }
                }).setNegativeButton(getResources().getString(R.string.back), null).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first so it can finish the capture or pick and call
        // takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the proxy only once, but resets the options on every call: its own gallery and image
     * orientation correction.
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
        getTakePhoto().onSaveInstanceState(outState);
        // Keeps the pending camera URI in the saved state when the activity is torn down during
        // capture.
        if (ImageUtils.imageUriFromCamera != null) {
            outState.putParcelable("uri", ImageUtils.imageUriFromCamera);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant results into a permission type, then resumes or drops the saved
        // invokeParam call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(final TResult result) {
        // Keeps the last image's compressed path; if the result holds no images, imageUrl stays
        // null and that null is uploaded.
        String imageUrl = null;
        for (TImage tImage : result.getImages()) {
            imageUrl = tImage.getCompressPath();
        }
        dialog = new ProgressDialog(ShiMingActivity.this);
        dialog.setMessage(getResources().getString(R.string.czz));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
        // The path is recorded, and the spinner is shown, before the upload result is known;
        // uploadHandler clears it again if the upload fails. "1" and "2" tell the server which
        // side of the card this is.
        if (type == 1) {
            zmPath = imageUrl;
            sysConfigService.upSmlzFile(uploadHandler, zmPath, "1");
        } else if (type == 2) {
            bmPath = imageUrl;
            sysConfigService.upSmlzFile(uploadHandler, bmPath, "2");
        }
    }

    /**
     * Failures do nothing, so type and both paths stay as they were.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * Cancelling the pick also leaves the state unchanged and shows no message.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means the system permission request is still open; the call is saved so
        // onRequestPermissionsResult can run it afterwards.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

}
