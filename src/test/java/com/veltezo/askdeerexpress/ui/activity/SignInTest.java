/*
 * Drives the sign-up, SMS-code login, password login, country-code and help screens under
 * Robolectric against the in-process backend store. pickCountry and type stand in for user input.
 * pickCountry taps the country row, checks that SelectTelPhoneQxActivity was started, and feeds
 * back result code 103 with a China code, so the later store lookups use area code 86. Tests read
 * SMS codes straight from the store, then check the signed-in user that service() saved.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyCountryCode;
import com.veltezo.askdeerexpress.dao.pojo.HyUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import backend.Store;

public class SignInTest extends AppTest {

    private static HyCountryCode china() {
        HyCountryCode c = new HyCountryCode();
        c.setNameZh("中国");
        // Area code 86 is the value the tests pass to backend.store.member and smsCode.
        c.setTelQh("86");
        return c;
    }

    private static void pickCountry(Activity a) {
        click(a.findViewById(R.id.guo_Lay));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectTelPhoneQxActivity.class.getName(), started.getComponent().getClassName());
        // 103 is the result code that SelectTelPhoneQxActivity sets when a row is picked, as
        // picksACountryCode checks.
        shadowOf(a).receiveResult(started, 103, new Intent().putExtra("HyCountryCode", china()));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registersWithSmsCode() {
        // turned while the terms are open: the restored terms dialog still answers
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().recreate().get();
        // The first fragment is the terms dialog, and it must be accepted before the form is used.
        DialogFragment terms = (DialogFragment) a.getSupportFragmentManager().getFragments().get(0);
        click(terms.getDialog().findViewById(R.id.enter));
        pickCountry(a);
        type(a, R.id.username, "13900000002");
        type(a, R.id.password, "pw123");
        click(a.findViewById(R.id.huoqu));
        waitForToast(R.string.yifas);
        // The SMS code is read from the store, because the backend only records it and sends
        // nothing.
        type(a, R.id.yanz, backend.store.smsCode("86", "13900000002"));
        click(a.findViewById(R.id.tijiao));
        waitFor(a::isFinishing);

        // On success the screen finishes with result 103, the member is stored with the typed
        // password, and that member becomes the signed-in user.
        assertEquals(103, shadowOf(a).getResultCode());
        Store.Member m = backend.store.member("86", "13900000002");
        assertEquals("pw123", m.password);
        assertEquals(m.userNumb, service().getSysUser().getUserNumb());
    }

    @Test
    public void registerWithoutPhoneSendsNothing() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        DialogFragment terms = (DialogFragment) a.getSupportFragmentManager().getFragments().get(0);
        click(terms.getDialog().findViewById(R.id.enter));
        pickCountry(a);
        type(a, R.id.password, "pw123");
        type(a, R.id.yanz, "123456");
        click(a.findViewById(R.id.tijiao));

        // Submitting with no phone number stops at a toast, so no member is created and no user is
        // saved.
        assertEquals(string(R.string.phone_num_or_zhanhao), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.members.isEmpty());
        assertNull(service().getSysUser());
    }

    @Test
    public void smsCodeIsThrottledForAMinute() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        pickCountry(a);
        type(a, R.id.username, "13900000003");
        // a code sent this minute, dated a minute ahead so that no minute boundary can end the wait
        service().save("yanz", (new Date().getTime() / 60 / 1000 + 1) + "");
        click(a.findViewById(R.id.huoqu));

        assertEquals(string(R.string.yifas), ShadowToast.getTextOfLatestToast());
        // The throttle shows the already-sent toast without asking the backend, so no code exists
        // for this number.
        assertNull(backend.store.smsCode("86", "13900000003"));
    }

    @Test
    public void picksACountryCode() {
        SelectTelPhoneQxActivity a = Robolectric.buildActivity(SelectTelPhoneQxActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.rv) != null && ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        RecyclerView rv = find(a, R.id.rv);
        // RecyclerView creates child rows only after measure and layout, and 480 by 800 is enough
        // room for the first row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        View row = rv.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.title)).getText().toString();
        click(row);

        assertEquals(103, shadowOf(a).getResultCode());
        HyCountryCode picked = (HyCountryCode) shadowOf(a).getResultIntent().getSerializableExtra("HyCountryCode");
        assertEquals(name, picked.getNameZh());
        assertNotNull(picked.getTelQh());
    }

    @Test
    public void logsInWithPassword() {
        // The member is created directly in the store with the password "right", so the first
        // attempt below must fail.
        Store.Member m = backend.store.addMember("86", "13900000004", "right");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.username2, "13900000004");
        type(a, R.id.password, "wrong");
        click(a.findViewById(R.id.button_login));
        // A wrong password shows the error toast and leaves no signed-in user.
        waitForToast(R.string.passworderr);
        assertNull(service().getSysUser());

        type(a, R.id.password, "right");
        click(a.findViewById(R.id.button_login));
        waitForToast(R.string.loginingcg);
        HyUser user = service().getSysUser();
        assertEquals(m.userNumb, user.getUserNumb());
        // getTelVersion holds the session token that the store maps back to the member.
        assertNotNull(backend.store.memberByToken(user.getTelVersion()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void logsInWithSmsCode() {
        backend.store.addMember("86", "13900000005", "pw");
        SmsCodeLoginActivity a = Robolectric.buildActivity(SmsCodeLoginActivity.class).setup().get();
        pickCountry(a);
        type(a, R.id.username, "13900000005");
        click(a.findViewById(R.id.huoqu));
        waitForToast(R.string.yifas);
        String code = backend.store.smsCode("86", "13900000005");
        // The typed code is chosen to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(a, R.id.yanz, code.equals("000000") ? "111111" : "000000");
        click(a.findViewById(R.id.tijiao));
        waitForToast(R.string.yanzmcwu);
        assertNull(service().getSysUser());

        type(a, R.id.yanz, code);
        click(a.findViewById(R.id.tijiao));
        waitFor(a::isFinishing);
        assertEquals(103, shadowOf(a).getResultCode());
        assertEquals("13900000005", service().getSysUser().getTel());
    }

    @Test
    public void helpCentreShowsTextAndDialsSupport() {
        LoginHelpCenterActivity a = Robolectric.buildActivity(LoginHelpCenterActivity.class).setup().get();
        // The phone number and help text are filled after the screen loads, so both are waited
        // for.
        waitFor(() -> a.findViewById(R.id.phone) != null && a.findViewById(R.id.phone).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.textView) != null && ((TextView) a.findViewById(R.id.textView)).length() > 0);
        TextView phone = find(a, R.id.phone);
        click(phone);

        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is a tel: URI built from the number shown on screen.
        assertEquals("tel:" + phone.getText(), dial.getData().toString());
    }
}
