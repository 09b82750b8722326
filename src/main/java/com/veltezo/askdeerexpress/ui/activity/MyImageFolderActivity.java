/*
 * Shows the user's stored images in a grid and lets them add one by camera or gallery, or delete
 * one by long press. onCreate asks SysConfigService for the file list with `handler`, whose
 * success branch fills the grid and attaches the tap (open viewer) and long-press (confirm delete)
 * listeners. A picture taken or picked through TakePhoto arrives in takeSuccess, which shows the
 * shared `dialog` spinner and uploads the compressed file. uploadHandler and delImageHandler each
 * dismiss that spinner and, when the server answers "1", request the list again through `handler`.
 * The latest list request is kept in `cancelable` so onDestroy can cancel it.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.veltezo.askdeerexpress.dao.pojo.HyUserFiles;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.SelectImageFolderGridViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ImageUtils;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.Cancelable;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_image_folder)
public class MyImageFolderActivity extends BaseActivity implements  TakePhoto.TakeResultListener, InvokeListener {

    @ViewInject(R.id.upload)
    private TextView upload;
    @ViewInject(R.id.gridView)
    private GridView gridView;

    @ViewInject(R.id.back)
    private ImageView back;
    /**
     * One listener serves both the back and upload views and tells them apart by view id; other
     * ids are ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.upload:
                    showImagePickDialog();
                    break;
                default:
                    break;
            }
        }
    };
    private SysConfigService sysConfigService;
    private LoadViewHelper helper;
    /**
     * Holds only the most recent getMyFiles request; every reload overwrites it, so onDestroy
     * cancels just that one.
     */
    private Cancelable cancelable;
    /**
     * Set by invoke when a permission check answers WAIT, then handed back in
     * onRequestPermissionsResult so the waiting TakePhoto call can go on.
     */
    private InvokeParam invokeParam;
    /**
     * Null until getTakePhoto first runs; code outside getTakePhoto should go through that method
     * rather than read the field.
     */
    private TakePhoto takePhoto;
    /**
     * Shared by upload and delete: whichever starts last replaces the reference, and the reply
     * handlers dismiss it.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creating TakePhoto here lets it restore its own state from the bundle, and it also makes
        // the `takePhoto` field non-null before any dialog click reads it directly.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        back.setOnClickListener(onClickListener);
        upload.setOnClickListener(onClickListener);
        helper = new LoadViewHelper(gridView);
        // The loading view covers the grid until `handler` answers; each of its branches calls
        // restore.
        helper.showLoading("");
        cancelable = sysConfigService.getMyFiles(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes camera and gallery results to TakePhoto first, which then calls back takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择照片的对话框
     */
    public void showImagePickDialog() {
        String title = getResources().getString(R.string.get_image);
        String[] choices = {getResources().getString(R.string.pictures), getResources().getString(R.string.from_phone)};

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0: //拍照
                                // The field is read directly here; it is non-null because onCreate
                                // already called getTakePhoto. Compression caps the size at 50 *
                                // 1024 = 51200 and the longest side at 800 pixels; the true flag
                                // is passed through to TakePhoto.
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);
                                // The capture target Uri comes from ImageUtils;
                                // onSaveInstanceState later saves ImageUtils.imageUriFromCamera.
                                getTakePhoto().onPickFromCapture(ImageUtils.createFPImagePathUri(MyImageFolderActivity.this));
                                break;
                            case 1: //本地相册
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);
                                // A limit of 1 lets the gallery return a single image, which
                                // matches takeSuccess using one path.
                                getTakePhoto().onPickMultiple(1);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.back), null)
                .show();
    }

    /**
     * The instance is built once and wrapped by TakePhotoInvocationHandler bound to this activity,
     * so its permission-checked calls pass through invoke. The options below are rebuilt and
     * applied on every call, not just the first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null)
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder()
                .setWithOwnGallery(true)
                .setCorrectImage(true)
                .create());
        return takePhoto;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        // The camera Uri is stored only when one exists, under the key "uri".
        if (ImageUtils.imageUriFromCamera != null)
            outState.putParcelable("uri", ImageUtils.imageUriFromCamera);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are turned into a permission type, and PermissionManager uses it with the
        // stored invokeParam to continue or drop the waiting call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // If several images come back, the loop keeps only the last compressed path; capture and
        // onPickMultiple(1) give one image.
        String imagePath = null;
        for (TImage tImage : result.getImages()) {
            imagePath = tImage.getCompressPath();
        }

        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.czz));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(false);
        // The spinner cannot be cancelled by the user; only uploadHandler dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        sysConfigService.upYdFileScMy(uploadHandler, imagePath);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * Replies to getMyFiles: what 1 carries the list under "apply", -1 carries server text under
     * "apply", and any other code counts as a network error.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // A null or empty list empties the grid.
                    helper.restore();
                    final List<HyUserFiles> list = (List<HyUserFiles>) msg.getData().getSerializable("apply");
                    if (list != null && list.size() > 0) {
                        // The listeners below close over this `list`, so positions match the
                        // adapter just set; every reload installs a new adapter and new listeners.
                        gridView.setAdapter(new SelectImageFolderGridViewAdapter(MyImageFolderActivity.this, list));
                        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                                // The positive button is labelled with the cancel string and does
                                // nothing; the negative button, labelled with the enter string,
                                // performs the delete.
                                new AlertDialog.Builder(MyImageFolderActivity.this).setMessage(MyImageFolderActivity.this.getResources().getString(R.string.delque))
                                        .setPositiveButton(MyImageFolderActivity.this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        })
                                        .setNegativeButton(MyImageFolderActivity.this.getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dia, int whichButton) {
                                                dialog = new ProgressDialog(MyImageFolderActivity.this);
                                                dialog.setMessage(MyImageFolderActivity.this.getResources().getString(R.string.czz));
                                                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                dialog.setIndeterminate(false);
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                // The id of the long-pressed item is sent as a
                                                // string, and the reply goes to delImageHandler.
                                                sysConfigService.upYdFileScDel(delImageHandler, list.get(position).getHyUserFilesId().toString());
                                            }
                                        }).show();

                                return true;
                            }
                        });

                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // Every URL is collected, not just the tapped one, so the viewer
                                // receives the whole set and "pos" marks where to start;
                                // ImageInfoShowActivity has to read the same keys.
                                ArrayList<String> iamgePath = new ArrayList<String>();
                                for (HyUserFiles huf : list) {
                                    iamgePath.add(huf.getFileUrl());
                                }
                                Intent intent = new Intent(MyImageFolderActivity.this, ImageInfoShowActivity.class);
                                intent.putExtra("pos", position);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("iamgePath", iamgePath);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else {
                        gridView.setAdapter(null);
                    }

                    break;
                case -1:
                    helper.restore();
                    // The marker text is stripped from the server message, so "ErrorMsgNo file" is
                    // shown as "No file".
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), MyImageFolderActivity.this, null);
                    break;
                default:
                    helper.restore();
                    ToastShow.toastShow(getString(R.string.network_err), MyImageFolderActivity.this);
                    break;
            }
        }
    };

    /**
     * Replies to a delete: the spinner is dismissed first whatever the outcome, and only the state
     * string "1" counts as success.
     */
    Handler delImageHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    String state = msg.getData().getString("apply");
                    if (state != null && state.equals("1")) {
                        ToastShow.toastShow(getString(R.string.del_cg), MyImageFolderActivity.this);
                        helper.showLoading("");
                        // A successful delete shows the loading view again and refreshes the grid
                        // through `handler`, replacing `cancelable`.
                        cancelable = sysConfigService.getMyFiles(handler);
                    } else {
                        ToastShow.toastShow(getString(R.string.del_sb), MyImageFolderActivity.this);
                    }
                    break;
                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), MyImageFolderActivity.this, null);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), MyImageFolderActivity.this);
                    break;
            }
        }
    };

    /**
     * Replies to an upload. The dismiss has no null check because takeSuccess always creates
     * `dialog` before starting the upload.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dialog.dismiss();
            switch (msg.what) {
                case 1:
                    String state = msg.getData().getString("apply");
                    if (state != null && state.equals("1")) {
                        helper.showLoading("");
                        // Only state "1" refreshes the list; any other state shows the failure
                        // toast and leaves the grid as it was.
                        cancelable = sysConfigService.getMyFiles(handler);
                        ToastShow.toastShow(getString(R.string.shangccg), MyImageFolderActivity.this);
                    } else {
                        ToastShow.toastShow(getString(R.string.sahgncsb), MyImageFolderActivity.this);
                    }
                    break;

                case -1:
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), MyImageFolderActivity.this, null);
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), MyImageFolderActivity.this);
                    break;
            }
        }
    };
}
