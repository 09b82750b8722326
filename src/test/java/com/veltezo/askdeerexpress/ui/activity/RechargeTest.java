/*
 * Drives the top-up and balance-history screens under Robolectric against the in-process backend
 * store, checking both what the screens show and what the store records. Each test signs in first.
 * The payment tests then use choose and payPopup to walk the region dialog, the package grid and
 * the recharge button, so they start with a package already picked. WeChat and Alipay answers are
 * delivered by the tests themselves: as an intent built with the WeChat SDK, or as a message to
 * the activity's private result handler.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUserGoldBean;
import com.veltezo.askdeerexpress.ui.fragment.DialogFragmentRecharge;
import com.veltezo.askdeerexpress.ui.utils.RechargeGridViewAdapter;
import com.veltezo.askdeerexpress.ui.utils.view.MyGridView;
import com.veltezo.askdeerexpress.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import backend.Backend;
import backend.Store;
import backend.WalletApi;

public class RechargeTest extends AppTest {

    /**
     * WEICHAT_APP_ID is static and outlives each activity, so a value left by one test would let
     * paysWithWeChat's wait pass at once and break the assertNull checks in others.
     */
    @Before
    public void noPayYet() {
        WXPayEntryActivity.WEICHAT_APP_ID = null;
    }

    /** Opens the top-up screen, picks the region in row regionRow and the package in cell packageCell. */
    private static RechargeActivity choose(int regionRow, int packageCell) {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The region dialog is added after setup, so the test waits for the fragment list to fill
        // before taking its first entry.
        waitFor(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().getFragments().get(0);
        ListView regions = d.getDialog().findViewById(R.id.listView);
        // The row view is built through the adapter and clicked directly, so the list never needs
        // to be laid out.
        click(regions.getAdapter().getView(regionRow, null, regions));
        click(d.getDialog().findViewById(R.id.enter));
        // The package grid only exists once a region is confirmed and its packages are loaded.
        waitFor(() -> a.findViewById(R.id.myGrid) != null);
        MyGridView grid = find(a, R.id.myGrid);
        click(grid.getAdapter().getView(packageCell, null, grid).findViewById(R.id.body));
        return a;
    }

    /** Taps the recharge button and returns the pay popup it opens. */
    private static PopupWindow payPopup(RechargeActivity a) {
        Application app = RuntimeEnvironment.getApplication();
        click(a.findViewById(R.id.chongz));
        // The application shadow records the latest PopupWindow shown, and the popup may open only
        // after work posted by the click.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        return shadowOf(app).getLatestPopupWindow();
    }

    /** The intent WeChat answers a payment with, as its SDK builds it, for WXPayEntryActivity. */
    private static Intent weChatAnswer(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        // The response is packed into a Bundle with PayResp.toBundle and sent through
        // MMessageActV2, which is the path the SDK uses to reach WXPayEntryActivity.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        // Under Robolectric the started activity does not run, so the intent that send starts is
        // read back and handed to the caller to build the entry activity.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void choosesRegionAndPackage() {
        signIn();
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals("充值说明", ((TextView) d.getDialog().findViewById(R.id.title)).getText().toString());
        ListView regions = d.getDialog().findViewById(R.id.listView);
        // The seeded store offers three regions, and row 1 is chosen below.
        assertEquals(3, regions.getAdapter().getCount());
        click(regions.getAdapter().getView(1, null, regions));
        click(d.getDialog().findViewById(R.id.enter));

        waitFor(() -> a.findViewById(R.id.myGrid) != null);
        MyGridView grid = find(a, R.id.myGrid);
        RechargeGridViewAdapter packages = (RechargeGridViewAdapter) grid.getAdapter();
        // The region in row 1 has two packages in the seeded data.
        assertEquals(2, packages.getCount());
        assertTrue(((TextView) a.findViewById(R.id.leir)).getText().toString().contains("余额不可提现"));
        // Xzpos is -1 until a cell is tapped; after tapping cell 1 it becomes 1, the index of the
        // selected package.
        assertEquals(-1, packages.getXzpos());
        click(packages.getView(1, null, grid).findViewById(R.id.body));
        assertEquals(1, packages.getXzpos());
    }

    @Test
    public void paysWithWeChat() {
        Store.Member m = signIn();
        // Region row 0 with package cell 1 maps to store package id 2 priced at 500, as the order
        // assertions below check.
        RechargeActivity a = choose(0, 1);
        PopupWindow pop = payPopup(a);
        assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.weixLay).getVisibility());
        assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.zhifbLay).getVisibility());
        click(pop.getContentView().findViewById(R.id.weixLay));
        click(pop.getContentView().findViewById(R.id.enter));
        // The activity sets WEICHAT_APP_ID while it builds the WeChat request, so a non-null value
        // shows the order came back and a request was built.
        waitFor(() -> WXPayEntryActivity.WEICHAT_APP_ID != null);
        // the PayReq reached the SDK, which finds no WeChat app to hand it to
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));

        assertEquals(WalletApi.WX_APPID, WXPayEntryActivity.WEICHAT_APP_ID);
        Store.TopUp order = backend.store.topUps.get(0);
        assertEquals("wx", order.way);
        assertEquals(2, order.packageId);
        // compareTo is used instead of equals so that 500 and 500.00 count as the same price.
        assertEquals(0, new BigDecimal("500").compareTo(order.price));
        // Placing the order credits nothing: the balance stays zero and the gold log stays empty.
        assertEquals(0, m.gold.signum());
        assertTrue(backend.store.goldLog.isEmpty());

        // WeChat's answer to a paid order (only a test delivers it)
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(0)).create().get();
        // Error code 0 makes the entry activity finish and show the success toast.
        assertTrue(entry.isFinishing());
        waitForToast(R.string.zhifucg);
    }

    @Test
    public void regionDialogAfterRotationLoadsPackages() {
        signIn();
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class).setup();
        waitFor(() -> !c.get().getSupportFragmentManager().getFragments().isEmpty());
        // recreate destroys the activity and rebuilds it, so the region dialog is restored from
        // saved state rather than newly created.
        c.recreate();
        RechargeActivity a = c.get();
        // Only a fragment with its onTijiao callback attached can pass the confirmed region back
        // to the new activity, so the test waits for one.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> ((DialogFragmentRecharge) f).getOnTijiao() != null));
        // The fragment list is copied because confirming a dialog can remove its fragment while
        // the loop is running; every fragment present is confirmed.
        for (Fragment f : new ArrayList<>(a.getSupportFragmentManager().getFragments())) {
            click(((DialogFragment) f).getDialog().findViewById(R.id.enter));
        }

        waitFor(() -> a.findViewById(R.id.myGrid) != null);
        // No row was tapped here, and confirming still loads a package list, which has three
        // packages.
        assertEquals(3, ((MyGridView) a.findViewById(R.id.myGrid)).getAdapter().getCount());
    }

    @Test
    public void cancelledWeChatAnswerPostsNothing() {
        signIn();
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Error code -2 is the cancel answer, sent with no order placed.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(-2)).create().get();
        // Draining the main looper runs anything the answer posted, so a success toast would
        // already be visible if one had been queued.
        shadowOf(a.getMainLooper()).idle();

        assertTrue(entry.isFinishing());
        assertNotEquals(string(R.string.zhifucg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paysWithAlipay() {
        Store.Member m = signIn();
        // Region row 2 with package cell 0 maps to store package id 6.
        RechargeActivity a = choose(2, 0);
        PopupWindow pop = payPopup(a);
        click(pop.getContentView().findViewById(R.id.zhifbLay));
        click(pop.getContentView().findViewById(R.id.enter));
        // PayTask answers without an Alipay app: not 9000
        waitForToast(R.string.zhifusb);

        Store.TopUp order = backend.store.topUps.get(0);
        assertEquals("zfb", order.way);
        assertEquals(6, order.packageId);
        // A null WEICHAT_APP_ID shows the WeChat path was never taken.
        assertNull(WXPayEntryActivity.WEICHAT_APP_ID);
        assertEquals(0, m.gold.signum());
        // After a failed payment the popup stays open, unlike alipayStatus9000CountsAsPaid, where
        // success closes it.
        assertTrue(pop.isShowing());
    }

    @Test
    public void enterWithNoWayOfPayingIsRefused() {
        signIn();
        // An empty payMethods value offers no payment way, so both rows in the popup are hidden.
        backend.store.data.addProperty("payMethods", "");
        RechargeActivity a = choose(0, 0);
        PopupWindow pop = payPopup(a);
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.weixLay).getVisibility());
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.zhifbLay).getVisibility());
        click(pop.getContentView().findViewById(R.id.enter));

        assertEquals(string(R.string.qingxzzffs), ShadowToast.getTextOfLatestToast());
        // Tapping enter with nothing selected creates no order.
        assertTrue(backend.store.topUps.isEmpty());
    }

    @Test
    public void orderForAChangedPriceIsRefused() {
        signIn();
        RechargeActivity a = choose(0, 0);
        // The package's pprice is changed on the backend after the screen has loaded it, so the
        // order the app sends no longer matches the server's price.
        backend.store.find("goldPackages", "hyUserGoldPromotionId", 1).addProperty("pprice", 120);
        PopupWindow pop = payPopup(a);
        click(pop.getContentView().findViewById(R.id.weixLay));
        click(pop.getContentView().findViewById(R.id.enter));
        // The refusal appears as an AlertDialog, which may show only after the request returns.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("充值金额与套餐不符", text.getText().toString());
        assertNull(WXPayEntryActivity.WEICHAT_APP_ID);
        assertTrue(backend.store.topUps.isEmpty());
    }

    @Test
    public void alipayStatus9000CountsAsPaid() throws Exception {
        signIn();
        RechargeActivity a = choose(0, 0);
        PopupWindow pop = payPopup(a);
        // Alipay's answer for a paid order (only a test delivers it), handed to the screen's result handler
        Field f = RechargeActivity.class.getDeclaredField("alHandler");
        f.setAccessible(true);
        Message msg = new Message();
        // The map has the result, memo and resultStatus keys of an Alipay answer, and status 9000
        // is taken as paid.
        msg.obj = Map.of("resultStatus", "9000", "result", "{}", "memo", "");
        ((Handler) f.get(a)).sendMessage(msg);
        waitForToast(R.string.zhifucg);
        assertFalse(pop.isShowing());
    }

    @Test
    public void showsBalanceHistoryNewestFirst() {
        Store.Member m = signIn();
        backend.store.gold(m, new BigDecimal("100"), "充值", "余额充值", null);
        // Two entries are written in order, so the debit is the newer one and should be listed
        // first.
        backend.store.gold(m, new BigDecimal("-20.50"), "运费支付", "支付运费", "YD0001");
        RechargeRecordActivity a = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.listView) != null);
        ListView list = find(a, R.id.listView);

        assertEquals(string(R.string.chongzmx), ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("运费支付", ((HyUserGoldBean) list.getAdapter().getItem(0)).getDoTypeName());
        View row = list.getAdapter().getView(1, null, list);
        // Row 1 is the older credit of 100, shown with a plus sign and no decimals.
        assertEquals("+100", ((TextView) row.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void refusedBalanceHistoryLeavesNoLoadingView() {
        Store.Member m = signIn();
        // The saved user carries the token "expired" instead of the member's session token, and
        // the test expects the history request to be refused with an alert.
        service().saveSysUser(Backend.json(backend.store.hyUser(m, "expired")));
        RechargeRecordActivity a = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // After the refusal the loading view is removed, not left on screen.
        assertNull(a.findViewById(R.id.loadText));
    }

    @Test
    public void emptyBalanceHistoryShowsAnEmptyList() {
        signIn();
        RechargeRecordActivity a = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        // No wait is needed here; an empty result must still give a list with an adapter and no
        // loading view.
        ListView list = find(a, R.id.listView);

        assertEquals(0, list.getAdapter().getCount());
        assertNull(a.findViewById(R.id.loadText));
    }
}
