/*
 * Submits a complaint: text, an optional phone number and up to four photos. Photos come from the
 * camera or the gallery through the TakePhoto library, compressed, and are kept in imagePath ahead
 * of a trailing "0" placeholder that the grid shows. Saving first sends the text with
 * saveXzProposal. The returned id then drives updateImg, which uploads the photos one at a time,
 * each upload started by the previous one's success handler, and closes the screen after the last.
 * Permission checks for TakePhoto are routed through invoke and onRequestPermissionsResult, with
 * invokeParam carrying a pending request between them.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.veltezo.askdeerexpress.ui.utils.UpdateImageGridViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.MyGridView;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ImageUtils;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Receives TakePhoto pick results and permission checks as listener callbacks.
 */
@ContentView(R.layout.activity_tou_shu)
public class TouShuActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @ViewInject(R.id.neirong)
    private EditText neirong;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.save)
    private Button save;
    @ViewInject(R.id.wqts)
    private Button wqts;


    private TakePhoto takePhoto;
    /**
     * The adapter is built on this same list, so every change here is followed by
     * notifyDataSetChanged. New photos are inserted before the last entry, so the "0" placeholder
     * stays at the end.
     */
    private List<String> imagePath = new ArrayList<>();
    private UpdateImageGridViewAdapter imageGridViewAdapter;
    private ProgressDialog dialog;
    private SysConfigService sysConfigService;
    @ViewInject(R.id.phone)
    private EditText phone;
    @ViewInject(R.id.myGrid)
    private MyGridView myGrid;
    /**
     * Set only when a permission check returns WAIT, then handed back in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTakePhoto is called before super.onCreate, so the library gets the saved state first
        // and the takePhoto field is set for later use.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", TouShuActivity.this);
        imagePath.add("0");
        imageGridViewAdapter = new UpdateImageGridViewAdapter(TouShuActivity.this, imagePath);
        myGrid.setAdapter(imageGridViewAdapter);
        back.setOnClickListener(onClickListener);
        save.setOnClickListener(onClickListener);
        wqts.setOnClickListener(onClickListener);

        imageGridViewAdapter.setOnClickImage(new UpdateImageGridViewAdapter.OnClickImage() {
            @Override
            public void onClickImage(int pos) {
                // Only a tap on the last cell, the "0" entry, opens the picker. A size of 5 means
                // four photos plus the placeholder, so a fifth is refused.
                if (pos == imagePath.size() - 1) {
                    if (imagePath.size() >= 5) {
                        ToastShow.toastShow(getString(R.string.zuiduotjsztp), TouShuActivity.this);
                    } else {
                        showImagePickDialog();
                    }
                }
            }
        });
        imageGridViewAdapter.setOnDelImage(new UpdateImageGridViewAdapter.OnDelImage() {
            @Override
            public void onDelImage(int pos) {
                // The grid position is used directly as the list index.
                imagePath.remove(pos);
                imageGridViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Advanced by updateImg before each upload and sent as the file number (1-based); the photo sent
     * is imagePath.get(num - 1). The chain stops once num reaches imagePath.size(), before the "0".
     */
    private int num;
    /**
     * Holds the id returned by saveXzProposal, and every photo upload is attached to it.
     */
    private String xzProposalId;

    /**
     * Example with two photos: imagePath is [a, b, "0"], size 3. From num 0, the first call makes
     * num 1 and uploads a as "1". Its success makes num 2 and uploads b as "2". The next success
     * makes num 3, which is at least 3, so the screen shows success and closes.
     */
    private void updateImg() {
        num++;
        if (num >= imagePath.size()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ToastShow.toastShow(getString(R.string.baoccg), TouShuActivity.this);
            finish();
        } else {
            // A new Handler is made per file. The next upload starts only after this one reports
            // 1. Any other result stops the chain, closes the spinner and reports the failed
            // upload; the screen stays open.
            sysConfigService.saveXzProposalFile(new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    switch (msg.what) {
                        case 1:
                            updateImg();
                            break;
                        default:
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastShow.toastShow(getString(R.string.sahgncsb), TouShuActivity.this);
                            break;
                    }
                }
            }, xzProposalId, num + "", imagePath.get(num - 1));
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    // Empty text shows a prompt and sends nothing. A non-empty phone is appended
                    // after a colon, so "late" plus "123" becomes "late:123".
                    if (!TextUtils.isEmpty(neirong.getText().toString().trim())) {
                        String msg = neirong.getText().toString().trim();
                        if (!TextUtils.isEmpty(phone.getText().toString().trim())) {
                            msg = msg + ":" + phone.getText().toString().trim();
                        }
                        dialog = new ProgressDialog(TouShuActivity.this);
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        // saveHandler gets the reply and, when there are photos, starts the upload
                        // chain.
                        sysConfigService.saveXzProposal(saveHandler, msg);
                    } else {
                        ToastShow.toastShow(getString(R.string.qingshurutsjylr), TouShuActivity.this);
                    }
                    break;
                case R.id.back:
                    finish();
                    break;
                case R.id.wqts:
                    // Opens TouShuLbActivity on top, leaving this screen open.
                    startActivity(new Intent(TouShuActivity.this, TouShuLbActivity.class));
                    break;
            }
        }
    };
    private Handler saveHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Once isDestroy is true, the reply is dropped without touching the dialog or showing
            // anything.
            if (isDestroy) {
                return;
            }
            switch (msg.what) {
                case -1:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), TouShuActivity.this, null);
                    break;
                case 1:// 发布
                    String result = msg.getData().getString("apply");
                    // A non-empty "apply" text counts as success and is taken as the complaint id.
                    // An empty one shows the save-failed toast.
                    if (result.length() >= 1) {
                        // A size of 1 or less means only the placeholder is present, so no upload
                        // is needed.
                        if (imagePath == null || imagePath.size() <= 1) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastShow.toastShow(getString(R.string.baoccg), TouShuActivity.this);
                            finish();
                        } else {
                            xzProposalId = result;
                            // Reset to 0 so that the first updateImg call uploads file "1",
                            // imagePath.get(0).
                            num = 0;
                            updateImg();
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastShow.toastShow(getString(R.string.baocsb), TouShuActivity.this);
                    }
                    break;
                default:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastShow.toastShow(getString(R.string.network_err), TouShuActivity.this);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto receives the result first, so camera and gallery picks reach takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int delpos;

    /**
     * 显示图片选择对话框
     */
    public void showImagePickDialog() {
        String title = getResources().getString(R.string.get_image);
        String[] choices = new String[]{getResources().getString(R.string.pictures), getResources().getString(R.string.from_phone)};
        // Choice 0 takes a photo with the camera, and choice 1 picks one from the gallery.
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0: // 拍照
                                //配置压缩参数
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);
                                //拍照获取图片
                                getTakePhoto().onPickFromCapture(ImageUtils.createFPImagePathUri(TouShuActivity.this));
                                break;
                            case 1: // 图库选择图片
                                //配置压缩参数
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);
                                //获取图片
                                getTakePhoto().onPickMultiple(1);
                                break;
                            default:
                                break;
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.back), null).show();
    }

    /**
     * 拍照成功或获取图库图片成功
     */
    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> images = result.getImages();
        for (TImage tImage : images) {
            // Each compressed path goes in just before the placeholder: [a, "0"] becomes [a, b,
            // "0"].
            imagePath.add(imagePath.size() - 1, tImage.getCompressPath());
        }
        imageGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * A failed or cancelled pick leaves imagePath unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is outstanding, so the parameters are kept for the call
        // to be resumed when the answer arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Creates the instance once through TakePhotoInvocationHandler bound to this activity, so its
     * calls pass through invoke. The options are applied again on every call.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder()
                .setWithOwnGallery(true)
                .setCorrectImage(true)
                .create());
        return takePhoto;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        // The camera URI held in ImageUtils is saved under "uri" only when one exists.
        if (ImageUtils.imageUriFromCamera != null) {
            outState.putParcelable("uri", ImageUtils.imageUriFromCamera);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the kept invokeParam, which is still null if no check returned WAIT.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

}
