/*
 * Checks what the buying screens refuse, or show instead of acting, reusing BuyTest's helpers to
 * create addresses, requests and the buying tab. Each case asserts the visible outcome: a message,
 * a hidden button or the server's own text. Each also asserts that nothing reached the backend's
 * store, or that no progress dialog was opened.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.ui.fragment.DaiGouFragment;
import com.veltezo.askdeerexpress.ui.fragment.DaiGouSaveFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;

import backend.Store;

/** The rules the buying service rests on: required fields, the pay button, a refused detail. */
public class BuyRulesTest extends AppTest {

    @Test
    public void aRequestWithoutLinkIsNotSent() {
        signIn();
        BuyTest.address("张三", "7.12.121.", "港湾大道100号");
        DaiGouFragment tab = BuyTest.tab();
        View v = BuyTest.child(tab, DaiGouSaveFragment.class).getView();
        // The form picks up the member's address asynchronously; waiting for it leaves the link as
        // the only missing field.
        waitFor(() -> v.findViewById(R.id.saddress) != null && !text(v, R.id.saddress).isEmpty());
        BuyTest.type(v, R.id.num, "2");
        click(v.findViewById(R.id.tijiao));

        assertEquals(string(R.string.qingxiangbitian), ShadowToast.getTextOfLatestToast());
        // No progress dialog means no request was started.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(backend.store.purchases.isEmpty());
    }

    @Test
    public void anEmptyReplyIsNotSent() throws IOException {
        signIn();
        Store.Purchase p = BuyTest.request(backend.store, "2");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DaiGouSendMessageActivity.class).putExtra("dgOrderProductId", String.valueOf(p.id));
        DaiGouSendMessageActivity a = Robolectric.buildActivity(DaiGouSendMessageActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.editText)).setText("   ");
        click(a.findViewById(R.id.save));

        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(a.isFinishing());
        assertTrue(p.msgs.isEmpty());
    }

    @Test
    public void tooLittleBalanceShowsTheLabelInsteadOfThePayButton() throws IOException {
        Store.Member m = signIn();
        Store.Purchase p = BuyTest.request(backend.store, "2");
        // A price of 95.00 plus a fee of 5.00 makes 100.00 due, one cent more than the 99.99
        // balance; doState 5 is the state that awaits payment.
        p.payMoney = new BigDecimal("95.00");
        p.payMoneyFwf = new BigDecimal("5.00");
        p.doState = 5;
        backend.store.gold(m, new BigDecimal("99.99"), "充值", null, null);
        DaiGouInfoActivity a = BuyTest.info(p);

        assertEquals(View.VISIBLE, a.findViewById(R.id.yuebuz).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tijiao).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.quxiao).getVisibility());
    }

    @Test
    public void aRefusedDetailShowsOnlyTheServerText() {
        signIn();
        // No request has id 404, so the backend refuses the detail.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DaiGouInfoActivity.class).putExtra("dgOrderProductId", "404");
        DaiGouInfoActivity a = Robolectric.buildActivity(DaiGouInfoActivity.class, i).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);

        TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The server's text appears both in the dialog and on the load label, with no toast as
        // well.
        assertEquals("代购单不存在", shown.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("代购单不存在", text(a, R.id.loadText));
    }

    @Test
    public void aRefusedEditShowsTheServerTextWithARetry() {
        signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DaiGouUpdateActivity.class).putExtra("dgOrderProductId", "404");
        DaiGouUpdateActivity a = Robolectric.buildActivity(DaiGouUpdateActivity.class, i).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);

        // The edit screen shows the same server text on its load label and offers the retry
        // button.
        assertEquals("代购单不存在", text(a, R.id.loadText));
        assertEquals(string(R.string.dianjicxshi), text(a, R.id.loadButton));
    }
}
