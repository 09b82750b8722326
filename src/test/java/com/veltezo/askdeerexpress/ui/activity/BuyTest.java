/*
 * Drives the buying screens end to end against the test backend. These are the tab with its
 * service text and request form, the edit screen, the detail screen with packages, payment and
 * cancel, and the message thread with replies. Requests are set up through the app's service or by
 * changing the backend's store, then each screen is built, waited on until loaded, clicked, and
 * checked against the store. When a screen starts another one for a result, that screen is built
 * from the started intent and its result is passed back with receiveResult.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUserAddress;
import com.veltezo.askdeerexpress.ui.fragment.DaiGouFragment;
import com.veltezo.askdeerexpress.ui.fragment.DaiGouFuwuFragment;
import com.veltezo.askdeerexpress.ui.fragment.DaiGouSaveFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Store;

/** The buying service: service text, new request, edit and delete, detail with pay and cancel, messages. */
public class BuyTest extends AppTest {

    /** Records the EventBus strings the screens post. */
    public static class Events {
        /**
         * Strings in the order they were posted on the default EventBus.
         */
        public final List<String> got = new ArrayList<>();

        @Subscribe
        public void onEvent(String s) {
            got.add(s);
        }
    }

    protected final Events events = new Events();

    @Before
    public void listen() {
        // Registering before each test and unregistering after means each test sees only its own
        // posts, and the bus does not keep the instance.
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    /** An address of the member, saved through the app's service; its id. */
    static long address(String name, String regionPath, String address) {
        Replies r = new Replies();
        // Each call adds one address with one phone and the two "0" flags; the id returned is the
        // last one listed, which is the address just saved, since the list keeps save order.
        service().saveShdz(r, null, name, Arrays.asList("13800000011"), regionPath, null, address, null, "0", "0", null, null, null);
        assertEquals("1", r.await().getData().getString("apply"));
        Replies listed = new Replies();
        service().getShdz(listed);
        @SuppressWarnings("unchecked")
        List<HyUserAddress> all = (List<HyUserAddress>) listed.await().getData().getSerializable("apply");
        return all.get(all.size() - 1).getHyUserAddressId();
    }

    /** A request sent through the app's service with a photo and the given state ("1" saved, "2" submitted). */
    static Store.Purchase request(Store store, String hyState) throws IOException {
        // Each call also saves a new address for the request to ship to.
        long addressId = address("张三", "7.12.121.", "港湾大道100号");
        File photo = File.createTempFile("spec", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        // A 64×64 image is written into the app's cache so that the service has a photo file to
        // send.
        MeTest.writeImage(new FileOutputStream(photo), 64, 64);
        Replies r = new Replies();
        // The arguments are no id (a new request), the photo path, the link, quantity "2", the
        // spec, the note, the given state and the address id.
        service().saveDgOrderProduct(r, null, photo.getPath(), "https://shop.example/item/1", "2", "红色 M", "尽快", hyState, String.valueOf(addressId));
        assertEquals("1", r.await().getData().getString("apply"));
        // The store appends new purchases, so the last one is the request just sent.
        return store.purchases.get(store.purchases.size() - 1);
    }

    /** The buying tab in a host activity, its request form showing. */
    static DaiGouFragment tab() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DaiGouFragment tab = new DaiGouFragment();
        // commitNow adds the tab at once, so its view exists when this returns; its child
        // fragments appear afterwards, hence the wait.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        return tab;
    }

    static <T extends Fragment> T child(DaiGouFragment tab, Class<T> type) {
        // Returns the first child of that type, or fails the test if the tab has none.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Picks a photo from the gallery on a screen whose imgField gets the compressed path. */
    static void photo(Activity host, View tap, Object screen, String imgField) throws IOException {
        click(tap);
        // Item 1 of the chooser is picked, and the gallery answers with a 640×480 image.
        MeTest.pickItem(1);
        MeTest.answerGallery(host, 640, 480);
        // The field becomes non-null once the screen has stored the compressed image path.
        waitFor(() -> ReflectionHelpers.getField(screen, imgField) != null);
    }

    @Test
    public void showsTheServiceText() {
        signIn();
        DaiGouFragment tab = tab();
        click(tab.getView().findViewById(R.id.daiGouFuwu));
        waitFor(() -> {
            WebView web = tab.getView().findViewById(R.id.webview);
            // The service text arrives from the backend and is shown with loadDataWithBaseURL,
            // which the shadow records.
            return web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null;
        });

        WebView web = tab.getView().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>代购服务说明</h3>"));
        // While the service text shows, the request form is hidden.
        assertEquals(View.GONE, child(tab, DaiGouSaveFragment.class).getView().getVisibility());
    }

    @Test
    public void aServiceTextFailingAfterTheScreenIsGoneIsDropped() {
        signIn();
        String port = System.getProperty("http.proxyPort");
        // The service-text request is made to fail by setting the proxy port to 1, and the screen
        // is destroyed before that failure arrives.
        System.setProperty("http.proxyPort", "1");
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DaiGouFuwuFragment()).commitNow();
        c.destroy();
        long end = System.currentTimeMillis() + 2000;
        // Two seconds pass so the late failure is delivered after destroy; the test passes if
        // nothing throws.
        waitFor(() -> System.currentTimeMillis() > end);
        System.setProperty("http.proxyPort", port);
    }

    @Test
    public void savesThenSubmitsNewRequests() throws IOException {
        Store.Member m = signIn();
        long first = address("张三", "7.12.121.", "港湾大道100号");
        long second = address("李四", "8.21.211.", "码头路20号");
        MeTest.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        DaiGouFragment tab = tab();
        DaiGouSaveFragment form = child(tab, DaiGouSaveFragment.class);
        View v = form.getView();
        Activity host = tab.getActivity();
        waitFor(() -> v.findViewById(R.id.saddress) != null && !text(v, R.id.saddress).isEmpty());
        // The form fills in the member's first address.
        assertTrue(text(v, R.id.saddress).endsWith("港湾大道100号"));

        type(v, R.id.lianj, "https://shop.example/item/1");
        type(v, R.id.num, "2");
        type(v, R.id.guige, "红色 M");
        type(v, R.id.biezhu, "尽快");
        photo(host, v.findViewById(R.id.img), form, "imgpath");
        click(v.findViewById(R.id.save));
        waitForToast(R.string.baoccg);
        // A successful save empties the link and quantity fields and posts DaiGouSave_Ok.
        assertEquals("", text(v, R.id.lianj));
        assertEquals("", text(v, R.id.num));
        assertEquals(Arrays.asList("DaiGouSave_Ok"), events.got);

        ShadowToast.reset();
        type(v, R.id.lianj, "https://shop.example/item/2");
        type(v, R.id.num, "1");
        photo(host, v.findViewById(R.id.img), form, "imgpath");
        click(v.findViewById(R.id.shouAddressLay));
        // Tapping the address row starts the address list for a result, and that list is built
        // from the same intent.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        ShouAddressManageActivity manage = Robolectric.buildActivity(ShouAddressManageActivity.class, pick).setup().get();
        waitFor(() -> manage.findViewById(R.id.add).getVisibility() == View.VISIBLE);
        ListView lv = manage.findViewById(R.id.listView);
        // getView builds the second row directly, without a layout pass; tapping its body picks
        // 码头路20号.
        click(lv.getAdapter().getView(1, null, lv).findViewById(R.id.body));
        // The list's result code and intent are handed back to the form, which then shows the
        // second address.
        shadowOf(host).receiveResult(pick, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        assertTrue(text(v, R.id.saddress).endsWith("码头路20号"));
        click(v.findViewById(R.id.tijiao));
        waitForToast(R.string.baoccg);

        assertEquals(2, backend.store.purchases.size());
        Store.Purchase saved = backend.store.purchases.get(0), submitted = backend.store.purchases.get(1);
        assertEquals(m, saved.member);
        assertEquals("https://shop.example/item/1", saved.productUrl);
        assertEquals(2, saved.ggSl);
        assertEquals("红色 M", saved.ggDesc);
        assertEquals("尽快", saved.hyMsg);
        // Save stores hyState 1, while submit stores hyState 2 with doState 1; each request keeps
        // its own address and uploaded photo.
        assertEquals(1, saved.hyState);
        assertEquals(first, saved.address.id);
        // The photo was uploaded, so the store holds its bytes under the path kept in ggImg.
        assertTrue(backend.store.file(saved.ggImg).bytes.length > 0);
        assertEquals(2, submitted.hyState);
        assertEquals(1, submitted.doState);
        assertEquals(second, submitted.address.id);
        assertNotNull(backend.store.file(submitted.ggImg));
        assertEquals(Arrays.asList("DaiGouSave_Ok", "DaiGouSave_Ok"), events.got);
    }

    /** The edit screen of a saved request, loaded. */
    private DaiGouUpdateActivity edit(Store.Purchase p) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DaiGouUpdateActivity.class).putExtra("dgOrderProductId", String.valueOf(p.id));
        DaiGouUpdateActivity a = Robolectric.buildActivity(DaiGouUpdateActivity.class, i).setup().get();
        // The form counts as loaded once the link field inside layoutBody holds the saved link.
        waitFor(() -> a.findViewById(R.id.lianj) != null && !text(a.findViewById(R.id.layoutBody), R.id.lianj).isEmpty());
        return a;
    }

