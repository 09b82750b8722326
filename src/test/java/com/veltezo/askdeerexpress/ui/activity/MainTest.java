/*
 * Robolectric tests that drive MainActivity through login, tab switching, announcements, the
 * unread badge, the update check, the me tab, coupons and the track tab, against the backend store
 * fixture that AppTest provides. Every activity is launched through start(), which records its
 * controller so closeActivities can take each one down after the test. Work on screen happens
 * asynchronously, so helpers such as tab, list and announcements poll with waitFor until the
 * expected fragment or dialog exists and has a view. Fixture helpers (order, purchase) write
 * straight into backend.store before an activity starts, so the screens load that data on their
 * first request.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlWaybillBean;
import com.veltezo.askdeerexpress.ui.fragment.ChaKaiDiFragment;
import com.veltezo.askdeerexpress.ui.fragment.ChaKaiDiSub2Fragment;
import com.veltezo.askdeerexpress.ui.fragment.ChaKaiDiSub3Fragment;
import com.veltezo.askdeerexpress.ui.fragment.ChaKaiDiSubFragment;
import com.veltezo.askdeerexpress.ui.fragment.DaiGouFragment;
import com.veltezo.askdeerexpress.ui.fragment.DialogFragmentSysContent;
import com.veltezo.askdeerexpress.ui.fragment.JiKuaiDiFragment;
import com.veltezo.askdeerexpress.ui.fragment.MyFragment;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

/** The app shell: the start, the four tabs, announcements, unread badge, update check, me tab, coupons, track tab. */
public class MainTest extends AppTest {

    /**
     * Every controller built by start(Intent), in start order; the coupon test relies on index 0
     * being the first MainActivity it launched.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    /**
     * Exceptions that EventBus reports from subscriber methods, gathered only while this test
     * object is registered, which only firstSavedOrderSwitchesToTheTrackTab does.
     */
    private final List<SubscriberExceptionEvent> failures = new ArrayList<>();

    @Subscribe
    public void onFailure(SubscriberExceptionEvent e) {
        // EventBus posts a SubscriberExceptionEvent when some subscriber throws, so an empty list
        // means no subscriber failed while handling the posted events.
        failures.add(e);
    }

