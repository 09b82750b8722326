/*
 * Exercises the parcel order form and the fee estimate of the send tab on a small host activity,
 * filling in fields as a user would. It checks the stored order, the dialogs, the toasts and the
 * screens started. Host shows the send tab, or the order form alone in edit mode when the intent
 * carries a waybill id. openForm builds it and points form at the fragment whose views the helpers
 * v, text, type and row read. The test registers on the EventBus around each test and records
 * every String event, so a save or cancel can be checked to post "Order_OK" once; takePicture
 * answers the scanner's camera intent with a generated QR image.
 */
package com.veltezo.askdeerexpress.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.ui.activity.MipcaActivityCapture;
import com.veltezo.askdeerexpress.ui.activity.ShouAddressManageActivity;
import com.veltezo.askdeerexpress.ui.activity.YunFeiJgActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

public class SendParcelTest extends AppTest {

    /** Hosts the send tab, or the order form in edit mode for the order in "wlWaybillId", as the app's activities do. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the fragments' support widgets inflate
            // under an AppCompat theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            Fragment f = new JiKuaiDiFragment();
            // With a waybill id, the form fragment is hosted directly and the id is passed on as a
            // string argument.
            if (getIntent().hasExtra("wlWaybillId")) {
                f = new JiKuaiDiSubFragment();
                Bundle args = new Bundle();
                args.putString("wlWaybillId", getIntent().getStringExtra("wlWaybillId"));
                f.setArguments(args);
            }
            // commitNow adds the fragment at once, so openForm can read it from the manager right
            // after setup.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        }
    }

    /**
     * Every String posted on the default bus while the test runs, in order of posting.
     */
    private final List<String> events = new ArrayList<>();
    private Host host;
    /**
     * tab is the fragment the host added. form is the fragment whose views the helpers read: the
     * tab itself in edit mode, or a child of it otherwise.
     */
    private Fragment tab, form;

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void listen() {
        // Registering before each test and unregistering after keeps one test's events out of the
        // next test's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    // ---- jobs

    @Test
    public void fillsAndSavesAnOrder() {
        Store.Member m = signIn();
        long addressId = saveAddress();
        openForm(null);
        // A pick of -1 asks the dialog to identify the carrier from the number; row 1 instead
        // picks the carrier at index 1 from a list.
        addParcel(0, "SF1234567890", "衣服", -1);
        click(v(R.id.addkuaid));
        addParcel(1, "9988776655", "鞋子", 1);
        pickAddress();
        pickChannel(1);
        click(v(R.id.bjLay));
        type(R.id.editTextBj, "50");
        pickDeliveryTime(1);
        type(R.id.beizhu, "易碎");

        // Until the terms are accepted, the save is refused with a toast.
        click(v(R.id.saveOrder));
        assertEquals(string(R.string.qingyuedgx), ShadowToast.getTextOfLatestToast());
        readTerms();
        // An insurance amount of 50 is below the lower bound. The dialog's positive button sets
        // the amount to 100, and nothing is saved.
        Dialog bound = dialogAfter(v(R.id.saveOrder));
        assertTrue(message(bound).startsWith(string(R.string.baoxianjebunengdiyu100)));
        button(bound, DialogInterface.BUTTON_POSITIVE);
        assertEquals("100", text(R.id.editTextBj));
        assertTrue(backend.store.orders(m).isEmpty());

        type(R.id.editTextBj, "200");
        // The fee follows the amount as it is typed: 200 gives 6.00, which is 3% of it.
        assertEquals("6.00", text(R.id.baojfy));
        // The save confirmation dialog must be accepted before the order is sent.
        button(dialogAfter(v(R.id.saveOrder)), DialogInterface.BUTTON_POSITIVE);
        waitForToast(R.string.baoccg);

        // A successful save posts exactly one Order_OK event.
        assertEquals(Arrays.asList("Order_OK"), events);
        // The form then resets: one goods row, no delivery time and the insurance box unchecked.
        assertEquals(1, ((ListView) v(R.id.listView)).getAdapter().getCount());
        assertEquals(string(R.string.please_select), text(R.id.yueyt));
        assertFalse(((CheckBox) v(R.id.bjCheckBox)).isChecked());
        Store.Order o = backend.store.orders(m).get(0);
        assertEquals("SF1234567890", o.parcels.get(0).cmCode);
        // The first parcel's carrier name comes from identification and the second's from the list
        // pick.
        assertEquals("顺丰速运", o.parcels.get(0).wlExpressName);
        assertEquals("衣服", o.parcels.get(0).names);
        assertEquals("9988776655", o.parcels.get(1).cmCode);
        assertEquals("圆通速递", o.parcels.get(1).wlExpressName);
        assertEquals(Long.valueOf(addressId), o.hyUserAddressId);
        assertEquals("美国海运专线", o.channel.get("cname").getAsString());
        assertEquals(0, new BigDecimal(200).compareTo(o.bxJe));
        assertEquals("1", o.psTimeType);
        assertEquals("易碎", o.msg);
        // Saving leaves the order unplaced; placing it is a separate step.
        assertFalse(o.placed);
    }

    @Test
    public void addsEditsAndDeletesGoodsRows() {
        signIn();
        openForm(null);
        ListView rows = v(R.id.listView);
        // The form starts with one row, so four taps make five, and a sixth tap is refused with a
        // toast.
        for (int i = 1; i < 5; i++) click(v(R.id.addkuaid));
        assertEquals(5, rows.getAdapter().getCount());
        click(v(R.id.addkuaid));
        assertEquals(string(R.string.zuiduotjsk), ShadowToast.getTextOfLatestToast());
        assertEquals(5, rows.getAdapter().getCount());

        addParcel(0, "SF1000000001", "一", -1);
        addParcel(1, "SF1000000002", "二", -1);
        addParcel(2, "SF1000000003", "三", -1);
        tapRow(1);
        JiKuaiDiAddDialog edit = addDialog();
        // Tapping a filled row opens the dialog with that row's values loaded, so the row is
        // edited in place.
        assertEquals("SF1000000002", ((EditText) edit.getDialog().findViewById(R.id.editId)).getText().toString());
        ((EditText) edit.getDialog().findViewById(R.id.editName)).setText("二改");
        click(edit.getDialog().findViewById(R.id.enter));
        assertEquals("SF1000000002,二改", rowText(1));

        // Rows are deleted from the highest index down, so each index still points at the intended
        // row. Rows 4 and 3 are empty, and row 1 is the second filled row.
        delRow(4);
        delRow(3);
        delRow(1);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("SF1000000001,一", rowText(0));
        assertEquals("SF1000000003,三", rowText(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scansATrackingNumber() throws Exception {
        signIn();
        // The camera permission is granted before the form opens, so the scanner can start the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openForm(null);
        tapRow(0);
        JiKuaiDiAddDialog dialog = addDialog();

        click(dialog.getDialog().findViewById(R.id.sys));
        // The scan button starts the scanner for a result, and that same intent is used to build
        // the scanner activity.
        Intent scanner = shadowOf(host).getNextStartedActivityForResult().intent;
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scanner).setup().get();
        // A blank picture holds no code, so the scanner stays open and shows its tip.
        takePicture(capture, null);
        assertFalse(capture.isFinishing());
        assertEquals(string(R.string.weishibietm), ((TextView) capture.findViewById(R.id.tip)).getText().toString());

        click(capture.findViewById(R.id.paizhao));
        takePicture(capture, "SF1234567890");
        assertTrue(capture.isFinishing());
        // A decoded code finishes the scanner with result code 102, which is passed back to the
        // host with the scanner's result data.
        assertEquals(102, shadowOf(capture).getResultCode());
        shadowOf(host).receiveResult(scanner, 102, shadowOf(capture).getResultIntent());
        TextView carrier = dialog.getDialog().findViewById(R.id.selectex);
        // The carrier is filled in from the scanned number, possibly not at once, so its text is
        // polled.
        waitFor(() -> "顺丰速运".equals(carrier.getText().toString()));
        assertEquals("SF1234567890", ((EditText) dialog.getDialog().findViewById(R.id.editId)).getText().toString());
    }

    @Test
    public void deliveryTimeTermsAndWarehouseAddress() {
        signIn();
        openForm(null);
        assertEquals(string(R.string.dianjitianxshdz), text(R.id.saddress));
        Dialog times = dialogAfter(v(R.id.pssjLay));
        // There are three delivery-time choices; item 2 is chosen and confirmed.
        assertEquals(3, listOf(times).getAdapter().getCount());
        assertEquals("仅周末送货", listOf(times).getAdapter().getItem(2));
        listOf(times).performItemClick(null, 2, 2);
        button(times, DialogInterface.BUTTON_POSITIVE);
        assertEquals("仅周末送货", text(R.id.yueyt));

        readTerms();
        // The terms text comes from the store's contents and is not empty, so readTerms compared
        // real text.
        assertTrue(backend.store.obj("contents").getAsJsonObject("YS_QY_TK").get("contentvalue").getAsString().length() > 0);

        click(v(R.id.copyAddress));
        ClipboardManager clip = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the shown warehouse address on the clipboard, and that address
        // begins with warehouse 1's receiving address.
        assertEquals(text(R.id.rcaddress), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(text(R.id.rcaddress).startsWith(backend.store.find("warehouses", "wlWarehouseId", 1).get("rcAddress").getAsString()));
        assertEquals(string(R.string.yifuzjhianjb), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsAndCancelsAnOrder() {
        Store.Member m = signIn();
        Store.Order o = order(m);
        openForm(o.wlWaybillId);
        // In edit mode the cancel row is shown and every field is loaded from the saved order.
        assertEquals(View.VISIBLE, v(R.id.quxiaoLay).getVisibility());
        // The parcel code comes from the order helper: "SF2" followed by the waybill id in nine
        // digits.
        assertEquals("SF2000000001,衣服", rowText(0));
        assertEquals("易碎", text(R.id.beizhu));
        assertEquals("仅工作日送货", text(R.id.yueyt));
        assertEquals("300", text(R.id.editTextBj));

        // Cancelling posts Order_OK, closes the host and sets the order's state to 0.
        button(dialogAfter(v(R.id.quxiao)), DialogInterface.BUTTON_POSITIVE);
        waitForToast(R.string.qx_cg);
        assertEquals(Arrays.asList("Order_OK"), events);
        assertTrue(host.isFinishing());
        assertEquals(0, o.state);

        Store.Order received = order(m);
        // A parcel with rcState 2 makes the cancel request refused, so the state stays 1.
        received.parcels.get(0).rcState = 2;
        openForm(received.wlWaybillId);
        button(dialogAfter(v(R.id.quxiao)), DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.dingdnayisxbunqx), ShadowToast.getTextOfLatestToast());
        assertEquals(1, received.state);
    }

    @Test
    public void placingASavedOrderKeepsItsDeliveryTime() {
        Store.Member m = signIn();
        Store.Order o = order(m);
        openForm(o.wlWaybillId);
        readTerms();
        // lijixd shows a notice whose positive button leads to a second dialog; accepting that
        // second dialog places the order.
        Dialog notice = dialogAfter(v(R.id.lijixd));
        button(dialogAfter(((android.app.AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE)), DialogInterface.BUTTON_POSITIVE);
        waitForToast(R.string.baoccg);
        assertTrue(o.placed);
        // The delivery time stays "1" after placing.
        assertEquals("1", o.psTimeType);
    }

    @Test
    public void estimatesTheFee() {
        signIn();
        openForm(null);
        // The fee tab swaps in the child fragment tagged "yf", so form is repointed for v and
        // text.
        click(host.findViewById(R.id.tabYf));
        form = tab.getChildFragmentManager().findFragmentByTag("yf");
        waitFor(() -> v(R.id.rcaddress) != null && text(R.id.rcaddress).length() > 0);
        assertEquals("美国", text(R.id.guojiaT));
        // Choosing country item 1 changes the city to that country's first city, and choosing city
        // item 1 leaves a single channel.
        listOf(dialogAfter(v(R.id.guojiaT))).performItemClick(null, 1, 1);
        waitFor(() -> text(R.id.chengshiT).equals("英格兰"));
        listOf(dialogAfter(v(R.id.chengshiT))).performItemClick(null, 1, 1);
        ListView channels = v(R.id.listViewqd);
        waitFor(() -> channels.getAdapter().getCount() == 1 && text(R.id.chengshiT).equals("苏格兰"));
        pickChannel(0);
        click(v(R.id.chex));
        // With no weight or size entered, the query is refused with a toast.
        assertEquals(string(R.string.qingtianxwanz), ShadowToast.getTextOfLatestToast());

        type(R.id.editTextBj, "2.5");
        // A weight of 2.5 opens the result screen, showing a first weight of 0.5 kg at 110 and a
        // reference fee of 270.00.
        YunFeiJgActivity result = query();
        assertEquals("运往：苏格兰", ((TextView) result.findViewById(R.id.xianlu)).getText().toString());
        assertEquals("英国空运专线", ((TextView) result.findViewById(R.id.qudao)).getText().toString());
        assertEquals("重量：2.5kg", ((TextView) result.findViewById(R.id.zhongl)).getText().toString());
        assertEquals("首重：0.5kg，110元", ((TextView) result.findViewById(R.id.shouz)).getText().toString());
        assertEquals("参考运费：270.00元", ((TextView) result.findViewById(R.id.yunfei)).getText().toString());
        assertEquals("参考时效：8-15个工作日", ((TextView) result.findViewById(R.id.shixiao)).getText().toString());

        // With the weight cleared and sizes of 50, 40 and 30 (50×40×30 = 60000), the form shows a
        // volume of 0.06 and the result a volume weight of 10 kg.
        type(R.id.editTextBj, "");
        type(R.id.changEd, "50");
        type(R.id.kuanEd, "40");
        type(R.id.gaoEd, "30");
        result = query();
        assertEquals("0.06", text(R.id.ztj));
        assertEquals("体积重：10.000kg", ((TextView) result.findViewById(R.id.tiji)).getText().toString());
        assertEquals("参考运费：910.00元", ((TextView) result.findViewById(R.id.yunfei)).getText().toString());
    }

    // ---- rules

    @Test
    public void insuranceHasAnUpperBound() {
        Store.Member m = signIn();
        Store.Order o = order(m);
        openForm(o.wlWaybillId);
        // 6000 is above the upper bound, so the dialog's positive button sets the amount to 5000.
        type(R.id.editTextBj, "6000");
        readTerms();
        Dialog bound = dialogAfter(v(R.id.saveOrder));
        assertTrue(message(bound).startsWith(string(R.string.baoxianjebunenggaoyu5000)));
        button(bound, DialogInterface.BUTTON_POSITIVE);
        assertEquals("5000", text(R.id.editTextBj));
    }

    @Test
    public void goodsNamesWithACarrierNameAreRefused() {
        Store.Member m = signIn();
        Store.Order o = order(m);
        openForm(o.wlWaybillId);
        tapRow(0);
        JiKuaiDiAddDialog edit = addDialog();
        ((EditText) edit.getDialog().findViewById(R.id.editName)).setText("顺丰文件");
        click(edit.getDialog().findViewById(R.id.enter));
        readTerms();
        click(v(R.id.saveOrder));
        assertEquals(string(R.string.qingshuruzqdehwmc), ShadowToast.getTextOfLatestToast());
        assertEquals("衣服", o.parcels.get(0).names);
    }

    // ---- helpers

    /** A saved order of the member to Los Angeles: one parcel, insured 300, weekdays, remark. */
    private Store.Order order(Store.Member m) {
        // newOrder creates the order for the member; the remaining fields are set directly on the
        // object, so no request is made.
        Store.Order o = backend.store.newOrder(m);
        Store.Parcel p = new Store.Parcel();
        p.id = backend.store.nextId("parcel");
        // Nine-digit zero padding, so waybill 1 gives SF2000000001.
        p.cmCode = String.format("SF2%09d", o.wlWaybillId);
        p.names = "衣服";
        p.wlExpressId = 1;
        p.wlExpressName = "顺丰速运";
        o.parcels.add(p);
        o.sjUsername = "张三";
        o.sjTel = "13800000002";
        o.sjAddress = "美国加利福尼亚州洛杉矶100 Main St";
        o.sjRegionPath = "7.12.121.";
        // The channel and the warehouse are the stored JSON objects found by id, 2 and 1
        // respectively.
        o.channel = backend.store.find("channels", "wlBjbQdId", 2);
        o.warehouse = backend.store.find("warehouses", "wlWarehouseId", 1);
        o.bxJe = new BigDecimal(300);
        o.psTimeType = "1";
        o.msg = "易碎";
        return o;
    }

    /** A (non-default) receiving address in Los Angeles, saved through the app's service. */
    private long saveAddress() {
        Replies r = new Replies();
        // The address is saved with "0" in the position the helper's comment calls non-default.
        // The test requires the reply's "apply" to be "1" and takes the store's first address as
        // the saved one.
        service().saveShdz(r, null, "张三", Arrays.asList("13800000002"), "7.12.121.", null, "100 Main St", null, "0", "1", null, null, null);
        assertEquals("1", r.await().getData().getString("apply"));
        return backend.store.addresses.get(0).id;
    }

    private void openForm(Long wlWaybillId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class);
        if (wlWaybillId != null) intent.putExtra("wlWaybillId", String.valueOf(wlWaybillId));
        // The id goes into the intent as a string, and Host passes it on to the form.
        host = Robolectric.buildActivity(Host.class, intent).setup().get();
        tab = host.getSupportFragmentManager().getFragments().get(0);
        // Without an id, the form is the tab's child tagged "xd".
        form = wlWaybillId != null ? tab : tab.getChildFragmentManager().findFragmentByTag("xd");
        // The form counts as ready once it has filled in the warehouse address, which it loads
        // after opening.
        waitFor(() -> v(R.id.rcaddress) != null && text(R.id.rcaddress).length() > 0);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        // The unchecked cast lets callers assign the result to any view type; a wrong type fails
        // with a ClassCastException at that assignment.
        return (T) form.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) v(id)).setText(text);
    }

    private View row(int i) {
        ListView rows = v(R.id.listView);
        // A fresh view is made each time, so its text and listeners reflect the adapter's current
        // data.
        return rows.getAdapter().getView(i, null, rows);
    }

    private String rowText(int i) {
        return ((TextView) row(i).findViewById(R.id.textView8)).getText().toString();
    }

    private void tapRow(int i) {
        click(row(i).findViewById(R.id.textView8));
    }

    private void delRow(int i) {
        click(row(i).findViewById(R.id.imageView11));
    }

    private JiKuaiDiAddDialog addDialog() {
        JiKuaiDiAddDialog[] found = new JiKuaiDiAddDialog[1];
        // The add dialog is a dialog fragment shown after a row tap; the poll waits until one is
        // showing and takes the last such fragment found.
        waitFor(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f instanceof JiKuaiDiAddDialog && ((JiKuaiDiAddDialog) f).getDialog() != null && ((JiKuaiDiAddDialog) f).getDialog().isShowing()) found[0] = (JiKuaiDiAddDialog) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Fills row i through the add dialog: the carrier identified by shExpress (pick -1) or picked from the list. */
    private void addParcel(int i, String number, String name, int pick) {
        tapRow(i);
        Dialog d = addDialog().getDialog();
        ((EditText) d.findViewById(R.id.editId)).setText(number);
        ((EditText) d.findViewById(R.id.editName)).setText(name);
        TextView carrier = d.findViewById(R.id.selectex);
        // A negative pick taps the carrier field, which fills it in by identification; otherwise
        // jiuz opens a list dialog and item pick is chosen.
        if (pick < 0) {
            click(carrier);
            waitFor(() -> carrier.getText().length() > 0);
        } else {
            listOf(dialogAfter(d.findViewById(R.id.jiuz))).performItemClick(null, pick, pick);
        }
        click(d.findViewById(R.id.enter));
        // The row then reads "number,name".
        assertEquals(number + "," + name, rowText(i));
    }

    private void pickAddress() {
        click(v(R.id.shouAddressLay));
        // Tapping the address row starts the address list for a result, and that intent is used to
        // build the list screen.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ShouAddressManageActivity list = Robolectric.buildActivity(ShouAddressManageActivity.class, started).setup().get();
        ListView rows = find(list, R.id.listView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.body));
        // Choosing the first address finishes the list with result code 107, which is passed back
        // to the host.
        assertEquals(107, shadowOf(list).getResultCode());
        shadowOf(host).receiveResult(started, 107, shadowOf(list).getResultIntent());
        // Choosing an address loads the channel list, which is awaited before the address text is
        // checked.
        waitFor(() -> ((ListView) v(R.id.listViewqd)).getAdapter().getCount() > 0);
        assertEquals("美国加利福尼亚州洛杉矶100 Main St", text(R.id.saddress));
    }

    private YunFeiJgActivity query() {
        click(v(R.id.chex));
        Intent[] started = new Intent[1];
        // The started intent is polled because the query runs before the result screen starts.
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(YunFeiJgActivity.class, started[0]).setup().get();
    }

    private void pickChannel(int i) {
        ListView channels = v(R.id.listViewqd);
        // Tapping a channel row opens a confirming dialog, whose positive button selects the
        // channel.
        button(dialogAfter(channels.getAdapter().getView(i, null, channels)), DialogInterface.BUTTON_POSITIVE);
    }

    private void pickDeliveryTime(int i) {
        Dialog times = dialogAfter(v(R.id.pssjLay));
        listOf(times).performItemClick(null, i, i);
        button(times, DialogInterface.BUTTON_POSITIVE);
    }

    private void readTerms() {
        Dialog terms = dialogAfter(v(R.id.taikuan));
        // The terms dialog shows the stored terms text verbatim, and accepting it ticks the
        // checkbox.
        assertEquals(backend.store.obj("contents").getAsJsonObject("YS_QY_TK").get("contentvalue").getAsString(), message(terms));
        button(terms, DialogInterface.BUTTON_POSITIVE);
        assertTrue(((CheckBox) v(R.id.checkBoxtk)).isChecked());
    }

    /** Answers the camera with a picture: a QR code of the text, or a blank page when it is null. */
    private static void takePicture(Activity capture, String code) throws Exception {
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // new BitMatrix(300) has no bits set, so a null code gives an all-white page.
        BitMatrix matrix = code == null ? new BitMatrix(300) : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Set bits become black pixels and the rest white, all fully opaque.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) picture.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        // the FileProvider root "scan" is the cache folder "scan"
        try (OutputStream os = new FileOutputStream(new File(capture.getCacheDir(), out.getPath()))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The picture is already at EXTRA_OUTPUT, so the result needs no data intent.
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static ListView listOf(Dialog d) {
        // A dialog may be a platform or a support AlertDialog, and both kinds are handled.
        return d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView() : ((android.support.v7.app.AlertDialog) d).getListView();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void button(Dialog d, int which) {
        // Clicking the dialog's button runs its listener the way a user tap would.
        click(d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which) : ((android.support.v7.app.AlertDialog) d).getButton(which));
    }
}
