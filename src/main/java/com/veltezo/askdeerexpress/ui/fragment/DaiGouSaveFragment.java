/*
 * Builds a form for creating or editing one order item: a product link, quantity, spec text,
 * remark, a spec photo and a shipping address. Loading, saving and deleting all go through
 * SysConfigService, which reports back to three Handlers: one for loading, one for saving, one for
 * deleting. Each Handler reads msg.what as -1 for a server error, 1 for a reply and anything else
 * for a network failure. A null dgOrderProductId means a new item; otherwise the loaded item fills
 * the form and can be deleted. The load result fills dgOrderProductBean, which save, submit and
 * the address picker then read, so those actions rely on the load having finished.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.veltezo.askdeerexpress.dao.pojo.DgOrderProductBean;
import com.veltezo.askdeerexpress.dao.pojo.HyUserAddress;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.activity.ShouAddressManageActivity;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;
import com.veltezo.askdeerexpress.utils.ImageUtils;
import com.veltezo.askdeerexpress.utils.ToastShow;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TakePhoto.TakeResultListener to receive picked or captured images. Implements
 * InvokeListener so that TakePhoto calls are first routed through a permission check in invoke.
 */
public class DaiGouSaveFragment extends Fragment implements TakePhoto.TakeResultListener, InvokeListener {
    private View viewFragment;
    private EditText lianj;//链接
    private EditText guige;//规格
    private EditText num;//数量
    private EditText biezhu;//备注
    private RelativeLayout shouAddressLay;//收货地址布局
    private TextView saddress;//收货地址字段
    private Button save;
    private Button tijiao;
    private Button quxiao;//取消
    private ImageView img;//点击上传商品规格照片
    private ScrollView scrollView;
    /**
     * Compressed local path of the chosen photo; null until takeSuccess sets it, and set back to
     * null after a new item is saved.
     */
    private String imgpath;
    /**
     * Read from the fragment arguments; null means a new item is being created. It decides whether
     * a photo is required, whether the cancel button shows, and whether a successful save closes
     * the screen.
     */
    private String dgOrderProductId;
    private LoadViewHelper helper;
    private TakePhoto takePhoto;
    /**
     * Kept only while a permission request is pending, so onRequestPermissionsResult can resume
     * the TakePhoto call that waited for it.
     */
    private InvokeParam invokeParam;
    private SysConfigService sysConfigService;//服务调用
    /**
     * One progress dialog shared by save, submit and delete; the matching Handler dismisses it
     * when the reply arrives.
     */
    private ProgressDialog dialog;

    /**
     * Set by the load Handler; its stored shipping address is the fallback when no address has
     * been chosen.
     */
    private DgOrderProductBean dgOrderProductBean;//详情