    /** Started activities are closed again, so none stays subscribed to the next test's events. */
    @After
    public void closeActivities() {
        // Moves each controller through pause, stop and destroy in the order the lifecycle
        // requires, including activities the test already finished.
        for (ActivityController<MainActivity> c : started) c.pause().stop().destroy();
        // Only one test registers this object, so the check avoids unregistering a subscriber that
        // was never added.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    MainActivity start() {
        // An explicit intent with no extras, so MainActivity starts as a plain launch would.
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    MainActivity start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already resumed and its first fragment transaction is committed.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The tab's fragment shown now (dialogs left out), or null. */
    static Fragment shown(MainActivity a) {
        // Starts at null so a manager with no visible non-dialog fragment yields null.
        Fragment f = null;
        // Dialog fragments are skipped because the announcements dialog sits in the same manager;
        // if several fragments are visible, the last one in getFragments order is returned.
        for (Fragment x : a.getSupportFragmentManager().getFragments()) if (!(x instanceof DialogFragment) && !x.isHidden()) f = x;
        return f;
    }

    /** Taps the bottom tab and returns its fragment once it shows. */
    static <T extends Fragment> T tab(MainActivity a, int button, Class<T> type) {
        click(a.findViewById(button));
        // Both conditions are needed: the tab switch may not have run yet, and a fragment that
        // exists but has no view cannot be inspected.
        waitFor(() -> type.isInstance(shown(a)) && shown(a).getView() != null);
        return type.cast(shown(a));
    }

    static DialogFragmentSysContent announcements(MainActivity a) {
        // A one-element array lets the polling lambda hand its match back, since a lambda cannot
        // assign a local variable.
        DialogFragmentSysContent[] d = new DialogFragmentSysContent[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // A dismissed dialog fragment can stay in the manager, so only one whose dialog is
                // still showing counts; if several match, the last one wins.
                if (f instanceof DialogFragmentSysContent && ((DialogFragmentSysContent) f).getDialog() != null && ((DialogFragmentSysContent) f).getDialog().isShowing()) d[0] = (DialogFragmentSysContent) f;
            }
            return d[0] != null;
        });
        return d[0];
    }

    static android.support.v7.app.AlertDialog updateDialog() {
        // Scans every dialog Robolectric recorded as shown and picks the one still showing whose
        // message equals R.string.jiancdaoyouxinbb; returns null when none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null && string(R.string.jiancdaoyouxinbb).equals(m.getText().toString())) return (android.support.v7.app.AlertDialog) d;
        }
        return null;
    }

    static boolean dotted(RadioButton b) {
        // Index 1 is the button's top drawable; getCurrent resolves a state-list drawable to the
        // child for the current state, and a LayerDrawable there means the badge dot is drawn on
        // the icon.
        return b.getCompoundDrawables()[1].getCurrent() instanceof LayerDrawable;
    }

    /** The child list fragment of the track tab, once its view exists. */
    static <T extends Fragment> T list(ChaKaiDiFragment track, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> {
            // Looks in the track fragment's child manager, not the activity's, and requires a
            // created view so callers can read the list; the last match wins.
            for (Fragment f : track.getChildFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The order numbers the order list shows (one header row per order). */
    static List<String> numbers(ChaKaiDiSubFragment orders) {
        List<String> out = new ArrayList<>();
        // Reads the private list "wlc" by reflection; rows of view type 0 are the order headers,
        // so each order adds its number once and in the order the list holds them.
        for (WlWaybillBean w : ReflectionHelpers.<List<WlWaybillBean>>getField(orders, "wlc")) if (w.getListViewType() == 0) out.add(w.getWaybillNumber());
        return out;
    }

    /** A saved order of the member with one parcel, as the send tab's form leaves it. */
    Store.Order order(Store.Member m) {
        // The store assigns the order and its waybill id; the rest fills in what the send form
        // would have saved.
        Store.Order o = backend.store.newOrder(m);
        Store.Parcel p = new Store.Parcel();
        p.id = backend.store.nextId("parcel");
        // Zero-pads the waybill id to nine digits after the prefix, e.g. id 7 gives
        // "SF3000000007", so each order's parcel code is distinct.
        p.cmCode = String.format("SF3%09d", o.wlWaybillId);
        p.names = "衣服";
        p.wlExpressId = 1;
        p.wlExpressName = "顺丰速运";
        o.parcels.add(p);
        // Channel and warehouse are taken from the store's seeded tables by key, so the order
        // refers to records the backend already serves.
        o.channel = backend.store.find("channels", "wlBjbQdId", 2);
        o.warehouse = backend.store.find("warehouses", "wlWarehouseId", 1);
        o.sjUsername = "张三";
        o.sjRegionPath = "7.12.121.";
        return o;
    }

    // ---- jobs

    @Test
    public void startWithoutMemberGoesThroughLogin() {
        // No member is signed in here, so MainActivity sends the user to login at once.
        MainActivity a = start();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(102, login.requestCode);
        // Cancelling login with no session makes MainActivity finish.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());

        // The member exists in the store but is not signed in, so the second start still asks for
        // login.
        backend.store.addMember("86", "13800000009", "secret");
        MainActivity b = start();
        ShadowActivity.IntentForResult again = shadowOf(b).getNextStartedActivityForResult();
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, again.intent).setup().get();
        ((EditText) l.findViewById(R.id.username2)).setText("13800000009");
        ((EditText) l.findViewById(R.id.password)).setText("secret");
        click(l.findViewById(R.id.button_login));
        waitFor(l::isFinishing);
        // The result code is RESULT_CANCELED again, yet the test expects MainActivity to stay open
        // because the login just made has saved a session.
        shadowOf(b).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
        assertFalse(b.isFinishing());
        waitFor(() -> shown(b) instanceof JiKuaiDiFragment);
        // After login the send tab (btnA) is checked and shows JiKuaiDiFragment.
        assertTrue(((RadioButton) b.findViewById(R.id.btnA)).isChecked());
    }

    @Test
    public void fourTabsSwitch() {
        signIn();
        MainActivity a = start();
        waitFor(() -> shown(a) instanceof JiKuaiDiFragment);
        assertTrue(((RadioButton) a.findViewById(R.id.btnA)).isChecked());

        ChaKaiDiFragment track = tab(a, R.id.btnB, ChaKaiDiFragment.class);
        ViewGroup tabs = track.getView().findViewById(R.id.fragment_tabmain_indicator);
        // The track tab's indicator must hold exactly three labels, in the order checked below.
        assertEquals(3, tabs.getChildCount());
        assertEquals(string(R.string.dingdan), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(string(R.string.yundan), ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(string(R.string.daigoudd), ((TextView) tabs.getChildAt(2)).getText().toString());
        // Each of the three child list fragments must reach a created view.
        list(track, ChaKaiDiSubFragment.class);
        list(track, ChaKaiDiSub2Fragment.class);
        list(track, ChaKaiDiSub3Fragment.class);

        tab(a, R.id.btnC, DaiGouFragment.class);
        tab(a, R.id.btnD, MyFragment.class);
        tab(a, R.id.btnA, JiKuaiDiFragment.class);
    }

    @Test
    public void announcementsShowOnStartAndOpenTheirAction() {
        signIn();
        MainActivity a = start();
        DialogFragmentSysContent d = announcements(a);
        // The ViewPager that holds the slides is taken as the Banner's first child view.
        ViewPager slides = (ViewPager) ((Banner) d.getDialog().findViewById(R.id.banner)).getChildAt(0);
        // One slide per banner record in the store.
        assertEquals(backend.store.list("banners").size(), slides.getAdapter().getCount());
        // Waits until the first slide's image has loaded, so the tap below hits a slide with
        // content.
        waitFor(() -> slides.getChildCount() > 0 && ((ImageView) slides.getChildAt(0)).getDrawable() != null);

        click(slides.getChildAt(0));
        // Tapping a slide starts that banner's action intent; it is resolved through the package
        // manager to prove the action is declared for MyCouponActivity.
        Intent action = shadowOf(a).getNextStartedActivity();
        assertEquals("com.veltezo.askdeerexpress.MY_COUPON", action.getAction());
        assertEquals(MyCouponActivity.class.getName(), a.getPackageManager().resolveActivity(action, 0).activityInfo.name);
        // The announcements dialog closes itself after the tap; getDialog may already be null once
        // the fragment is gone.
        waitFor(() -> d.getDialog() == null || !d.getDialog().isShowing());

        MainActivity again = start();
        waitFor(() -> shown(again) instanceof JiKuaiDiFragment);
        // A second start right after showing does not bring the announcements back; the stored
        // time rule is checked in announcementsShowAgainAfterTwelveHours.
        for (Fragment f : again.getSupportFragmentManager().getFragments()) assertFalse(f instanceof DialogFragmentSysContent);
    }

    @Test
    public void unreadPurchaseMessagesDotTheTrackTab() {
        Store.Member m = signIn();
        // Two unread messages on one purchase request are enough to put the dot on the track tab's
        // button.
        purchase(m).noRead = 2;
        MainActivity a = start();
        RadioButton b = a.findViewById(R.id.btnB);
        waitFor(() -> dotted(b));

        ChaKaiDiFragment track = tab(a, R.id.btnB, ChaKaiDiFragment.class);
        // Opening the tab clears the button's dot, while the in-tab dot (weidu) stays visible
        // until the third indicator is tapped.
        assertFalse(dotted(b));
        View dot = track.getView().findViewById(R.id.weidu);
        assertEquals(View.VISIBLE, dot.getVisibility());
        ViewGroup tabs = track.getView().findViewById(R.id.fragment_tabmain_indicator);
        click(tabs.getChildAt(2));
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void updateCheckOffersTheNewVersion() {
        signIn();
        MainActivity current = start();
        // Waiting for the announcements dialog shows the start-up requests have run.
        announcements(current);
        long later = System.currentTimeMillis() + 1500;
        // Waits 1.5 seconds of wall time so a late update reply would already have shown its
        // dialog.
        waitFor(() -> System.currentTimeMillis() > later);
        assertNull(updateDialog());

        // Raising the served version above the app's makes the next check offer an update.
        backend.store.obj("app").addProperty("version", "1.1");
        synchronized (backend.store) { // the backend answers once this screen is closed
            // Holding the store's lock across start and finish keeps the backend from answering
            // until the screen is gone, so a reply to a finished activity must not show a dialog.
            start().finish();
        }
        long closed = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > closed);
        // After the same 1.5-second wait, the closed screen still shows no update dialog.
        assertNull(updateDialog());
        MainActivity a = start();
        waitFor(() -> updateDialog() != null);
        android.support.v7.app.AlertDialog up = updateDialog();
        // Accepting the update opens the store's downloadUrl with ACTION_VIEW and finishes
        // MainActivity.
        click(up.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.store.obj("app").get("downloadUrl").getAsString(), view.getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void meTabShowsTheAccountAndOpensEachRow() {
        Store.Member m = signIn();
        // A fractional balance checks that the balance text keeps the decimal as given.
        m.gold = new BigDecimal("12.5");
        Replies saved = new Replies();
        // Saves one receiving address through the service so the address list opened later has
        // exactly one row; await blocks until the save replies.
        service().saveShdz(saved, null, "张三", Arrays.asList("13800000002"), "7.12.121.", null, "100 Main St", null, "0", "1", null, null, null);
        saved.await();
        MainActivity a = start();
        View me = tab(a, R.id.btnD, MyFragment.class).getView();
        TextView nic = me.findViewById(R.id.nic);
        // The account line fills in asynchronously, so the test waits for any text before
        // comparing.
        waitFor(() -> nic.getText().length() > 0);
        // Expected format: account label, full-width colon, user name, two spaces, "NO：" and the
        // member id.
        assertEquals(string(R.string.zhanghao) + "：" + m.userName + "  NO：" + m.hyUserId, nic.getText().toString());
        // Level name, four spaces, the points label and a points value of 0.
        assertEquals(m.levelName + "    " + string(R.string.shengyujif) + "：0", ((TextView) me.findViewById(R.id.huiyuan)).getText().toString());
        assertEquals("12.5", ((TextView) me.findViewById(R.id.pric)).getText().toString());

        // rows and screens are parallel arrays: tapping rows[i] must start screens[i], e.g. the
        // balance text (pric) opens RechargeRecordActivity.
        int[] rows = {R.id.shezhi, R.id.shoujLay, R.id.wodewjLay, R.id.shimLay, R.id.jijLay, R.id.xiaoxiLay, R.id.fuwuLay, R.id.fengxLay, R.id.tousLay, R.id.cjcz, R.id.pric};
        Class<?>[] screens = {SettingActivity.class, ShouAddressManageActivity.class, MyImageFolderActivity.class, ShiMingActivity.class, MyMessageActivity.class,
                MyCouponActivity.class, WebViewActivity.class, ShareActivity.class, TouShuActivity.class, RechargeActivity.class, RechargeRecordActivity.class};
        Intent[] opened = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            click(me.findViewById(rows[i]));
            opened[i] = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
        }
        // Launches the address screen with the exact intent the me tab sent, so its extras are the
        // real ones.
        ShouAddressManageActivity addresses = Robolectric.buildActivity(ShouAddressManageActivity.class, opened[1]).setup().get();
        ListView rowsOf = find(addresses, R.id.listView);
        waitFor(() -> rowsOf.getAdapter() != null && rowsOf.getAdapter().getCount() == 1);
        click(rowsOf.getAdapter().getView(0, null, rowsOf).findViewById(R.id.body));
        // Tapping a row's body in this mode leaves the address screen open.
        assertFalse(addresses.isFinishing());

        click(me.findViewById(R.id.call));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the member's service phone as a tel: URI.
        assertEquals("tel:" + m.serviceSysTel, dial.getDataString());
        click(me.findViewById(R.id.fuzhi1));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the member's service WeChat id on the clipboard and shows the copied toast.
        assertEquals(m.serviceSysWX, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.yifuzjhianjb), ShadowToast.getTextOfLatestToast());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened[0]).setup().get();
        click(settings.findViewById(R.id.outlogin_Lay));
        // Confirms logout in the dialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Logout ends SettingActivity with result code 103 and clears the saved user.
        assertEquals(103, shadowOf(settings).getResultCode());
        assertNull(service().getSysUser());
        // Feeding 103 back to MainActivity makes it ask for login again with request code 102.
        shadowOf(a).receiveResult(opened[0], 103, null);
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(102, login.requestCode);
    }

    @Test
    public void couponsListAndUseReturnsToTheSendTab() {
        Store.Member m = signIn();
        // One coupon is given and then marked used (state 2) with a use time, so its row shows as
        // used.
        Store.Coupon used = backend.store.giveCoupon(m, 2);
        used.state = 2;
        used.useTime = "2026-01-02 10:00:00";
        MyCouponActivity c = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView lv = find(c, R.id.listView);
        waitFor(() -> lv.getAdapter() != null);
        // The list holds two rows: the used coupon first, then an unused one.
        assertEquals(2, lv.getAdapter().getCount());
        View usedRow = lv.getAdapter().getView(0, null, lv);
        assertEquals("运费9折券", ((TextView) usedRow.findViewById(R.id.name)).getText().toString());
        assertEquals("9折", ((TextView) usedRow.findViewById(R.id.jiage)).getText().toString());
        assertEquals("已使用", ((TextView) usedRow.findViewById(R.id.state)).getText().toString());
        // A used coupon hides its use button.
        assertEquals(View.GONE, usedRow.findViewById(R.id.button).getVisibility());
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("新人运费立减10元", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("¥10 / $1.5", ((TextView) row.findViewById(R.id.jiage)).getText().toString());

        MainActivity a = start();
        tab(a, R.id.btnD, MyFragment.class);
        // MainActivity is already on the me tab, so returning to the send tab below proves the
        // button's intent switched tabs.
        click(row.findViewById(R.id.button));
        Intent back = shadowOf(c).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Using a coupon starts MainActivity and finishes the coupon screen.
        assertTrue(c.isFinishing());
        // Delivers the coupon screen's intent to the running MainActivity, as a singleTask
        // activity would receive it.
        started.get(0).newIntent(back);
        waitFor(() -> shown(a) instanceof JiKuaiDiFragment);
        assertTrue(((RadioButton) a.findViewById(R.id.btnA)).isChecked());
        // An "AskDeer" extra of "2" selects the DaiGouFragment tab.
        started.get(0).newIntent(new Intent(a, MainActivity.class).putExtra("AskDeer", "2"));
        waitFor(() -> shown(a) instanceof DaiGouFragment);
    }

    @Test
    public void trackTabSearchesTypedAndScannedNumbers() {
        Store.Member m = signIn();
        // Two orders are created in turn; the list is expected to show the later one first.
        Store.Order first = order(m), second = order(m);
        MainActivity a = start();
        ChaKaiDiFragment track = tab(a, R.id.btnB, ChaKaiDiFragment.class);
        ChaKaiDiSubFragment orders = list(track, ChaKaiDiSubFragment.class);
        waitFor(() -> numbers(orders).equals(Arrays.asList(second.waybillNumber, first.waybillNumber)));

        ((EditText) track.getView().findViewById(R.id.waybillNumber)).setText(first.waybillNumber);
        // Searching for the typed number narrows the order list to that one order.
        click(track.getView().findViewById(R.id.button2));
        waitFor(() -> numbers(orders).equals(Arrays.asList(first.waybillNumber)));

        // The scan button needs the camera permission before it starts the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(track.getView().findViewById(R.id.sys));
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner answers with result code 102 and the number in "resultString"; the track tab
        // copies it into the search field and searches.
        shadowOf(a).receiveResult(scan.intent, 102, new Intent().putExtra("resultString", second.waybillNumber));
        waitFor(() -> numbers(orders).equals(Arrays.asList(second.waybillNumber)));
        assertEquals(second.waybillNumber, ((EditText) track.getView().findViewById(R.id.waybillNumber)).getText().toString());
    }

    @Test
    public void firstSavedOrderSwitchesToTheTrackTab() {
        Store.Member m = signIn();
        MainActivity a = start();
        waitFor(() -> shown(a) instanceof JiKuaiDiFragment);
        // Registers only now, after start, so failures collects subscriber errors raised by the
        // post below.
        EventBus.getDefault().register(this);
        Store.Order o = order(m);
        // what the send tab's form posts once the order is saved
        EventBus.getDefault().post("Order_OK");
        waitFor(() -> shown(a) instanceof ChaKaiDiFragment && shown(a).getView() != null);
        assertTrue(((RadioButton) a.findViewById(R.id.btnB)).isChecked());
        ChaKaiDiSubFragment orders = list((ChaKaiDiFragment) shown(a), ChaKaiDiSubFragment.class);
        // The switch to the track tab also loads the newly saved order into the list.
        waitFor(() -> numbers(orders).equals(Arrays.asList(o.waybillNumber)));
        // No subscriber threw while handling the post.
        assertTrue(failures.isEmpty());
    }

    @Test
    public void launcherOpensMainActivityFirst() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo;
        // The launcher activity is declared singleTask, which is why the coupon test hands intents
        // to the running instance through newIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        MainActivity a = start(launch);
        assertFalse(a.isFinishing());
        // A launch without a session still stays open and goes to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    // ---- rules

    @Test
    public void tabSwitchingKeepsOneFragmentPerTab() {
        signIn();
        MainActivity a = start();
        tab(a, R.id.btnB, ChaKaiDiFragment.class);
        tab(a, R.id.btnC, DaiGouFragment.class);
        tab(a, R.id.btnD, MyFragment.class);
        tab(a, R.id.btnB, ChaKaiDiFragment.class);
        tab(a, R.id.btnA, JiKuaiDiFragment.class);
        tab(a, R.id.btnD, MyFragment.class);
        // Counts non-dialog fragments per class after visiting each tab at least once.
        Map<Class<?>, Integer> count = new HashMap<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DialogFragment)) count.merge(f.getClass(), 1, Integer::sum);
        }
        // Four classes each counted once means returning to a tab reuses its fragment rather than
        // adding another.
        assertEquals(4, count.size());
        assertTrue(count.values().stream().allMatch(n -> n == 1));
    }

    @Test
    public void announcementsShowAgainAfterTwelveHours() {
        signIn();
        // The stored value is in whole minutes since the epoch.
        long minutes = System.currentTimeMillis() / 60000;
        // Stores a last-shown time 12 hours and 1 minute ago, e.g. minutes 1000 gives 279, just
        // past the 12-hour gap, so the announcements show again.
        service().save("getSysContent", String.valueOf(minutes - 12 * 60 - 1));
        announcements(start());
        // Showing them stores a new time no earlier than the start of this test.
        assertTrue(Long.parseLong(service().getConfigValue("getSysContent")) >= minutes);
    }

    /** A purchase request of the member (the buying service's record). */
    Store.Purchase purchase(Store.Member m) {
        // Only the id and the member are set; tests change fields such as noRead on the returned
        // record before starting the activity.
        Store.Purchase p = new Store.Purchase();
        p.id = backend.store.nextId("purchase");
        p.member = m;
        backend.store.purchases.add(p);
        return p;
    }
}
