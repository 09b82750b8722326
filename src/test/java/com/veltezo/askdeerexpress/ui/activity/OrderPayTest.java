/*
 * Robolectric tests of the order detail screen YunDanInfoActivity and its PayOrderDialog. They
 * cover what a billed order shows, paying from the balance, handing off to WeChat or Alipay,
 * coupons, dollar orders and a parcel's own fee. Each test signs in, builds an order with order,
 * usually bills it with billed, and opens it through open, which stores the activity in detail for
 * list, header, footer and the dialog helpers. Results are read from the store (order state,
 * balance, gold log, pay orders) and from the String events collected on the default EventBus
 * between listen and stopListening. WXPayEntryActivity.WEICHAT_APP_ID becoming non-null marks that
 * a WeChat request was made.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.ui.fragment.PayOrderDialog;
import com.veltezo.askdeerexpress.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.Store;
import backend.WalletApi;

public class OrderPayTest extends AppTest {

    /**
     * Holds the String events received from EventBus during the test, such as OrderOk after a
     * successful payment.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The detail activity last built by open; each open call replaces it, and every view helper
     * below reads from it.
     */
    private YunDanInfoActivity detail;

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
        // This static field is cleared before each test, so a later wait for a non-null value
        // detects only a WeChat request made in this test.
        WXPayEntryActivity.WEICHAT_APP_ID = null;
    }

    @After
    public void stopListening() {
        // The default EventBus is shared, so unregistering keeps this instance from collecting the
        // events of later tests.
        EventBus.getDefault().unregister(this);
    }

    // ---- jobs

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheOrderAndOpensPaymentWhenDue() throws Exception {
        Store.Order o = billed(signIn());
        open(o);
        // every row is laid out: the list takes the height the activity gives it inside the scroll view
        waitFor(() -> list().getChildCount() == list().getAdapter().getCount());
        assertEquals("订单号:" + o.waybillNumber, text(header(), R.id.title));
        assertEquals("待付款", text(header(), R.id.state));
        assertEquals("张三(13800000002)", text(header(), R.id.shouText));
        assertEquals(View.VISIBLE, header().findViewById(R.id.zhifuLay).getVisibility());
        View foot = footer(1);
        assertEquals(string(R.string.label_qudao) + " : 美国空运专线", text(foot, R.id.qudao));
        // Only the end is compared: the warehouse name followed by its rcAddress in parentheses.
        assertTrue(text(foot, R.id.quyu).endsWith(" : 深圳集运仓(" + o.warehouse.get("rcAddress").getAsString() + ")"));
        assertEquals(string(R.string.shijijs) + " : 2", text(foot, R.id.sjsl));
        assertEquals(string(R.string.shijizl) + " : 2.0KG", text(foot, R.id.sjzl));
        // freight of 2.0 kg by the channel's rates, 3 % insurance of 200, and a storage fee under 1
        assertEquals("运费：255.00元   保费：6.00元  仓储费：0.50元   ", text(foot, R.id.wulf));
        // The due total is 255.00 + 6.00 + 0.50 = 261.50.
        assertEquals(string(R.string.xuzhifu) + " : 261.50元", text(foot, R.id.hejiyszf));
        ImageView qr = footer(0).findViewById(R.id.image);
        // The QR image encodes y followed by the waybill number; decode reads it back from the
        // drawn bitmap, which has real pixels under the native graphics mode set on this test.
        assertEquals("y" + o.waybillNumber, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        // The pay dialog opens by itself for an order that is due, so payDialog only waits for it.
        PayOrderDialog pay = payDialog();
        assertEquals("需支付:261.50元", text(pay.getDialog().getWindow().getDecorView(), R.id.price));
    }

    @Test
    public void paysFromTheBalance() {
        Store.Member m = signIn();
        backend.store.gold(m, new BigDecimal("500"), "充值", "余额充值", null);
        Store.Order o = billed(m);
        open(o);
        View pay = payDialogView();
        // The balance row appears once the balance has loaded, and with 500 covering 261.50 it
        // comes checked.
        waitFor(() -> pay.findViewById(R.id.yueLay).getVisibility() == View.VISIBLE);
        assertTrue(((CheckBox) pay.findViewById(R.id.yueCheckBox)).isChecked());
        click(pay.findViewById(R.id.zhifu));
        waitForToast(R.string.zhifucg);

        // Paying posts OrderOk, sets jsState to 3 and jffYf to the amount, and takes the amount
        // from the balance: 500 − 261.50 = 238.50.
        assertTrue(events.contains("OrderOk"));
        assertEquals(3, o.jsState);
        assertEquals(0, new BigDecimal("261.50").compareTo(o.jffYf));
        assertEquals(0, new BigDecimal("238.50").compareTo(m.gold));
        // Entry 0 of goldLog is the top-up; entry 1 is the payment, negative and tied to the
        // waybill number.
        Store.GoldEntry e = backend.store.goldLog.get(1);
        assertEquals(0, new BigDecimal("-261.50").compareTo(e.value));
        assertEquals(o.waybillNumber, e.waybillNumber);
        // The screen reloads after paying, so the wait also covers list() being null; the header
        // then reports paid and the pay layout is hidden.
        waitFor(() -> list() != null && "已付款".equals(text(header(), R.id.state)));
        assertEquals(View.GONE, header().findViewById(R.id.zhifuLay).getVisibility());
    }

    @Test
    public void weChatPayHandsThePayRequestToWeChat() {
        Store.Member m = signIn();
        Store.Order o = billed(m);
        PopupWindow pop = ways(o);
        click(pop.getContentView().findViewById(R.id.weixLay));
        click(pop.getContentView().findViewById(R.id.enter));
        waitFor(() -> WXPayEntryActivity.WEICHAT_APP_ID != null);

        // The request only reaches WeChat: the pay order is recorded with way wx for the full
        // amount, while the order stays at jsState 0 and no OrderOk is posted.
        assertEquals(WalletApi.WX_APPID, WXPayEntryActivity.WEICHAT_APP_ID);
        Store.PayOrder p = backend.store.payOrders.get(0);
        assertEquals("wx", p.way);
        assertEquals(0, new BigDecimal("261.50").compareTo(p.amount));
        assertEquals(0, o.jsState);
        assertFalse(events.contains("OrderOk"));
    }

    @Test
    public void alipayWithoutTheAppLeavesTheOrderUnpaid() {
        Store.Order o = billed(signIn());
        PopupWindow pop = ways(o);
        click(pop.getContentView().findViewById(R.id.zhifbLay));
        click(pop.getContentView().findViewById(R.id.enter));
        // Without the Alipay app the payment fails with a toast after a zfb pay order has been
        // created. The order stays unpaid and the popup stays open for another choice.
        waitForToast(R.string.zhifusb);

        assertEquals("zfb", backend.store.payOrders.get(0).way);
        assertEquals(0, o.jsState);
        assertEquals(0, o.jffYf.signum());
        assertTrue(pop.isShowing());
    }

    @Test
    public void noWayOfPayingChosen() {
        Store.Order o = billed(signIn());
        // With payMethods set empty in the store's data, the WeChat row is hidden. Tapping enter
        // with no way chosen only toasts and creates no pay order.
        backend.store.data.addProperty("payMethods", "");
        PopupWindow pop = ways(o);
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.weixLay).getVisibility());
        click(pop.getContentView().findViewById(R.id.enter));

        assertEquals(string(R.string.qingxzzffs), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.payOrders.isEmpty());
    }

    // ---- rules

    @Test
    public void paymentIsDueOnlyOnceBilledAndUntilPaid() {
        Store.Member m = signIn();
        Store.Order o = billed(m);
        // At state 2 the order is not yet due: there is no pay layout, and the total is labelled
        // zhongfeiy instead of xuzhifu.
        o.state = 2;
        open(o);
        assertEquals(View.GONE, header().findViewById(R.id.zhifuLay).getVisibility());
        assertEquals(string(R.string.zhongfeiy) + " : 261.50元", text(footer(1), R.id.hejiyszf));

        // At state 8, settled with jsState 3 and 261.50 paid, the detail shows the paid amount
        // above the total and no pay dialog opens.
        o.state = 8;
        o.jsState = 3;
        o.jffYf = new BigDecimal("261.50");
        open(o);
        assertEquals(string(R.string.yifu) + " : 261.50元\n\n" + string(R.string.zhongfeiy) + " : 261.50元", text(footer(1), R.id.hejiyszf));
        assertTrue(payDialogs().isEmpty());

        // collected on delivery: the handling fee shown is the collect one
        o.dfJeSj = new BigDecimal("50");
        o.dfJeFwf = new BigDecimal("2");
        open(o);
        assertTrue(text(footer(1), R.id.hejiyszf).contains(string(R.string.dianfje) + " : 50元\n\n" + string(R.string.shouxuf) + " : 2元"));
    }

    @Test
    public void aBalanceShortOfTheAmountGoesToTheWallets() {
        Store.Member m = signIn();
        backend.store.gold(m, new BigDecimal("100"), "充值", "余额充值", null);
        open(billed(m));
        View pay = payDialogView();
        waitFor(() -> pay.findViewById(R.id.yueLay).getVisibility() == View.VISIBLE);
        // The balance box is checked even though 100 is below 261.50, so tapping pay leads to the
        // popup of payment ways instead of paying.
        assertTrue(((CheckBox) pay.findViewById(R.id.yueCheckBox)).isChecked());
        PopupWindow pop = ways();
        click(pop.getContentView().findViewById(R.id.weixLay));
        click(pop.getContentView().findViewById(R.id.enter));
        waitFor(() -> WXPayEntryActivity.WEICHAT_APP_ID != null);
        // the balance went with the request but does not cover it: a WeChat order, the balance untouched
        assertEquals(0, new BigDecimal("100").compareTo(m.gold));
        assertEquals(0, new BigDecimal("261.50").compareTo(backend.store.payOrders.get(0).amount));
    }

    @Test
    public void couponsInYuan() {
        Store.Member m = signIn();
        backend.store.gold(m, new BigDecimal("500"), "充值", "余额充值", null);
        // The coupon given with argument 2 is the percentage coupon, which the dialog lists in row
        // 0; row 1 holds a coupon worth 10.00 off.
        Store.Coupon percent = backend.store.giveCoupon(m, 2);
        Store.Order o = billed(m);
        open(o);
        View pay = payDialogView();
        ListView coupons = pay.findViewById(R.id.listView);
        waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 2);
        // Choosing a coupon replaces the one chosen before: row 1 gives 261.50 − 10.00 = 251.50,
        // then row 0's 10 % gives 261.50 − 26.15 = 235.35, not the 225.35 that stacking both would
        // give.
        click(coupons.getAdapter().getView(1, null, coupons));
        assertEquals("需支付:251.50元", text(pay, R.id.price));
        click(coupons.getAdapter().getView(0, null, coupons));
        assertEquals("需支付:235.35元", text(pay, R.id.price));
        waitFor(() -> pay.findViewById(R.id.yueLay).getVisibility() == View.VISIBLE);
        click(pay.findViewById(R.id.zhifu));
        waitForToast(R.string.zhifucg);

        // The balance pays the discounted amount, 500 − 235.35 = 264.65; the coupon's state
        // becomes 2, and payMoneyYh keeps the 26.15 taken off.
        assertEquals(0, new BigDecimal("264.65").compareTo(m.gold));
        assertEquals(2, percent.state);
        assertEquals(0, new BigDecimal("26.15").compareTo(o.payMoneyYh));
        waitFor(() -> list() != null && "已付款".equals(text(header(), R.id.state)));
        // The footer still reports the full 261.50 as paid, with the discount in parentheses and
        // the coupon's name above.
        assertEquals("运费9折券\n\n" + string(R.string.yifu) + " : 261.50元(" + string(R.string.youhuije) + " : 26.15)\n\n"
                + string(R.string.zhongfeiy) + " : 261.50元", text(footer(1), R.id.hejiyszf));
    }

    @Test
    public void aFixedCouponInDollarsAndTheBalanceAtTheDollarRate() {
        Store.Member m = signIn();
        backend.store.gold(m, new BigDecimal("3000"), "充值", "余额充值", null);
        Store.Order o = billed(m);
        // The channel is deep-copied before currency 2 is set, so the change stays on this order's
        // copy.
        JsonObject usd = o.channel.deepCopy();
        usd.addProperty("currency", 2);
        o.channel = usd;
        open(o);
        View pay = payDialogView();
        assertEquals("需支付:261.50美元", text(pay, R.id.price));
        ListView coupons = pay.findViewById(R.id.listView);
        waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 1);
        click(coupons.getAdapter().getView(0, null, coupons));
        // The only coupon takes a fixed 1.50 off: 261.50 − 1.50 = 260.00, shown with the dollar
        // suffix.
        assertEquals("需支付:260.00美元", text(pay, R.id.price));
        waitFor(() -> pay.findViewById(R.id.yueLay).getVisibility() == View.VISIBLE);
        click(pay.findViewById(R.id.zhifu));
        waitForToast(R.string.zhifucg);
        // 260.00 dollars at 0.14 dollars to the yuan
        assertEquals(0, new BigDecimal("1142.86").compareTo(m.gold));
    }

    @Test
    public void aParcelWithAFeeOfItsOwnIsPaidAlone() {
        Store.Member m = signIn();
        backend.store.gold(m, new BigDecimal("100"), "充值", "余额充值", null);
        // This order is never billed: only one parcel is received, and a fee of 30 is set on that
        // parcel alone.
        Store.Order o = order(backend.store, m);
        Store.Parcel p = o.parcels.get(0);
        backend.store.receive(o, p, new BigDecimal("1.2"));
        p.fee = new BigDecimal("30");
        open(o);
        // No pay dialog opens by itself here; the parcel's row, item 1 after the header, carries
        // its own pay button.
        assertTrue(payDialogs().isEmpty());
        click(list().getAdapter().getView(1, null, list()).findViewById(R.id.zhifu));
        View pay = payDialogView();
        assertEquals("需支付:30.00元", text(pay, R.id.price));
        waitFor(() -> pay.findViewById(R.id.yueLay).getVisibility() == View.VISIBLE);
        click(pay.findViewById(R.id.zhifu));
        waitForToast(R.string.zhifucg);

        // Only the parcel is settled: paid is set, 100 − 30 = 70 remains and the order stays at
        // jsState 0; after the reload that row's pay button is gone.
        assertTrue(p.paid);
        assertEquals(0, new BigDecimal("70").compareTo(m.gold));
        assertEquals(0, o.jsState);
        waitFor(() -> list() != null && list().getHeaderViewsCount() > 0);
        assertEquals(View.GONE, list().getAdapter().getView(1, null, list()).findViewById(R.id.zhifu).getVisibility());
    }

    // ---- helpers

    /** A member's order to Los Angeles (US air, insured 200), two parcels received and weighed (2.0 kg), billed with a 0.50 storage fee. */
    private Store.Order billed(Store.Member m) {
        Store.Order o = order(backend.store, m);
        backend.store.receive(o, o.parcels.get(0), new BigDecimal("1.2"));
        backend.store.receive(o, o.parcels.get(1), new BigDecimal("0.8"));
        backend.store.bill(o, new BigDecimal("0.50"));
        return o;
    }

    /** A placed order of the member to Los Angeles (US air, insured 200) with two parcels: SF1000000001 and YT2000000002. */
    static Store.Order order(Store s, Store.Member m) {
        // The returned order is the store's own object, so tests change its fields directly and
        // the screens opened afterwards show them; the method is static so OrderEditTrackTest
        // builds the same order.
        Store.Order o = s.newOrder(m);
        // Each row holds a number, the goods names and a carrier id; the carrier's ename is looked
        // up in the store's carriers by that id, given as a string.
        for (String[] p : new String[][]{{"SF1000000001", "衣服", "1"}, {"YT2000000002", "鞋子", "2"}}) {
            Store.Parcel x = new Store.Parcel();
            // Parcel ids are drawn from the store's parcel sequence.
            x.id = s.nextId("parcel");
            x.cmCode = p[0];
            x.names = p[1];
            x.wlExpressId = Integer.valueOf(p[2]);
            x.wlExpressName = s.find("carriers", "wlExpressId", p[2]).get("ename").getAsString();
            o.parcels.add(x);
        }
        o.sjUsername = "张三";
        o.sjTel = "13800000002";
        o.sjAddress = "美国加利福尼亚州洛杉矶100 Main St";
        o.sjRegionPath = "7.12.121.";
        // Channel 1 and warehouse 1 come from the store's data; the channel's rates give the
        // 255.00 freight once billed.
        o.channel = s.find("channels", "wlBjbQdId", 1);
        o.warehouse = s.find("warehouses", "wlWarehouseId", 1);
        // Insured for 200, which at 3 % gives the 6.00 insurance fee.
        o.bxJe = new BigDecimal(200);
        o.psTimeType = "0";
        o.placed = true;
        return o;
    }

    private void open(Store.Order o) {
        // Builds a new detail screen on every call, and waits until the list has its header view,
        // the sign that the order has loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YunDanInfoActivity.class).putExtra("wlWaybillId", String.valueOf(o.wlWaybillId));
        detail = Robolectric.buildActivity(YunDanInfoActivity.class, intent).setup().get();
        waitFor(() -> list() != null && list().getHeaderViewsCount() > 0);
    }

    private ListView list() {
        return detail.findViewById(R.id.listView);
    }

    private View header() {
        // Position 0 is the header, which carries the order number, state, consignee and pay
        // layout.
        return list().getAdapter().getView(0, null, list());
    }

    /** The footers from the last: 0 the QR code (when received), 1 the details. */
    private View footer(int fromLast) {
        // Counts back from the end: with N items, footer(1) is item N − 2 and footer(0) is item N
        // − 1.
        return list().getAdapter().getView(list().getAdapter().getCount() - 1 - fromLast, null, list());
    }

    private List<PayOrderDialog> payDialogs() {
        List<PayOrderDialog> out = new ArrayList<>();
        // Pay dialogs are found among the activity's fragments; an empty list means none has been
        // opened.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (f instanceof PayOrderDialog) out.add((PayOrderDialog) f);
        return out;
    }

    private PayOrderDialog payDialog() {
        // The fragment exists before its dialog does, so the wait covers both.
        waitFor(() -> !payDialogs().isEmpty() && payDialogs().get(0).getDialog() != null);
        return payDialogs().get(0);
    }

    private View payDialogView() {
        return payDialog().getDialog().getWindow().getDecorView();
    }

    /** Opens the order's payment and taps pay without a usable balance: the popup of ways to pay. */
    private PopupWindow ways(Store.Order o) {
        open(o);
        return ways();
    }

    private PopupWindow ways() {
        Application app = RuntimeEnvironment.getApplication();
        click(payDialogView().findViewById(R.id.zhifu));
        // The popup is tracked by the application's shadow rather than the activity's, and it
        // appears only after the tap.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        return shadowOf(app).getLatestPopupWindow();
    }

    private static String decode(Bitmap b) throws Exception {
        // Copies the bitmap's ARGB pixels into an array, binarizes them and reads them as a QR
        // code, returning its text; QRCodeReader throws when no code is found.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
