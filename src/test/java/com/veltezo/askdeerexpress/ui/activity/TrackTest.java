/*
 * Checks the three lists of the track tab: orders, parcels and purchase requests. Each list
 * fragment is hosted in a bare FragmentActivity and fed by the in-memory backend. open attaches a
 * fragment and waits for its first page; the helpers build orders in a chosen state, make fresh
 * row views, check which screen a click started and tap the filter tabs. Searches and reloads are
 * posted on the EventBus as strings, the way the tab sends them, and the list or its empty view is
 * checked after each one. The controller is kept so that @After can destroy the host, which a test
 * may also do partway through.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.ui.fragment.ChaKaiDiSub2Fragment;
import com.veltezo.askdeerexpress.ui.fragment.ChaKaiDiSub3Fragment;
import com.veltezo.askdeerexpress.ui.fragment.ChaKaiDiSubFragment;
import com.veltezo.askdeerexpress.ui.fragment.PayOrderDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.Backend;
import backend.Store;

/** The track tab's lists: my orders (with placing a saved order and the search) and my parcels. */
public class TrackTest extends AppTest {

    /**
     * Holds the current host so closeHost can destroy it; set back to null once destroyed.
     */
    private ActivityController<FragmentActivity> controller;
    protected FragmentActivity host;
    protected ListView list;

    @After
    public void closeHost() {
        // One test calls closeHost inside its loop, so the null guard and reset keep @After from
        // destroying the same host twice.
        if (controller != null) controller.destroy();
        controller = null;
    }

