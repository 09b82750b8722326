/*
 * Robolectric tests of editing an order's remark and of parcel tracking, run against backend.store
 * with orders built by OrderPayTest.order. The remark test goes through YunDanInfoUpdateActivity,
 * survives a recreate, confirms two dialogs and then reads the remark back on YunDanInfoActivity.
 * The tracking tests open ExpressDescActivity through track, either by one parcel's cmCode or by
 * the order's wlWaybillId. They cover changing a number, switching between the order's numbers,
 * deleting one, and the read-only daigou mode. The rule tests expect a refusal to arrive as a
 * support-library AlertDialog, while the forms themselves are framework AlertDialogs.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.Store;

public class OrderEditTrackTest extends AppTest {

    // ---- jobs

    @Test
    public void editsTheOrdersRemark() {
        Store.Order o = OrderPayTest.order(backend.store, signIn());
        // The edit screen is opened on an order that is not placed and already carries a remark,
        // which the form must show.
        o.placed = false;
        o.msg = "易碎";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YunDanInfoUpdateActivity.class).putExtra("wlWaybillId", String.valueOf(o.wlWaybillId));
        ActivityController<YunDanInfoUpdateActivity> c = Robolectric.buildActivity(YunDanInfoUpdateActivity.class, intent).setup();
        // The form counts as ready once its listViewqd list has rows, and the activity is
        // recreated only after that.
        waitFor(() -> c.get().findViewById(R.id.listViewqd) != null && ((ListView) c.get().findViewById(R.id.listViewqd)).getAdapter().getCount() > 0);
        // after a rotation the restored form is the only one
        YunDanInfoUpdateActivity edit = c.recreate().get();
        assertEquals(1, edit.getSupportFragmentManager().getFragments().size());
        assertEquals(string(R.string.xiugaidd), text(edit, R.id.title));
        // The address field fills in after the restore, so the remark is read only once rcaddress
        // has text.
        waitFor(() -> edit.findViewById(R.id.rcaddress) != null && text(edit, R.id.rcaddress).length() > 0);
        EditText remark = edit.findViewById(R.id.beizhu);
        assertEquals("易碎", remark.getText().toString());
        remark.setText("易碎，请轻放");
        // Both the taikuan and the saveOrder taps raise confirm dialogs. The order is saved only
        // after the second positive button, as shown by the toast, the finishing activity and the
        // changed o.msg.
        click(((AlertDialog) dialogAfter(edit.findViewById(R.id.taikuan))).getButton(DialogInterface.BUTTON_POSITIVE));
        click(((AlertDialog) dialogAfter(edit.findViewById(R.id.saveOrder))).getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast(R.string.baoccg);
        assertTrue(edit.isFinishing());
        assertEquals("易碎，请轻放", o.msg);

        intent = new Intent(RuntimeEnvironment.getApplication(), YunDanInfoActivity.class).putExtra("wlWaybillId", String.valueOf(o.wlWaybillId));
        YunDanInfoActivity detail = Robolectric.buildActivity(YunDanInfoActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.listView) != null && ((ListView) detail.findViewById(R.id.listView)).getHeaderViewsCount() > 0);
        ListView list = detail.findViewById(R.id.listView);
        // The remark appears on the detail list's last item as the kehubeiz label, then space,
        // colon, space, then the text.
        View foot = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(string(R.string.kehubeiz) + " : 易碎，请轻放", ((TextView) foot.findViewById(R.id.beiz)).getText().toString());
    }

    @Test
    public void tracksAParcelAndChangesItsNumber() {
        Store.Order o = OrderPayTest.order(backend.store, signIn());
        Store.Parcel p = o.parcels.get(0);
        backend.store.track(p, "快件已揽收");
        // Opened by cmCode without daigou, the screen shows that parcel's carrier name, its single
        // tracking event and the zhiButton.
        ExpressDescActivity a = track("cmCode", "SF1000000001", false);
        assertEquals("顺丰速运", text(a, R.id.kdName));
        assertEquals(View.VISIBLE, a.findViewById(R.id.zhiButton).getVisibility());
        ListView events = a.findViewById(R.id.listView);
        assertEquals(1, events.getAdapter().getCount());
        assertEquals("快件已揽收", ((TextView) events.getAdapter().getView(0, null, events).findViewById(R.id.state)).getText().toString());

        // The edit dialog comes prefilled with the current number and carrier. Confirming it
        // changes cmCode in the store, and the danhao view follows after the toast.
        AlertDialog edit = (AlertDialog) dialogAfter(a.findViewById(R.id.xiugai));
        EditText num = edit.findViewById(R.id.num);
        assertEquals("SF1000000001", num.getText().toString());
        assertEquals("顺丰速运", ((TextView) edit.findViewById(R.id.name)).getText().toString());
        num.setText("SF1000000009");
        click(edit.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast(R.string.xiugaicg);
        waitFor(() -> "SF1000000009".equals(text(a, R.id.danhao)));
        assertEquals("SF1000000009", p.cmCode);
    }

    @Test
    public void tracksAnOrderSwitchesNumberAndDeletesOne() {
        Store.Order o = OrderPayTest.order(backend.store, signIn());
        backend.store.track(o.parcels.get(1), "快件已揽收");
        backend.store.track(o.parcels.get(1), "运输中，发往深圳集运仓");
        // Opened by waybill id, the screen starts on the first parcel, SF1000000001, although only
        // the second parcel has events.
        ExpressDescActivity a = track("wlWaybillId", String.valueOf(o.wlWaybillId), false);
        assertEquals("SF1000000001", text(a, R.id.danhao));

        AlertDialog keys = (AlertDialog) dialogAfter(a.findViewById(R.id.zhiButton));
        // The switch dialog lists each parcel as carrier name, a colon and the number; item 1 is
        // the second parcel.
        assertEquals("圆通速递:YT2000000002", keys.getListView().getAdapter().getItem(1));
        // performItemClick with a null view selects item 1 in the dialog's list, and the positive
        // button then applies the choice.
        keys.getListView().performItemClick(null, 1, 1);
        click(keys.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "YT2000000002".equals(text(a, R.id.danhao)));
        assertEquals("圆通速递", text(a, R.id.kdName));
        ListView events = a.findViewById(R.id.listView);
        // Both events of the second parcel show, newest first: the event tracked last is row 0.
        assertEquals(2, events.getAdapter().getCount());
        assertEquals("运输中，发往深圳集运仓", ((TextView) events.getAdapter().getView(0, null, events).findViewById(R.id.state)).getText().toString());

        // Deleting removes the parcel now shown, the second one, and closes the screen, leaving
        // only the first parcel on the order.
        AlertDialog del = (AlertDialog) dialogAfter(a.findViewById(R.id.delkd));
        click(del.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast(R.string.del_cg);
        assertTrue(a.isFinishing());
        assertEquals(1, o.parcels.size());
        assertEquals("SF1000000001", o.parcels.get(0).cmCode);
    }

    @Test
    public void inPurchaseModeTheTrackingIsReadOnly() {
        OrderPayTest.order(backend.store, signIn());
        // With daigou true, the edit, delete and huoqu views are gone.
        ExpressDescActivity a = track("cmCode", "YT2000000002", true);
        assertEquals(View.GONE, a.findViewById(R.id.xiugai).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.delkd).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.huoqu).getVisibility());
    }

    // ---- rules

    @Test
    public void aReceivedParcelKeepsItsNumber() {
        Store.Order o = OrderPayTest.order(backend.store, signIn());
        // A parcel that has been received, weighed here at 1.2 kg, may no longer have its number
        // changed.
        backend.store.receive(o, o.parcels.get(0), new BigDecimal("1.2"));
        ExpressDescActivity a = track("cmCode", "SF1000000001", false);
        AlertDialog edit = (AlertDialog) dialogAfter(a.findViewById(R.id.xiugai));
        ((EditText) edit.findViewById(R.id.num)).setText("SF1000000009");
        click(edit.getButton(DialogInterface.BUTTON_POSITIVE));
        // Waiting for the support-library AlertDialog tells the refusal apart from the framework
        // AlertDialog of the edit form. Its message is then compared, and the stored number stays
        // SF1000000001.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("包裹已入库，不能修改", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("SF1000000001", o.parcels.get(0).cmCode);
    }

    @Test
    public void aSwitchToANumberNoLongerOnTheOrder() {
        Store.Order o = OrderPayTest.order(backend.store, signIn());
        ExpressDescActivity a = track("cmCode", "SF1000000001", false);
        AlertDialog keys = (AlertDialog) dialogAfter(a.findViewById(R.id.zhiButton));
        // The switch dialog is built while both parcels exist, and then the second parcel is
        // removed from the store, so picking item 1 asks for a number the order no longer has.
        o.parcels.remove(1);
        keys.getListView().performItemClick(null, 1, 1);
        click(keys.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        // After the refusal, tapping zhiButton again still shows the first parcel's number: the
        // failed switch left the screen where it was.
        click(a.findViewById(R.id.zhiButton));
        assertEquals("SF1000000001", text(a, R.id.danhao));
    }

    // ---- helpers

    private static ExpressDescActivity track(String key, String value, boolean daigou) {
        // Builds ExpressDescActivity with one lookup extra, either cmCode or wlWaybillId, plus the
        // daigou flag. It returns once danhao has text, which is when the tracking has loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressDescActivity.class).putExtra(key, value).putExtra("daigou", daigou);
        ExpressDescActivity a = Robolectric.buildActivity(ExpressDescActivity.class, intent).setup().get();
        waitFor(() -> text(a, R.id.danhao).length() > 0);
        return a;
    }
}