    @Test
    public void aRotatedEditScreenKeepsOneForm() throws IOException {
        signIn();
        Store.Purchase p = request(backend.store, "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DaiGouUpdateActivity.class).putExtra("dgOrderProductId", String.valueOf(p.id));
        ActivityController<DaiGouUpdateActivity> c = Robolectric.buildActivity(DaiGouUpdateActivity.class, i).setup();
        waitFor(() -> c.get().findViewById(R.id.lianj) != null);
        // recreate runs the screen through a configuration change; afterwards the form fragment
        // must be present only once.
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }

    /** The detail screen of a request, loaded. */
    static DaiGouInfoActivity info(Store.Purchase p) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DaiGouInfoActivity.class).putExtra("dgOrderProductId", String.valueOf(p.id));
        DaiGouInfoActivity a = Robolectric.buildActivity(DaiGouInfoActivity.class, i).setup().get();
        // The detail counts as loaded once the state label has text.
        waitFor(() -> a.findViewById(R.id.state) != null && !text(a.getWindow().getDecorView(), R.id.state).isEmpty());
        return a;
    }

    static void confirm() {
        // Accepts the latest confirmation dialog through its positive button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void editsThenDeletesASavedRequest() throws IOException {
        signIn();
        Store.Purchase p = request(backend.store, "1");
        String photo = p.ggImg;
        DaiGouUpdateActivity a = edit(p);
        View v = a.findViewById(R.id.layoutBody);
        // The edit screen titles itself xiugaidd and fills each field from the stored request.
        assertEquals(string(R.string.xiugaidd), text(a.getWindow().getDecorView(), R.id.title));
        assertEquals("https://shop.example/item/1", text(v, R.id.lianj));
        assertEquals("2", text(v, R.id.num));
        assertEquals("红色 M", text(v, R.id.guige));
        assertEquals("尽快", text(v, R.id.biezhu));
        assertTrue(text(v, R.id.saddress).endsWith("港湾大道100号"));
        type(v, R.id.num, "3");
        // Saving without a new photo keeps the uploaded ggImg and finishes the screen.
        click(v.findViewById(R.id.save));
        waitForToast(R.string.baoccg);
        assertTrue(a.isFinishing());
        assertEquals(3, p.ggSl);
        assertEquals(photo, p.ggImg);

        DaiGouUpdateActivity b = edit(p);
        assertEquals("3", text(b.findViewById(R.id.layoutBody), R.id.num));
        // quxiao on the edit screen deletes the saved request once confirmed.
        click(b.findViewById(R.id.quxiao));
        confirm();
        waitForToast(R.string.del_cg);
        assertTrue(b.isFinishing());
        assertTrue(backend.store.purchases.isEmpty());
        // Over the whole test, two DaiGouSave_Ok posts were seen.
        assertEquals(Arrays.asList("DaiGouSave_Ok", "DaiGouSave_Ok"), events.got);
    }

    @Test
    public void showsAndPaysAPricedRequest() throws IOException {
        Store.Member m = signIn();
        Store.Purchase p = request(backend.store, "2");
        p.payMoney = new BigDecimal("95.00");
        p.payMoneyFwf = new BigDecimal("5.00");
        // 95.00 plus 5.00 makes 100.00, exactly the balance given below, so the pay button shows
        // instead of the low-balance label; doState 5 shows as 待付款.
        p.doState = 5;
        p.pzXdImg = "/upload/receipt.jpg";
        // One shipped package; its wlGoodsNamesId 7 later comes back as the string "7".
        p.packages.add(Backend.obj("dgOrderProductGoodId", 1, "cmCode", "SF1234567890", "stateName", "运输中", "createTime", "2026-01-03 09:00:00", "wlGoodsNamesId", 7));
        backend.store.gold(m, new BigDecimal("100.00"), "充值", null, null);
        DaiGouInfoActivity a = info(p);
        View root = a.getWindow().getDecorView();
        assertEquals(string(R.string.daigouno) + ":" + p.orderNo, text(root, R.id.daigouno));
        assertEquals("待付款", text(root, R.id.state));
        // Price and fee are each shown after a ￥ sign with two decimals.
        assertEquals(string(R.string.jiage) + "：￥95.00  " + string(R.string.dianfjefuf) + "：￥5.00", text(root, R.id.jiage));
        assertEquals("https://shop.example/item/1", text(root, R.id.lianjie));
        assertEquals(string(R.string.shouhuor) + ":张三", text(root, R.id.shouhr));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tijiao).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.yuebuz).getVisibility());
        ListView packages = a.findViewById(R.id.listView);
        View row = packages.getAdapter().getView(0, null, packages);
        assertEquals("SF1234567890", text(row, R.id.kuaidino));
        // The track button opens ExpressDescActivity with the package's code and the daigou flag
        // set.
        click(row.findViewById(R.id.guiji));
        Intent track = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpressDescActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("SF1234567890", track.getStringExtra("cmCode"));
        assertTrue(track.getBooleanExtra("daigou", false));
        click(row.findViewById(R.id.xaidan));
        assertEquals("7", shadowOf(a).getNextStartedActivity().getStringExtra("wlGoodsNamesId"));
        // The receipt image opens the image viewer with its path in a one-item list under
        // "iamgePath".
        click(a.findViewById(R.id.xdImg));
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageInfoShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("/upload/receipt.jpg"), viewer.getStringArrayListExtra("iamgePath"));

        click(a.findViewById(R.id.tijiao));
        confirm();
        waitForToast(R.string.xaidancg);
        // The state label is read again until it shows 已付款; the null check covers the moment the
        // view is not found.
        waitFor(() -> "已付款".equals(a.findViewById(R.id.state) == null ? null : text(root, R.id.state)));
        // BigDecimal values are compared with compareTo, which ignores scale, so 0 matches 0.00.
        // Paying takes the full 100.00 from gold, logs -100.00 and moves doState to 6.
        assertEquals(0, BigDecimal.ZERO.compareTo(m.gold));
        assertEquals(6, p.doState);
        Store.GoldEntry paid = backend.store.goldLog.get(backend.store.goldLog.size() - 1);
        assertEquals(0, new BigDecimal("-100.00").compareTo(paid.value));
        assertEquals(View.GONE, a.findViewById(R.id.tijiao).getVisibility());
        assertEquals(Arrays.asList("DaiGouSave_Ok"), events.got);
    }

    @Test
    public void cancelsARequestFromItsDetail() throws IOException {
        signIn();
        Store.Purchase p = request(backend.store, "2");
        DaiGouInfoActivity a = info(p);
        // A submitted request with no price has no pay button.
        assertEquals(View.GONE, a.findViewById(R.id.tijiao).getVisibility());
        click(a.findViewById(R.id.quxiao));
        confirm();
        waitForToast(R.string.qx_cg);
        assertTrue(a.isFinishing());
        // Cancel sets doState 10 and finishes the screen.
        assertEquals(10, p.doState);
        assertEquals(Arrays.asList("DaiGouSave_Ok"), events.got);
    }

    @Test
    public void readsAndAnswersTheMessagesOfARequest() throws IOException {
        Store.Member m = signIn();
        Store.Purchase p = request(backend.store, "2");
        Store.PurchaseMsg staff = new Store.PurchaseMsg();
        staff.sendType = 2;
        staff.sendName = "小李";
        staff.msg = "请确认颜色";
        staff.createTime = "2026-01-02 10:00:00";
        p.msgs.add(staff);
        // One staff message, sendType 2, is marked unread.
        p.noRead = 1;
        MeTest.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DaiGouMyMessageInfoActivity.class)
                .putExtra("dgOrderProductId", String.valueOf(p.id)).putExtra("orderNo", p.orderNo);
        DaiGouMyMessageInfoActivity info = Robolectric.buildActivity(DaiGouMyMessageInfoActivity.class, i).setup().get();
        waitFor(() -> info.findViewById(R.id.xiaoxlist) != null && ((ListView) info.findViewById(R.id.xiaoxlist)).getAdapter() != null);
        ListView list = info.findViewById(R.id.xiaoxlist);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("请确认颜色", text(list.getAdapter().getView(0, null, list), R.id.neir));
        assertEquals(string(R.string.dingdanhao) + ":" + p.orderNo, text(info.getWindow().getDecorView(), R.id.orderId));
        // Opening the thread marks it read on the backend.
        assertEquals(0, p.noRead);

        click(info.findViewById(R.id.button));
        // The reply button starts the send screen for a result; the send screen is built from that
        // intent twice, once for each reply.
        Intent reply = shadowOf(info).getNextStartedActivityForResult().intent;
        DaiGouSendMessageActivity send = Robolectric.buildActivity(DaiGouSendMessageActivity.class, reply).setup().get();
        ((EditText) send.findViewById(R.id.editText)).setText("红色，谢谢");
        click(send.findViewById(R.id.save));
        waitForToast(R.string.baoccg);
        // A sent reply finishes with result 103.
        assertEquals(103, shadowOf(send).getResultCode());
        assertTrue(send.isFinishing());

        ShadowToast.reset();
        DaiGouSendMessageActivity send2 = Robolectric.buildActivity(DaiGouSendMessageActivity.class, reply).setup().get();
        ((EditText) send2.findViewById(R.id.editText)).setText("这是尺码表");
        // The second reply carries a photo chosen into the screen's imagePath field.
        photo(send2, send2.findViewById(R.id.image), send2, "imagePath");
        click(send2.findViewById(R.id.save));
        waitForToast(R.string.baoccg);
        assertEquals(103, shadowOf(send2).getResultCode());

        // Passing 103 back to the thread reloads it, now with the staff message and both replies.
        shadowOf(info).receiveResult(reply, 103, null);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("红色，谢谢", p.msgs.get(1).msg);
        // The reply is stored under the member's userName.
        assertEquals(m.userName, p.msgs.get(1).sendName);
        assertEquals("这是尺码表", p.msgs.get(2).msg);
        assertTrue(backend.store.file(p.msgs.get(2).fileUrl).bytes.length > 0);
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.img).getVisibility());
    }
}