    /**
     * Set from the first of the user's addresses in the load result, or from the address screen's
     * result; its id takes priority over the loaded item's address when saving.
     */
    private HyUserAddress selectedAddress;//选中的地址

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // TakePhoto must receive onCreate before any pick, so that state saved in
        // onSaveInstanceState is restored.
        getTakePhoto().onCreate(savedInstanceState);
        viewFragment = inflater.inflate(R.layout.fragment_dai_gou_save, null);
        findById();
        return viewFragment;
    }

    /**
     * Binds the views and covers the scroll view with a loading state. It then reads the item id
     * and starts the load, whose reply replaces the loading state through handler.
     */
    void findById() {
        scrollView = (ScrollView) viewFragment.findViewById(R.id.scrollView);
        lianj = (EditText) viewFragment.findViewById(R.id.lianj);
        guige = (EditText) viewFragment.findViewById(R.id.guige);
        num = (EditText) viewFragment.findViewById(R.id.num);
        biezhu = (EditText) viewFragment.findViewById(R.id.biezhu);
        shouAddressLay = (RelativeLayout) viewFragment.findViewById(R.id.shouAddressLay);
        save = (Button) viewFragment.findViewById(R.id.save);
        img = (ImageView) viewFragment.findViewById(R.id.img);
        tijiao = (Button) viewFragment.findViewById(R.id.tijiao);
        saddress = (TextView) viewFragment.findViewById(R.id.saddress);
        quxiao = (Button) viewFragment.findViewById(R.id.quxiao);
        helper = new LoadViewHelper(scrollView);
        helper.showLoading("");
        if(super.getArguments()!=null){
            dgOrderProductId = super.getArguments().getString("dgOrderProductId");
        }
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", getActivity());
        // The id may be null here, which asks the service for data for a new item; the reply
        // arrives in handler.
        sysConfigService.dgIndex(handler,dgOrderProductId);
        save.setOnClickListener(onClickListener);
        tijiao.setOnClickListener(onClickListener);
        quxiao.setOnClickListener(onClickListener);
        img.setOnClickListener(onClickListener);
        shouAddressLay.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save://保存
                    // A link and a quantity are always required. A photo is required only for a
                    // new item, since an existing item keeps its stored image. An address must
                    // come from selectedAddress or from the loaded item. Example: when editing
                    // with no new photo, dgOrderProductId is non-null, so a null imgpath still
                    // passes.
                    if (TextUtils.isEmpty(lianj.getText().toString().trim())||TextUtils.isEmpty(num.getText().toString().trim())||(dgOrderProductId==null&&imgpath==null)||(selectedAddress==null&&dgOrderProductBean.getDgOrderProductShdz()==null)) {
                        ToastShow.toastShow(getString(R.string.qingxiangbitian), getActivity());
                    } else {
                        dialog = new ProgressDialog(getActivity());
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();//创建进度条
                        // Trimmed empty fields are sent as null rather than as empty text. The "1"
                        // here separates saving from submitting, which sends "2" with otherwise
                        // identical arguments.
                        sysConfigService.saveDgOrderProduct(saveHandler, dgOrderProductId, imgpath, TextUtils.isEmpty(lianj.getText().toString().trim()) ? null : lianj.getText().toString().trim(), TextUtils.isEmpty(num.getText().toString().trim()) ? null : num.getText().toString().trim(), TextUtils.isEmpty(guige.getText().toString().trim()) ? null : guige.getText().toString().trim(), TextUtils.isEmpty(biezhu.getText().toString().trim()) ? null : biezhu.getText().toString().trim(), "1", selectedAddress!=null?selectedAddress.getHyUserAddressId().toString():dgOrderProductBean.getDgOrderProductShdz().getHyUserAddressId().toString());
                    }
                    break;
                case R.id.tijiao://提交
                    if (TextUtils.isEmpty(lianj.getText().toString().trim())||TextUtils.isEmpty(num.getText().toString().trim())||(dgOrderProductId==null&&imgpath==null)||(selectedAddress==null&&dgOrderProductBean.getDgOrderProductShdz()==null)) {
                        ToastShow.toastShow(getString(R.string.qingxiangbitian), getActivity());
                    } else {
                        dialog = new ProgressDialog(getActivity());
                        dialog.setMessage(getResources().getString(R.string.czz));
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setIndeterminate(false);
                        dialog.setCancelable(false);
                        dialog.show();//创建进度条
                        // Same request as save except for the "2" flag; the reply goes to the same
                        // saveHandler.
                        sysConfigService.saveDgOrderProduct(saveHandler, dgOrderProductId, imgpath, TextUtils.isEmpty(lianj.getText().toString().trim()) ? null : lianj.getText().toString().trim(), TextUtils.isEmpty(num.getText().toString().trim()) ? null : num.getText().toString().trim(), TextUtils.isEmpty(guige.getText().toString().trim()) ? null : guige.getText().toString().trim(), TextUtils.isEmpty(biezhu.getText().toString().trim()) ? null : biezhu.getText().toString().trim(), "2", selectedAddress!=null?selectedAddress.getHyUserAddressId().toString():dgOrderProductBean.getDgOrderProductShdz().getHyUserAddressId().toString());
                    }
                    break;
                case R.id.quxiao://取消
                    // The delete request is sent only from the positive button; the neutral button
                    // just closes the dialog.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.delque))
                            .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The non-cancelable progress dialog blocks further taps until
                                    // delHandler dismisses it.
                                    dialog = new ProgressDialog(getActivity());
                                    dialog.setMessage(getResources().getString(R.string.czz));
                                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    dialog.setIndeterminate(false);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    sysConfigService.deleDgOrderProduct(delHandler, dgOrderProductId);
                                }
                            }).setNeutralButton(getString(R.string.cancel), null).create().show();
                    break;
                case R.id.img://上传商品规格
                    showImagePickDialog();
                    break;
                case R.id.shouAddressLay://点击收货地址
                    // Passes the current selection to the address screen. The answer is recognised
                    // in onActivityResult by result code 107, not by the request code 101.
                    Intent intent = new Intent(getActivity(), ShouAddressManageActivity.class);
                    Bundle bundle = new Bundle();
                    if (selectedAddress != null)
                        bundle.putSerializable("HyUserAddress", selectedAddress);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                    break;
            }
        }
    };

    /**
     * Handles the delete reply. A reply of "1" closes the host activity and posts the
     * "DaiGouSave_Ok" event so EventBus subscribers can refresh; any other reply shows a failure
     * toast.
     */
    private Handler delHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs before the added check, so the message is processed normally
            // even when the rest is skipped.
            super.dispatchMessage(msg);
            // A reply that comes after the screen has been left or turned is dropped.
            if (!isAdded()) return;
            // Dismissed before any outcome is shown, so error, success and network cases all end
            // the spinner.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case -1://错误信息
                    // The server message has the marker "ErrorMsg" removed before display; for
                    // example "ErrorMsgNot found" is shown as "Not found".
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), getActivity(), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }
                    });
                    break;
                case 1:
                    if (msg.getData().getString("apply").equals("1")) {
                        ToastShow.toastShow(getString(R.string.del_cg), getActivity());
                        // The event is posted after finish(), and it still reaches subscribers
                        // because EventBus.getDefault() is not tied to this activity.
                        getActivity().finish();
                        EventBus.getDefault().post("DaiGouSave_Ok");
                    } else {
                        ToastShow.toastShow(getString(R.string.del_sb), getActivity());
                    }
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), getActivity());
                    break;
            }
        }
    };

    /**
     * Handles the save and submit replies. A reply of "1" means success, and the later steps
     * depend on whether the item was being edited or created.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isAdded()) return;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case -1://错误信息
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), getActivity(), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }
                    });
                    break;
                case 1:
                    if (msg.getData().getString("apply").equals("1")) {
                        // Editing closes the screen. Creating clears the form for another entry
                        // but keeps selectedAddress, so the next item reuses the same address.
                        if (dgOrderProductId != null) {//修改
                            getActivity().finish();
                        } else {//新增
                            lianj.setText(null);
                            num.setText(null);
                            guige.setText(null);
                            biezhu.setText(null);
                            imgpath = null;
                            // Restores the placeholder picture so the cleared photo is visible to
                            // the user.
                            img.setImageResource(R.drawable.smrz);
                        }
                        // Posted in both the edit and create cases so listening screens refresh
                        // either way.
                        EventBus.getDefault().post("DaiGouSave_Ok");
                        ToastShow.toastShow(getString(R.string.baoccg), getActivity());
                    } else {
                        ToastShow.toastShow(getString(R.string.baocsb), getActivity());
                    }
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), getActivity());
                    break;
            }
        }
    };

    /**
     * Handles the load reply. Every failure path shows an inline error with a retry tap that
     * reruns dgIndex with the same id.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isAdded()) return;
            switch (msg.what) {
                case -1://错误信息
                    ToastShow.alertDialogtShow(msg.getData().getString("apply").replace("ErrorMsg", ""), getActivity(), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }
                    });
                    // A server error is shown twice: once as a dialog and once as the inline retry
                    // view.
                    helper.showError(msg.getData().getString("apply").replace("ErrorMsg", ""),getString(R.string.dianjicxshi),new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            sysConfigService.dgIndex(handler, dgOrderProductId);
                        }
                    });
                    break;
                case 1:
                    dgOrderProductBean = (DgOrderProductBean) msg.getData().getSerializable("apply");
                    if (dgOrderProductBean != null) {
                        // A shipping address stored on the item takes priority, shown as region
                        // path plus street. Otherwise the first of the user's saved addresses is
                        // shown and preselected as selectedAddress.
                        if(dgOrderProductBean.getDgOrderProductShdz()!=null) {
                            saddress.setText(dgOrderProductBean.getSjRegionPathName() + dgOrderProductBean.getDgOrderProductShdz().getSjAddress());
                        }else if(dgOrderProductBean.getHyUserAddressBeans()!=null&&!dgOrderProductBean.getHyUserAddressBeans().isEmpty()){
                            // Text is country + city + the optional cityQy + the address, or the
                            // district when the address is empty. Example: with an empty address,
                            // the text ends with the district.
                            saddress.setText((dgOrderProductBean.getHyUserAddressBeans().get(0).getCountry()) + (dgOrderProductBean.getHyUserAddressBeans().get(0).getCity()) + (dgOrderProductBean.getHyUserAddressBeans().get(0).getCityQy() != null ? dgOrderProductBean.getHyUserAddressBeans().get(0).getCityQy() : "") + (TextUtils.isEmpty(dgOrderProductBean.getHyUserAddressBeans().get(0).getAddress()) ? dgOrderProductBean.getHyUserAddressBeans().get(0).getDistrict() : dgOrderProductBean.getHyUserAddressBeans().get(0).getAddress()));
                            selectedAddress = dgOrderProductBean.getHyUserAddressBeans().get(0);
                        }
                        // Only an existing item fills the fields and shows the cancel (delete)
                        // button.
                        if (dgOrderProductId != null) {
                            quxiao.setVisibility(View.VISIBLE);
                            lianj.setText(dgOrderProductBean.getProductUrl());
                            // Concatenating "" turns the quantity value into text for the field.
                            num.setText(dgOrderProductBean.getGgSl() + "");
                            if (dgOrderProductBean.getGgDesc() != null) {
                                guige.setText(dgOrderProductBean.getGgDesc());
                            }
                            if (dgOrderProductBean.getGgImg() != null) {
                                // The stored image value is a path appended to the image host
                                // before loading.
                                ImageLoaderUtils.display(img, "http://images.example" + dgOrderProductBean.getGgImg(), ImageView.ScaleType.CENTER_INSIDE);
                            }
                            biezhu.setText(dgOrderProductBean.getHyMsg());
                        } else {
                            quxiao.setVisibility(View.GONE);
                        }
                        // Removes the loading or error overlay and shows the filled form.
                        helper.restore();
                    } else {//数据空处理
                        helper.showError(getString(R.string.nodata),getString(R.string.dianjicxshi),new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helper.showLoading("");
                                sysConfigService.dgIndex(handler, dgOrderProductId);
                            }
                        });
                    }
                    break;
                default:
                    // Any what other than -1 or 1 is treated as a network failure.
                    helper.showError(getString(R.string.network_err),getString(R.string.dianjicxshi),new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            sysConfigService.dgIndex(handler, dgOrderProductId);
                        }
                    });
                    break;

            }
        }
    };


    /**
     * 商品规格图片选择
     */
    public void showImagePickDialog() {
        // Offers two choices. Index 0 captures with the camera, and index 1 picks from the
        // gallery.
        String title = getResources().getString(R.string.get_image);
        final String[] stringItems = {getResources().getString(R.string.pictures), getResources().getString(R.string.from_phone)};
        final AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(title).setItems(stringItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                dlg.dismiss();
                switch (which) {
                    case 0:
                        // Compression limits the image to 50 * 1024 = 51200 bytes and 800 pixels.
                        // The takePhoto field is already set here because onCreateView called
                        // getTakePhoto.
                        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);
                        // The camera writes to a URI from ImageUtils; onSaveInstanceState keeps
                        // ImageUtils.imageUriFromCamera across recreation.
                        getTakePhoto().onPickFromCapture(ImageUtils.createFPImagePathUri(getActivity()));
                        break;
                    case 1:
                        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);
                        // The count of 1 limits the gallery pick to a single image.
                        getTakePhoto().onPickMultiple(1);
                        break;

                }
            }
        }).setNegativeButton(getResources().getString(R.string.back), null).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first so camera and gallery returns reach takeSuccess. The
        // address answer is then told apart by result code 107.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 107) {
            if (data.getExtras() != null) {
                HyUserAddress hyUserAddress = (HyUserAddress) data.getExtras().getSerializable("hyUserAddress");
                if (hyUserAddress != null) {
                    selectedAddress = hyUserAddress;
                    // Clearing the item's stored address makes the new selection the only address
                    // source for the text and for save.
                    dgOrderProductBean.setDgOrderProductShdz(null);
                    saddress.setText(selectedAddress.getCountry() + selectedAddress.getCity() + (selectedAddress.getCityQy() != null ? selectedAddress.getCityQy() : "") + (TextUtils.isEmpty(selectedAddress.getAddress()) ? selectedAddress.getDistrict() : selectedAddress.getAddress()));
                }
            }
        }
    }

    /**
     * Creates TakePhoto once, wrapped by TakePhotoInvocationHandler so its calls pass through
     * invoke for permission checks. The options (own gallery, image correction) are reapplied on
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);//以下代码为处理动态权限所需
        // Maps the grant result to a permission type and lets PermissionManager resume the waiting
        // call stored in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state and the pending camera URI under "uri" so a capture survives the
        // fragment being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        if (ImageUtils.imageUriFromCamera != null) {
            outState.putParcelable("uri", ImageUtils.imageUriFromCamera);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {
        String imageUrl = null;
        for (TImage image : result.getImages()) {
            imageUrl = image.getCompressPath();
        }
        imgpath = imageUrl;
        ImageLoaderUtils.display(img, imageUrl, ImageView.ScaleType.FIT_CENTER);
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
}
