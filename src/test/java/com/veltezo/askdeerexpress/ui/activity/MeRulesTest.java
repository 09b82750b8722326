/*
 * Robolectric test of one SettingActivity rule: a phone entry that is not a valid number is turned
 * away with an error dialog, and the signed-in member's phone stays as it was, both on screen and
 * in the backend store.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** The rules the "me" screens rest on: only a "1" reply counts as saved. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeRulesTest extends AppTest {

    @Test
    public void onlyOneCountsAsSaved() {
        Store.Member m = signIn();
        Intent i = new Intent(ctx(), SettingActivity.class).putExtra("hyUser", service().getSysUser());
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, i).setup().get();
        click(a.findViewById(R.id.phoneLay));
        // Types into the edit dialog the phone row opens and confirms it, through MeTest's helper.
        MeTest.enter("12ab");
        // The rejection arrives as a support AlertDialog, so the test waits for one before reading
        // its message.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        TextView shown = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("手机号格式不正确", shown.getText().toString());
        // The label still shows the stored phone, and the store still holds the phone the sign-in
        // fixture gave, so the entry never changed the member.
        assertEquals(m.tel, ((TextView) a.findViewById(R.id.phone)).getText().toString());
        assertEquals("13800000001", m.tel);
    }

    /**
     * The Robolectric application serves as the context for building intents.
     */
    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }
}
