/*
 * Shows the user's saved delivery addresses in a list and hands a chosen address back to the
 * screen that opened it. Loading goes through SysConfigService.getShdz, whose reply arrives on
 * handler; that handler builds the adapter and wires the row-tap, edit and delete callbacks. A
 * confirmed delete shows a blocking spinner and calls delShdz with delHandler, which reloads the
 * list on success. Add and edit open ShowAddressUpdateActivity with request 101, and a result of
 * 110 reloads. Leaving returns the address passed in with result 107 if its id is still listed,
 * while deleting that address sets result 108.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUserAddress;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.ui.utils.ShouAddressListViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.LoadViewHelper;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.ToastShow;

import java.util.List;

import org.xutils.common.Callback.Cancelable;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 收货地址列表
 */
@ContentView(R.layout.activity_shou_address_manage)
public class ShouAddressManageActivity extends BaseActivity {


    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.add)
    private TextView add;
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Obtained from BeanFactory under the "SysConfig" key; every load and delete request in this
     * screen goes through it.
     */
    private SysConfigService sysConfigService;
    private ShouAddressListViewAdapter adapter;
    /**
     * Set as soon as the user confirms deleting the address that was selected on entry, before the
     * server replies and whatever its outcome.
     */
    private boolean selectedAddressDeleted;
    /**
     * Wraps listView to switch between the loading view, the error view with retry, and the list
     * itself.
     */
    private LoadViewHelper helper;
    /**
     * 是否从个人中心跳转过来的"我的收货地址"
     */
    private boolean fromMyCenter;
    /**
     * 记录进来时，被选择的收货地址
     */
    private HyUserAddress selectedAddress;
    /**
     * Latest list from the server, null until the first successful load; the positions passed to
     * the adapter callbacks index into it.
     */
    private List<HyUserAddress> addresses;
    private ProgressDialog dialog;
    /**
     * Handle of the most recent delete request, kept so onDestroy can cancel it if it is still
     * running.
     */
    private Cancelable delCancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sysConfigService = (SysConfigService) BeanFactory.getServiceBean("SysConfig", this);
        // The starting intent must carry extras, or getExtras() returns null and this line throws;
        // a missing "HyUserAddress" entry leaves selectedAddress null, which turns off passing an
        // address back.
        selectedAddress = (HyUserAddress) super.getIntent().getExtras()
                .getSerializable("HyUserAddress");
        // Hidden until a list reply arrives, when case 1 of handler shows it.
        add.setVisibility(View.GONE);
        add.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        helper = new LoadViewHelper(listView);
        helper.showLoading("");
        // True when opened from the personal center with "my"; row taps then do nothing instead of
        // returning an address.
        fromMyCenter = super.getIntent().getBooleanExtra("my", false);
        // The reply comes back on handler. what == 1 carries the list; any other value shows a
        // network error toast and the error view with a retry.
        sysConfigService.getShdz(handler);
    }

    /**
     * 返回时，若进来时选择的收货地址仍在列表中，回传该收货地址
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches by id and puts the freshly loaded object in the result, not the one passed in,
        // so edits are carried back: entered with id 5, edited, reloaded, back returns the updated
        // 5 with 107. If no id matches, no new result is set here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (selectedAddressDeleted) {

            }
            if (addresses != null && selectedAddress != null) {
                for (HyUserAddress address : addresses) {
                    if (selectedAddress.getHyUserAddressId().equals(address.getHyUserAddressId())) {
                        // 当前选择的，为以前进来的
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hyUserAddress", address);
                        intent.putExtras(bundle);
                        setResult(107, intent);
                    }
                }
            }
        }
        // Calling super keeps the default back handling, which finishes the activity after
        // setResult above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delCancelable != null && !delCancelable.isCancelled()) {
            delCancelable.cancel();
        }
    }

    /**
     * One listener shared by the add and back views, told apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add:
                    // No id extra is sent, unlike the edit path, so the update screen is opened
                    // for a new address.
                    startActivityForResult(new Intent(ShouAddressManageActivity.this,
                            ShowAddressUpdateActivity.class), 101);
                    break;
                case R.id.back://返回时，若进来时选择的收货地址仍在列表中，回传该收货地址
                    if (addresses != null && selectedAddress != null) {
                        for (HyUserAddress address : addresses) {
                            if (selectedAddress.getHyUserAddressId().equals(address.getHyUserAddressId())) {
                                // 当前选择的，为以前进来的
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("hyUserAddress", address);
                                intent.putExtras(bundle);
                                setResult(107, intent);
                            }
                        }
                    }
                    // finish() comes after setResult so the caller receives the result set in the
                    // loop.
                    finish();
                    break;
            }
        }
    };
    /**
     * Reply to getShdz; super.dispatchMessage runs before the switch.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // A null list skips adapter setup but still falls through to show add and
                    // restore the view.
                    addresses = (List<HyUserAddress>) msg.getData().getSerializable(
                            "apply");
                    if (addresses != null) {
                        // A new adapter is built on every load, so the callbacks below are bound
                        // again each time and read addresses as it is now.
                        adapter = new ShouAddressListViewAdapter(
                                ShouAddressManageActivity.this, addresses);
                        listView.setAdapter(adapter);
                        adapter.setOnClickBody(new ShouAddressListViewAdapter.onClickBody() {

                            @Override
                            public void OnClickBody(int position) {
                                if (fromMyCenter) {
                                    return;
                                }
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("hyUserAddress",
                                        addresses.get(position));
                                intent.putExtras(bundle);
                                setResult(107, intent);
                                finish();
                            }
                        });

                        adapter.setOnClickBianJi(new ShouAddressListViewAdapter.onClickBianJi() {

                            @Override
                            public void OnClickBianJi(int position) {
                                try {
                                    Intent intent = new Intent(
                                            ShouAddressManageActivity.this, ShowAddressUpdateActivity.class);
                                    // Only the id is passed, as a string under "hyUserAddressId";
                                    // any exception here, such as a null id, is printed and
                                    // swallowed, so nothing opens.
                                    intent.putExtra("hyUserAddressId",
                                            addresses.get(position).getHyUserAddressId()
                                                    .toString());
                                    startActivityForResult(intent, 101);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        adapter.setOnClickDel(new ShouAddressListViewAdapter.onClickDel() {

                            @Override
                            public void OnClickDel(final int position) {
                                // 删除
                                new AlertDialog.Builder(ShouAddressManageActivity.this)
                                        .setTitle(getResources().getString(R.string.delque))
                                        .setPositiveButton(
                                                getResources().getString(R.string.cancel), null)
                                        .setNegativeButton(getResources().getString(R.string.enter),
                                                new DialogInterface.OnClickListener() {

                                                    // The positive button shows the cancel text and has
                                                    // no listener, so only the negative button, labelled
                                                    // with the enter text, reaches this delete code.
                                                    @Override
                                                    public void onClick(DialogInterface dia, int which) {
                                                        dialog = new ProgressDialog(
                                                                ShouAddressManageActivity.this);
                                                        dialog.setMessage(getResources().getString(
                                                                R.string.czz));
                                                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
                                                        dialog.setIndeterminate(false);// 设置进度条是否为不明确
                                                        dialog.setCancelable(false);// 设置进度条是否可以按退回键取消
                                                        dialog.show();
                                                        // Kept so delHandler can compare the deleted id with
                                                        // selectedAddress once the server answers.
                                                        delId = addresses.get(position)
                                                                .getHyUserAddressId().toString();

                                                        // 判断以前收货地址，是否被删除了
                                                        if (addresses != null
                                                                &&
                                                                selectedAddress != null
                                                                &&
                                                                addresses.get(position)
                                                                        .getHyUserAddressId()
                                                                        .equals(selectedAddress
                                                                                .getHyUserAddressId())) {
                                                            selectedAddressDeleted = true;
                                                        }
                                                        // The returned handle lets onDestroy cancel the
                                                        // request if the screen closes first.
                                                        delCancelable = sysConfigService.delShdz(delHandler,
                                                                addresses.get(position).getHyUserAddressId()
                                                                        .toString());
                                                    }
                                                }).show();
                            }
                        });
                    }
                    // Reached on any what == 1 reply, even one with a null list.
                    add.setVisibility(View.VISIBLE);
                    helper.restore();
                    break;
                default:
                    ToastShow.toastShow(getString(R.string.network_err), ShouAddressManageActivity.this);
                    // The retry shows the loading view and asks for the list again on the same
                    // handler.
                    helper.showError(getString(R.string.network_err), getString(R.string.dianjicxshi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading("");
                            sysConfigService.getShdz(handler);
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Empty until a delete is confirmed; compared as a string with the selected address id.
     */
    private String delId = "";
    /**
     * Reply to delShdz; the spinner is dismissed first, whatever the outcome.
     */
    private Handler delHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            switch (msg.what) {
                case 1:
                    String reply = msg.getData().getString("apply");
                    // Only the exact string "1" counts as success; null or anything else shows the
                    // failure toast and leaves the list unchanged.
                    if (reply != null && reply.equals("1")) {
                        if (selectedAddress != null
                                && delId.equals(selectedAddress.getHyUserAddressId().toString())) {
                            // 如果删除的是选择的地址
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.putExtras(bundle);
                            // 108 with an empty bundle tells the caller its selected address was
                            // deleted; after the reload the id is no longer listed, so a later
                            // back press does not replace this with 107.
                            setResult(108, intent);
                        }
                        ToastShow.toastShow(getString(R.string.del_cg), ShouAddressManageActivity.this);
                        helper.showLoading("");
                        // Reloads through handler, which rebuilds the adapter from the new list.
                        sysConfigService.getShdz(handler);
                    } else {
                        ToastShow.toastShow(getString(R.string.del_sb), ShouAddressManageActivity.this);
                    }
                    break;

                default:
                    // A failed request leaves the list as it was; the spinner is already gone.
                    ToastShow.toastShow(getString(R.string.network_err), ShouAddressManageActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 110 reloads, and requestCode is not checked, so both the add and edit
        // returns count; any other result keeps the current list.
        if (resultCode == 110) {
            // 有收货地址新增或者修改了
            helper.showLoading("");
            sysConfigService.getShdz(handler);
        }
    }

}
