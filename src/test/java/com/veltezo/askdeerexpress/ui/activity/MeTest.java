/*
 * Robolectric tests of the "me" screens: settings, real-name verification, my files, the image
 * viewer, the service page and the invite screen. Native graphics mode lets real bitmaps be
 * encoded and decoded, and a shadow around the WeChat SDK factory records the last request the app
 * sends. Helpers act as the host: they answer camera and gallery requests by writing a generated
 * JPEG and delivering the result, and they drive the latest alert dialog. Most tests sign in
 * first, act on the screen, then check both the views and what the backend store now holds.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUser;
import com.veltezo.askdeerexpress.dao.pojo.HyUserSmlz;
import com.veltezo.askdeerexpress.ui.fragment.MyFragment;
import com.veltezo.askdeerexpress.ui.utils.SlideViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import backend.Backend;
import backend.Store;

/** The "me" screens: profile, real name, my files, image viewer, service page, invite. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MeTest.ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
public class MeTest extends AppTest {

    /** Records what the app hands to the WeChat SDK, then lets the SDK answer (no WeChat here: false). */
    @Implements(value = WXAPIFactory.class, isInAndroidSdk = false)
    public static class ShadowWXAPIFactory {
        /**
         * Static, so it outlives one test; the invite test clears it before clicking.
         */
        static BaseReq sent;
        /**
         * What the real sendReq returned for the recorded request.
         */
        static Boolean answer;

        @Implementation
        public static IWXAPI createWXAPI(Context context, String appId) {
            // directlyOn calls the real factory method, bypassing this shadow, so the app still
            // receives a working API object.
            IWXAPI real = Shadow.directlyOn(WXAPIFactory.class, "createWXAPI", ClassParameter.from(Context.class, context), ClassParameter.from(String.class, appId));
            // The proxy forwards every call to the real API and keeps its return value; only
            // sendReq is also recorded.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                Object out = method.invoke(real, args);
                if (method.getName().equals("sendReq")) {
                    sent = (BaseReq) args[0];
                    answer = (Boolean) out;
                }
                return out;
            });
        }
    }

    /** A picture of w x h pixels. */
    static void writeImage(OutputStream out, int w, int h) throws IOException {
        // One int per pixel, in row order.
        int[] px = new int[w * h];
        // Red comes from the column and green from the row, each taken modulo 256, with blue fixed
        // at 90; e.g. with w 1200, i 1201 is column 1, row 1, giving rgb(1, 1, 90), so the picture
        // is not one flat color.
        for (int i = 0; i < px.length; i++) px[i] = Color.rgb(i % w % 256, i / w % 256, 90);
        Bitmap b = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        // JPEG at quality 100; the stream is closed here, so callers hand over a stream they no
        // longer need.
        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }

    /** The host's camera answers: it writes a picture where the capture Uri points. */
    static void answerCamera(Activity a) throws IOException {
        // Takes the next activity started for a result; it must be an image capture request.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to the Uri the app supplied in EXTRA_OUTPUT, so the result below
        // carries no data.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 1200 by 900 picture, larger than the gallery pictures used elsewhere.
        writeImage(a.getContentResolver().openOutputStream(out), 1200, 900);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The host's gallery answers with one picture file. */
    static void answerGallery(Activity a, int w, int h) throws IOException {
        // The gallery request must ask for any image type.
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("image/*", gallery.getType());
        File f = File.createTempFile("gallery", ".jpg", a.getCacheDir());
        writeImage(new FileOutputStream(f), w, h);
        // The picked picture comes back as a file Uri in the result data.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** FileProvider keeps its roots in a static cache; each test has a new data dir. */
    @Before
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    static void grant(String... permissions) {
        // Grants to the application, so every screen built afterwards sees the permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static void pickItem(int which) {
        // Taps an item of the latest list dialog; in these screens item 0 leads to the camera and
        // item 1 to the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    static void button(int which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        click(d.getButton(which));
    }

    /** Types into the latest edit dialog and confirms it. */
    static void enter(String text) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        // The edit dialog's custom view is the EditText, so setText fills it before confirming.
        button(DialogInterface.BUTTON_POSITIVE);
    }

    private SettingActivity setting() {
        // SettingActivity reads the member from the "hyUser" extra, so it is built from the
        // service's saved user.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("hyUser", service().getSysUser());
        return Robolectric.buildActivity(SettingActivity.class, i).setup().get();
    }

    private void saved() {
        // Waits for the saved toast, then clears recorded toasts so the next call waits for a new
        // one rather than matching this one.
        waitForToast(R.string.baoccg);
        ShadowToast.reset();
    }

    @Test
    public void editsProfileFields() {
        signIn();
        SettingActivity a = setting();
        click(a.findViewById(R.id.nicLay));
        // Spaces around the name are expected to be trimmed before saving.
        enter(" 小王 ");
        saved();
        click(a.findViewById(R.id.phoneLay));
        enter("13911112222");
        saved();
        click(a.findViewById(R.id.sexLay));
        // Confirming the sex dialog without choosing saves the value shown as R.string.nv, stored
        // as sex 2.
        button(DialogInterface.BUTTON_POSITIVE);
        saved();
        click(a.findViewById(R.id.shengrLay));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March, shown and stored as "1990-3-5".
        date.updateDate(1990, 2, 5);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        saved();
        click(a.findViewById(R.id.gsLay));
        enter("鹿鹿贸易");
        saved();

        assertEquals("小王", text(a, R.id.name));
        assertEquals("13911112222", text(a, R.id.phone));
        assertEquals(string(R.string.nv), text(a, R.id.sex));
        assertEquals("1990-3-5", text(a, R.id.shengr));
        assertEquals("鹿鹿贸易", text(a, R.id.userComname));
        Replies r = new Replies();
        // Reads the profile back from the backend, so the checks cover the stored record, not only
        // the labels.
        service().getMyInfo(r);
        HyUser u = (HyUser) r.await().getData().getSerializable("apply");
        assertEquals("小王", u.getUserName());
        assertEquals("13911112222", u.getTel());
        assertEquals(Short.valueOf((short) 2), u.getSex());
        assertEquals("1990-3-5", u.getBirthday());
        assertEquals("鹿鹿贸易", u.getUserComname());
    }

    @Test
    public void changesPasswordThenLogsInWithIt() {
        Store.Member m = signIn();
        SettingActivity a = setting();
        click(a.findViewById(R.id.mimaLay));
        enter("newpass");
        saved();

        Replies r = new Replies();
        service().getUtin(r, m.tel, "newpass");
        // Logging in with the new password replies with what 1.
        assertEquals(1, r.await().what);
        Replies old = new Replies();
        service().getUtin(old, m.tel, "secret");
        // The old password is now refused with what 204.
        assertEquals(204, old.await().what);
    }

    @Test
    public void emptyNameIsNotSent() {
        Store.Member m = signIn();
        SettingActivity a = setting();
        click(a.findViewById(R.id.nicLay));
        enter("   ");

        // No progress dialog shows that no save request went out for a blank name.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The member's name is still the phone number it was given at sign-in.
        assertEquals(m.tel, m.userName);
        assertEquals(m.tel, text(a, R.id.name));
    }

    @Test
    public void verifiesRealName() throws IOException {
        signIn();
        // Taking the ID photos needs the camera permission.
        grant(Manifest.permission.CAMERA);
        ShiMingActivity a = Robolectric.buildActivity(ShiMingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.name)).setText("王小明");
        ((EditText) a.findViewById(R.id.num)).setText("110101199003050011");
        click(a.findViewById(R.id.zmimage));
        pickItem(0);
        answerCamera(a);
        waitForToast(R.string.shangccg);
        // Clears the first upload's toast so the wait below needs the second upload's own toast.
        ShadowToast.reset();
        click(a.findViewById(R.id.beim));
        pickItem(0);
        answerCamera(a);
        waitForToast(R.string.shangccg);
        click(a.findViewById(R.id.tijiao));
        // Submitting finishes the screen once the backend has saved the verification.
        waitFor(a::isFinishing);

        // The screen ends with result code 104 and shows the saved toast.
        assertEquals(104, shadowOf(a).getResultCode());
        assertEquals(string(R.string.baoccg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imagez).getVisibility());
        Replies r = new Replies();
        service().getSmlz(r);
        HyUserSmlz s = (HyUserSmlz) r.await().getData().getSerializable("apply");
        assertEquals("王小明", s.getIdentitycardName());
        assertEquals("110101199003050011", s.getIdNumber());
        // Both uploaded ID photos exist in the store and are not empty.
        assertTrue(backend.store.file(s.getFileUrl1()).bytes.length > 0);
        assertTrue(backend.store.file(s.getFileUrl2()).bytes.length > 0);
    }

    @Test
    public void realNameNeedsTheBackPhoto() throws IOException {
        Store.Member m = signIn();
        grant(Manifest.permission.CAMERA);
        ShiMingActivity a = Robolectric.buildActivity(ShiMingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.name)).setText("王小明");
        ((EditText) a.findViewById(R.id.num)).setText("110101199003050011");
        click(a.findViewById(R.id.zmimage));
        pickItem(0);
        answerCamera(a);
        waitForToast(R.string.shangccg);
        // the session has expired meanwhile, so the back photo's upload is refused
        service().saveSysUser(Backend.json(backend.store.hyUser(m, "expired")));
        click(a.findViewById(R.id.beim));
        pickItem(0);
        answerCamera(a);
        // The refused upload is reported in an alert dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        // Submitting without a stored back photo shows the warning toast and keeps the screen
        // open.
        click(a.findViewById(R.id.tijiao));

        assertEquals(string(R.string.qingjzjxxtxwz), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // No verification was saved to the member.
        assertNull(m.smlz.identitycardName);
    }

    @Test
    public void realNameFormShowsWhenNoRecordCame() {
        signIn();
        // Opens the screen with "type" 2, which asks for an existing record that the store does
        // not have.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShiMingActivity.class).putExtra("type", 2);
        ShiMingActivity a = Robolectric.buildActivity(ShiMingActivity.class, i).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);

        // After the alert, the entry form is still there to fill in.
        assertNotNull(a.findViewById(R.id.name));
    }

    @Test
    public void meTabTakesANewViewAndALateProfile() {
        signIn();
        // A plain FragmentActivity hosts the fragment, so MainActivity plays no part.
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        MyFragment f = new MyFragment();
        // Add, detach, attach and remove, each committed at once, make the fragment build its view
        // twice and then leave.
        fm.beginTransaction().add(android.R.id.content, f).commitNow();
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        fm.beginTransaction().remove(f).commitNow();
        // the profile replies arrive once the tab is gone
        waitFor(() -> ReflectionHelpers.getField(f, "hyUser") != null);
    }

    @Test
    public void uploadsShowsAndDeletesMyFile() throws IOException {
        Store.Member m = signIn();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyImageFolderActivity a = Robolectric.buildActivity(MyImageFolderActivity.class).setup().get();
        // The grid view may appear only after the screen's first load.
        waitFor(() -> a.findViewById(R.id.gridView) != null);
        click(a.findViewById(R.id.upload));
        // Item 1 takes the gallery route.
        pickItem(1);
        answerGallery(a, 640, 480);
        waitForToast(R.string.shangccg);
        waitFor(() -> {
            GridView g = a.findViewById(R.id.gridView);
            return g != null && g.getAdapter() != null && g.getAdapter().getCount() == 1;
        });
        GridView grid = find(a, R.id.gridView);
        // One file is stored for the member.
        assertEquals(1, m.files.size());

        // Tapping the first picture opens the viewer with the list of paths and the tapped
        // position.
        grid.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageInfoShowActivity.class.getName(), viewer.getComponent().getClassName());
        // The extra key is spelled "iamgePath" as the viewer expects.
        assertEquals(Arrays.asList(m.files.get(0).fileUrl), viewer.getStringArrayListExtra("iamgePath"));
        assertEquals(0, viewer.getIntExtra("pos", -1));

        String path = m.files.get(0).fileUrl;
        // Calls the long-click listener directly to bring up the delete dialog.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // In this dialog the negative button performs the delete.
        button(DialogInterface.BUTTON_NEGATIVE);
        waitForToast(R.string.del_cg);
        waitFor(() -> {
            GridView g = a.findViewById(R.id.gridView);
            return g != null && (g.getAdapter() == null || g.getAdapter().getCount() == 0);
        });
        assertTrue(m.files.isEmpty());
        // The file record is gone from the member and from the store.
        assertNull(backend.store.file(path));
    }

    @Test
    public void imageViewerSwipesAndClosesOnTap() {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/upload/a.jpg", "/upload/b.jpg"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImageInfoShowActivity.class).putExtra("pos", 1).putStringArrayListExtra("iamgePath", paths);
        // visible() attaches the window, so the pager gets a size and can take the swipe.
        ImageInfoShowActivity a = Robolectric.buildActivity(ImageInfoShowActivity.class, i).setup().visible().get();
        SlideViewPager vp = find(a, R.id.viewpager);
        TextView num = find(a, R.id.num);
        assertEquals(1, vp.getCurrentItem());
        // The counter shows position plus one over the count, e.g. position 1 of 2 gives "2/2".
        assertEquals("2/2", num.getText().toString());

        swipeRight(vp);
        assertEquals(0, vp.getCurrentItem());
        assertEquals("1/2", num.getText().toString());
        // Tapping the image in the current page's fragment closes the viewer.
        click(((FragAdapter) vp.getAdapter()).getItem(0).getView().findViewById(R.id.image));
        assertTrue(a.isFinishing());
    }

    private static void swipeRight(View v) {
        long t = SystemClock.uptimeMillis();
        // Starts at 10% of the width, halfway down.
        float y = v.getHeight() / 2f, x = v.getWidth() * 0.1f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 8% each end at 90% of the width, 10 ms apart, a quick rightward drag that
        // turns to the previous page.
        for (int k = 1; k <= 10; k++) {
            x += v.getWidth() * 0.08f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Releases 110 ms after the touch began.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y, 0));
        // Runs pending main-thread work so the page change and counter update are done before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void servicePageShowsTitleAndLoadsUrl() {
        String url = "http://web.example/phone/frontIndex/getContentFwsm?";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("title", string(R.string.fuwusm)).putExtra("webUrl", url);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();

        assertEquals(string(R.string.fuwusm), text(a, R.id.title));
        // The page loads the given URL unchanged.
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        click(a.findViewById(R.id.back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void invitesFriendsThroughWeChat() {
        signIn();
        HyUser user = service().getSysUser();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("hyUser", user);
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, i).setup().get();
        waitFor(() -> a.findViewById(R.id.img) != null);
        ImageView poster = find(a, R.id.img);
        // The poster image arrives asynchronously; the test waits for a bitmap and expects it to
        // be 8 pixels wide.
        waitFor(() -> poster.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth());
        ShadowWXAPIFactory.sent = null;
        // The share button sends a mini program message through the proxied API.
        click(a.findViewById(R.id.button));

        SendMessageToWX.Req req = (SendMessageToWX.Req) ShadowWXAPIFactory.sent;
        WXMiniProgramObject mini = (WXMiniProgramObject) req.message.mediaObject;
        // The mini program path ends with the member's telVersion as the "udocd" value.
        assertEquals("pages/webPromotion/webPromotion?udocd=" + user.getTelVersion(), mini.path);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // checkArgs confirms the request is well formed before the SDK gets it.
        assertTrue(req.checkArgs());
        assertFalse(ShadowWXAPIFactory.answer);
    }
}