    /** The list fragment in a host activity, as the track tab hosts it, once its first page is in. */
    protected void open(Fragment f) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        // commitNow attaches the fragment synchronously, so its view and the list inside it exist
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        list = find(host, R.id.listView);
        // The first page counts as loaded once the list is in the view tree and either has rows or
        // is hidden in favour of the empty view.
        waitFor(() -> list.getParent() != null && (list.getCount() > 0 || list.getVisibility() == View.GONE));
    }

    /** A placed order of the member (two parcels, numbered after the order) in this state. */
    protected Store.Order order(Store.Member m, int state) {
        // The order comes with two parcels whose codes are built from the waybill id, so waybill 1
        // gives SF1001 and YT2001.
        Store.Order o = OrderPayTest.order(backend.store, m);
        o.parcels.get(0).cmCode = "SF" + (1000 + o.wlWaybillId);
        o.parcels.get(1).cmCode = "YT" + (2000 + o.wlWaybillId);
        // A state above 1 means the parcels were received, at weight 1.5 each; 8 and above also
        // bills the order. The state field is set last, so it overrides whatever receive and bill
        // left in it.
        if (state > 1) for (Store.Parcel p : o.parcels) backend.store.receive(o, p, new BigDecimal("1.5"));
        if (state >= 8) backend.store.bill(o, null);
        o.state = state;
        return o;
    }

    /** The view of row i as the list's adapter makes it. */
    protected View row(int i) {
        // Makes a new view with no convertView each time, so nothing is carried over from an
        // earlier row.
        return list.getAdapter().getView(i, null, list);
    }

    protected static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The screen the list started last, checked by class and one extra. */
    protected void started(Class<?> screen, String key, Object value) {
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // The extra is compared as a string, so a long id such as a waybill id is checked by its
        // decimal text.
        assertEquals(String.valueOf(value), i.getStringExtra(key));
    }

    /** Clicks a filter tab and waits for the list to show that many rows. */
    protected void filter(int id, int rows) {
        click(host.findViewById(id));
        // The tap reloads the list, and the count is polled until the filtered page is in.
        waitFor(() -> list.getParent() != null && list.getCount() == rows);
    }

    // ---- jobs

    @Test
    public void listsMyOrdersAndOpensTheirScreens() {
        Store.Member m = signIn();
        // The waybill ids are 1, 2 and 3, and the list shows them newest first: signed in rows
        // 0–3, due in rows 4–7 and saved in rows 8–11. Each order takes four rows: a header, two
        // parcel rows and a footer.
        Store.Order saved = order(m, 1), due = order(m, 8), signed = order(m, Store.SIGNED);
        signed.jsState = 3;
        // Two messages go on the saved order's follow-up thread, so its footer count shows 2.
        Store.Followup thread = backend.store.followupOfWaybill(saved);
        backend.store.addFollowupMsg(thread, 2, "客服", "您好", null);
        backend.store.addFollowupMsg(thread, 2, "客服", "请补充地址", null);
        open(new ChaKaiDiSubFragment());

        assertEquals(12, list.getCount());
        View head = row(8);
        assertEquals("NO：" + saved.waybillNumber, text(head, R.id.ordernum));
        assertEquals("待入库", text(head, R.id.state));
        assertEquals(string(R.string.shil) + "：2", text(head, R.id.num));
        assertEquals("深圳集运仓-->洛杉矶仓", text(head, R.id.qudao));
        assertEquals("SF1001,衣服", text(row(9), R.id.kuaidino));
        assertEquals("YT2001,鞋子", text(row(10), R.id.kuaidino));
        View foot = row(11);
        assertEquals("2", text(foot, R.id.barCount));
        assertEquals("已签收", text(row(0), R.id.state));

        // A tap on the header opens the order details. The footer buttons open the edit and
        // message screens, a parcel row's button opens tracking by parcel code, and the signed
        // order's footer opens tracking by waybill id.
        click(head);
        started(YunDanInfoActivity.class, "wlWaybillId", saved.wlWaybillId);
        click(foot.findViewById(R.id.bianji));
        started(YunDanInfoUpdateActivity.class, "wlWaybillId", saved.wlWaybillId);
        click(row(9).findViewById(R.id.guiij));
        started(ExpressDescActivity.class, "cmCode", "SF1001");
        click(row(3).findViewById(R.id.chakangj));
        started(ExpressDescActivity.class, "wlWaybillId", signed.wlWaybillId);
        click(foot.findViewById(R.id.bottomber));
        started(MyMessageInfoActivity.class, "wlWaybillId", saved.wlWaybillId);
        // The due order's payment button shows a dialog fragment in the host rather than starting
        // a screen.
        click(row(7).findViewById(R.id.zhifu));
        waitFor(() -> host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayOrderDialog));

        // weiwanc keeps the saved and due orders (8 rows); yiwanc keeps only the signed one (4
        // rows).
        filter(R.id.weiwanc, 8);
        assertEquals("NO：" + due.waybillNumber, text(row(0), R.id.ordernum));
        filter(R.id.yiwanc, 4);
        assertEquals("NO：" + signed.waybillNumber, text(row(0), R.id.ordernum));
        filter(R.id.all, 12);
    }

    @Test
    public void placesAnOrderSavedWithoutPlacing() {
        Store.Order o = order(signIn(), 1);
        // The order is left unplaced, so the list shows it as waiting to be placed and its footer
        // offers xaidan.
        o.placed = false;
        open(new ChaKaiDiSubFragment());
        assertEquals("待下单", text(row(0), R.id.state));
        View foot = row(3);
        assertTrue(shown(foot, R.id.xaidan));

        // Placing sets the store flag and reloads the list, after which the state text and the
        // footer switch to the placed form.
        click(foot.findViewById(R.id.xaidan));
        waitForToast(R.string.xaidancg);
        assertTrue(o.placed);
        waitFor(() -> list.getParent() != null && list.getCount() == 4 && "待入库".equals(text(row(0), R.id.state)));
        assertTrue(!shown(row(3), R.id.xaidan) && shown(row(3), R.id.bianji));
    }

    @Test
    public void searchesByNumberOnEveryPage() {
        Store.Member m = signIn();
        // Orders 1–12 get the numbers SH1–SH12 and orders 13–15 get BJ13–BJ15, so the newest is
        // BJ15.
        for (int i = 1; i <= 15; i++) order(m, 1).waybillNumber = (i <= 12 ? "SH" : "BJ") + i;
        open(new ChaKaiDiSubFragment());
        // There are 15 orders but only 40 rows: the first page holds ten orders of four rows each.
        assertEquals(40, list.getCount());
        assertEquals("NO：BJ15", text(row(0), R.id.ordernum));

        // The search text is lower case yet matches SH, and the result again fills one page of ten
        // orders, SH12 down to SH3.
        EventBus.getDefault().post("ChaDD#sh");
        waitFor(() -> list.getParent() != null && "NO：SH12".equals(text(row(0), R.id.ordernum)));
        assertEquals(40, list.getCount());
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // The shadow's scroll listener is called directly with an idle state while the last row is
        // showing, which asks for the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Page two adds SH2 and SH1, eight rows, so SH1's header is at row 44.
        waitFor(() -> list.getCount() == 48);
        assertEquals("NO：SH1", text(row(44), R.id.ordernum));

        // No number matches, so the list is hidden and the empty view is shown; a matching search
        // then brings the list back.
        EventBus.getDefault().post("ChaDD#XX9");
        waitFor(() -> host.findViewById(R.id.noDataLay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        EventBus.getDefault().post("ChaDD#BJ");
        // BJ13–BJ15 fit on one page: 12 rows, with BJ13 as the third header at row 8.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getParent() != null && list.getCount() == 12);
        assertEquals(View.GONE, host.findViewById(R.id.noDataLay).getVisibility());
        assertEquals("NO：BJ13", text(row(8), R.id.ordernum));
        // The all tab clears the search and shows the first unfiltered page again.
        filter(R.id.all, 40);
        assertEquals("NO：BJ15", text(row(0), R.id.ordernum));
    }

    @Test
    public void listsMyParcelsByStage() {
        Store.Member m = signIn();
        // Waybills 1, 2 and 3 with two parcels each give six parcel rows, newest first, so row 0
        // is SF1003.
        order(m, 2);
        order(m, Store.SENT);
        order(m, Store.SIGNED);
        open(new ChaKaiDiSub2Fragment());

        assertEquals(6, list.getCount());
        View first = row(0);
        assertEquals(string(R.string.pleaseinputydh) + "：SF1003", text(first, R.id.orderid));
        assertEquals("深圳集运仓", text(first, R.id.scang));
        assertEquals("洛杉矶仓", text(first, R.id.ecang));
        assertEquals(string(R.string.zhuangtai) + "：已签收", text(first, R.id.state));

        // Each stage tab keeps the two parcels of the one order in that stage.
        filter(R.id.daifah, 2);
        assertEquals(string(R.string.pleaseinputydh) + "：SF1001", text(row(0), R.id.orderid));
        assertEquals(string(R.string.zhuangtai) + "：已入库", text(row(0), R.id.state));
        filter(R.id.daishouh, 2);
        assertEquals(string(R.string.zhuangtai) + "：运输中", text(row(1), R.id.state));
        filter(R.id.yiqians, 2);
        click(row(1).findViewById(R.id.guiji));
        // Row 1 under yiqians is the signed order's second parcel, YT2003.
        started(ExpressDescActivity.class, "cmCode", "YT2003");
        filter(R.id.all, 6);
    }

    @Test
    public void listsMyPurchaseRequests() throws Exception {
        signIn();
        // The requests are listed newest first, so done is row 0, priced is row 1 and saved is row
        // 2.
        Store.Purchase saved = BuyTest.request(backend.store, "1"), priced = BuyTest.request(backend.store, "2"), done = BuyTest.request(backend.store, "2");
        priced.payMoney = new BigDecimal("100");
        priced.payMoneyFwf = new BigDecimal("5");
        priced.doState = 5;
        priced.noRead = 3;
        done.doState = 9;
        open(new ChaKaiDiSub3Fragment());

        assertEquals(3, list.getCount());
        View row = row(1);
        assertEquals(string(R.string.daigouno) + "：" + priced.orderNo, text(row, R.id.daigouno));
        assertEquals("待付款", text(row, R.id.state));
        assertEquals("https://shop.example/item/1", text(row, R.id.lianjie));
        assertEquals(string(R.string.shulinag) + "：2  " + string(R.string.guige) + "：红色 M", text(row, R.id.guige));
        assertEquals(string(R.string.jiage) + "：￥100  " + string(R.string.dianfjefuf) + "：￥5", text(row, R.id.jiage));
        assertEquals(string(R.string.kehubeiz) + "：尽快", text(row, R.id.beizhu));
        assertEquals("3", text(row, R.id.barCount));
        // The saved request has no price, so its price line is hidden, and its unread count is
        // hidden too.
        assertTrue(!shown(row(2), R.id.jiage) && !shown(row(2), R.id.barCount));
        ImageView img = row.findViewById(R.id.img);
        // The product picture loads asynchronously; the poll waits for a bitmap 64 pixels wide.
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 64);

        // A click on the saved request opens the edit screen and one on the priced request opens
        // the details screen; the message button opens messages by order number.
        list.performItemClick(row(2), 2, 2);
        started(DaiGouUpdateActivity.class, "dgOrderProductId", saved.id);
        list.performItemClick(row, 1, 1);
        started(DaiGouInfoActivity.class, "dgOrderProductId", priced.id);
        click(row.findViewById(R.id.bottomber));
        started(DaiGouMyMessageInfoActivity.class, "orderNo", priced.orderNo);

        filter(R.id.weiwanc, 2);
        filter(R.id.yiwanc, 1);
        assertEquals(string(R.string.daigouno) + "：" + done.orderNo, text(row(0), R.id.daigouno));
    }

    // ---- rules

    @Test
    public void aFooterShowsTheButtonsItsOrderAllows() {
        Store.Member m = signIn();
        // The five orders appear in reverse order of creation, so index o of the table below is
        // the footer at row 4o+3. Index 0 is the unplaced order, 1 the placed one, 2 the received
        // one, 3 payment due and 4 the billed order with jsState 3.
        order(m, 8).jsState = 3;
        order(m, 8);
        order(m, 2);
        order(m, 1);
        order(m, 1).placed = false;
        open(new ChaKaiDiSubFragment());

        // saved / placed / received / payment due / paid: xaidan, bianji, chakangj, zhifu
        boolean[][] shown = {{true, true, false, false}, {false, true, false, false}, {false, false, true, false},
                {false, false, true, true}, {false, false, true, false}};
        int[] buttons = {R.id.xaidan, R.id.bianji, R.id.chakangj, R.id.zhifu};
        for (int o = 0; o < shown.length; o++) {
            // The footer is the fourth of each order's four rows, so o = 2 reads row 11.
            View foot = row(4 * o + 3);
            for (int b = 0; b < buttons.length; b++) assertEquals("order " + o + " button " + b, shown[o][b], shown(foot, buttons[b]));
            // None of these orders has follow-up messages, so every footer hides its count.
            assertEquals(View.GONE, foot.findViewById(R.id.barCount).getVisibility());
        }
    }

    @Test
    public void placingAnOrderPlacedMeanwhileIsRefused() {
        Store.Order o = order(signIn(), 1);
        o.placed = false;
        open(new ChaKaiDiSubFragment());
        // The footer is built while the order is unplaced and the store flag is flipped
        // afterwards, so the button is shown but the server refuses the request.
        View foot = row(3);
        o.placed = true;

        click(foot.findViewById(R.id.xaidan));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The refusal appears as a support AlertDialog with the server's text, and the list keeps
        // its four rows.
        assertEquals("订单已下单", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(4, list.getCount());
    }

    @Test
    public void parcelAndPurchaseSearchesHoldForReloadsUntilAFilterTap() throws Exception {
        Store.Member m = signIn();
        order(m, 1);
        order(m, 1);
        open(new ChaKaiDiSub2Fragment());
        // A parcel search with no match shows the empty view; a lower-case code finds one parcel.
        search("ChaYD#nothing", 0);
        search("ChaYD#sf1002", 1);
        // The reload event keeps the active search, so the single match stays; only a filter tap
        // clears it.
        search("chaKaiDiFragment", 1);
        assertEquals(string(R.string.pleaseinputydh) + "：SF1002", text(row(0), R.id.orderid));
        filter(R.id.all, 4);
        // The parcel host is destroyed before the purchase list is opened in a new host.
        closeHost();

        Store.Purchase first = BuyTest.request(backend.store, "2");
        BuyTest.request(backend.store, "2");
        open(new ChaKaiDiSub3Fragment());
        search("ChaDG#nothing", 0);
        search("ChaDG#" + first.orderNo, 1);
        search("chaKaiDiFragment", 1);
        assertEquals(string(R.string.daigouno) + "：" + first.orderNo, text(row(0), R.id.daigouno));
        filter(R.id.weiwanc, 2);
    }

    @Test
    public void eachListPagesOnceAtATimeAndOutlivesANewViewAnErrorAndItsScreen() throws Exception {
        Store.Member m = signIn();
        // Eleven orders and eleven requests, which is one order more than the first order page
        // holds.
        for (int i = 0; i < 11; i++) {
            order(m, 1);
            BuyTest.request(backend.store, "2");
        }
        Fragment[] lists = {new ChaKaiDiSubFragment(), new ChaKaiDiSub2Fragment(), new ChaKaiDiSub3Fragment()};
        // Row counts after two pages for 11 orders of four rows, 22 parcels and 11 requests.
        int[] twoPages = {44, 20, 11};
        for (int i = 0; i < lists.length; i++) {
            // A fresh login is saved for each list, because the previous pass ended the session.
            service().saveSysUser(Backend.json(backend.store.hyUser(m, backend.store.login(m))));
            open(lists[i]);
            // its view made again, as a pager or the back stack does
            host.getSupportFragmentManager().beginTransaction().detach(lists[i]).commitNow();
            host.getSupportFragmentManager().beginTransaction().attach(lists[i]).commitNow();
            list = find(host, R.id.listView);
            // scrolling stops on the last row twice before the next page is in: page 2 still comes
            list.setSelection(list.getCount() - 1);
            waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
            AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            int rows = twoPages[i];
            waitFor(() -> list.getCount() == rows);

            // the session has ended: the server's refusal is shown and the list is back in place
            service().saveSysUser(Backend.json(backend.store.hyUser(m, "gone")));
            // The all tab reloads and the refusal shows as a dialog; the list view found
            // afterwards must be the same object, back in the layout.
            dialogAfter(host.findViewById(R.id.all));
            assertEquals(list, host.findViewById(R.id.listView));
            // leaving while a request is on its way: its late reply must not reach the list
            host.findViewById(R.id.all).performClick();
            closeHost();
            Replies after = new Replies();
            // Awaiting a later request through the same service gives the pending reply time to
            // arrive after the screen is gone.
            service().getMyKds(after, "1", "0", null);
            after.await();
        }
    }

    /** Posts a search (or reload) as the track tab does and waits for its reply: rows, or the empty view. */
    private void search(String event, int rows) {
        EventBus.getDefault().post(event);
        // The reply has arrived once the list is attached again; after that, exactly one of the
        // list and the empty view is visible.
        waitFor(() -> list.getParent() != null);
        if (rows == 0) {
            assertEquals(View.VISIBLE, host.findViewById(R.id.noDataLay).getVisibility());
            assertEquals(View.GONE, list.getVisibility());
        } else {
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, host.findViewById(R.id.noDataLay).getVisibility());
            assertEquals(rows, list.getCount());
        }
    }
}
