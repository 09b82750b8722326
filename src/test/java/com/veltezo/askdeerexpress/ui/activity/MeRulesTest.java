package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.utils.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import backend.Store;

/** The rules the "me" screens rest on: TakePhoto's permission and result handling, compression, the camera Uri, "1" replies. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeRulesTest extends AppTest {

    @Before
    public void forgetFileProviderRoots() {
        MeTest.clearFileProviderRoots();
    }

    private MyImageFolderActivity myFiles() {
        MyImageFolderActivity a = Robolectric.buildActivity(MyImageFolderActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.gridView) != null);
        return a;
    }

    /** The camera intent started since the last look, or null (permission requests are skipped). */
    private static Intent startedCamera(Activity a) {
        Intent camera = null;
        for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.intent.getAction())) camera = i.intent;
        }
        return camera;
    }

    @Test
    public void captureWaitsForTheCameraPermission() {
        signIn();
        MyImageFolderActivity a = myFiles();
        click(a.findViewById(R.id.upload));
        MeTest.pickItem(0);
        assertNull(startedCamera(a));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(startedCamera(a));

        click(a.findViewById(R.id.upload));
        MeTest.pickItem(0);
        MeTest.grant(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ImageUtils.imageUriFromCamera, startedCamera(a).getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void cancelledPickUploadsNothing() {
        Store.Member m = signIn();
        MeTest.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyImageFolderActivity a = myFiles();
        click(a.findViewById(R.id.upload));
        MeTest.pickItem(1);
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(gallery, Activity.RESULT_CANCELED, null);

        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(m.files.isEmpty());
    }

    @Test
    public void picturesAreCompressedToTheConfiguredLimits() throws IOException {
        Store.Member m = signIn();
        MeTest.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyImageFolderActivity a = myFiles();
        click(a.findViewById(R.id.upload));
        MeTest.pickItem(1);
        MeTest.answerGallery(a, 2000, 1500, true);
        waitFor(() -> !m.files.isEmpty());

        byte[] sent = backend.store.file(m.files.get(0).fileUrl).bytes;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(sent, 0, sent.length, o);
        assertTrue(sent.length <= 50 * 1024);
        assertEquals(800, o.outWidth);
        assertEquals(600, o.outHeight);
        waitFor(() -> a.findViewById(R.id.gridView) != null && ((GridView) a.findViewById(R.id.gridView)).getCount() == 1);
    }

    @Test
    public void cameraUriComesFromTheAppsFileProvider() throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        Uri first = ImageUtils.createFPImagePathUri(ctx);
        Uri uri = ImageUtils.createFPImagePathUri(ctx);

        assertEquals(uri, ImageUtils.imageUriFromCamera);
        assertFalse(uri.equals(first));
        assertEquals("content", uri.getScheme());
        assertEquals("com.veltezo.askdeerexpress.fileprovider", uri.getAuthority());
        try (OutputStream out = ctx.getContentResolver().openOutputStream(uri)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals(3, new File(new File(ctx.getCacheDir(), "camera"), uri.getLastPathSegment()).length());
    }

    @Test
    public void onlyOneCountsAsSaved() {
        Store.Member m = signIn();
        Replies ok = new Replies();
        service().saveMyInfoPwd(ok, "pw2");
        Message done = ok.await();
        assertEquals(1, done.what);
        assertEquals("1", done.getData().getString("apply"));

        Intent i = new Intent(ctx(), SettingActivity.class).putExtra("hyUser", service().getSysUser());
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, i).setup().get();
        click(a.findViewById(R.id.phoneLay));
        MeTest.enter("12ab");
        waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        TextView shown = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("手机号格式不正确", shown.getText().toString());
        assertEquals(m.tel, ((TextView) a.findViewById(R.id.phone)).getText().toString());
        assertEquals("13800000001", m.tel);
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }
}
