package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Message;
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

/** The rules the buying service rests on: required fields, the pay button, the state checks. */
public class BuyRulesTest extends AppTest {

    private static String refusal(Message m) {
        assertEquals(-1, m.what);
        return m.getData().getString("apply");
    }

    @Test
    public void aRequestWithoutLinkIsNotSent() {
        signIn();
        BuyTest.address("张三", "7.12.121.", "港湾大道100号");
        DaiGouFragment tab = BuyTest.tab();
        View v = BuyTest.child(tab, DaiGouSaveFragment.class).getView();
        waitFor(() -> v.findViewById(R.id.saddress) != null && !text(v, R.id.saddress).isEmpty());
        BuyTest.type(v, R.id.num, "2");
        click(v.findViewById(R.id.tijiao));

        assertEquals(string(R.string.qingxiangbitian), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(backend.store.purchases.isEmpty());
    }

    @Test
    public void theBackendRefusesARequestMissingPhotoAddressOrQuantity() {
        signIn();
        String address = String.valueOf(BuyTest.address("张三", "7.12.121.", "港湾大道100号"));
        Replies noPhoto = new Replies(), noAddress = new Replies(), noQuantity = new Replies();
        service().saveDgOrderProduct(noPhoto, null, null, "https://shop.example/item/1", "2", null, null, "1", address);
        assertEquals("ErrorMsg请上传商品规格照片", refusal(noPhoto.await()));
        service().saveDgOrderProduct(noAddress, null, null, "https://shop.example/item/1", "2", null, null, "1", "999");
        assertEquals("ErrorMsg请选择收货地址", refusal(noAddress.await()));
        service().saveDgOrderProduct(noQuantity, null, null, "https://shop.example/item/1", "0", null, null, "1", address);
        assertEquals("ErrorMsg请填写购买数量", refusal(noQuantity.await()));
        assertTrue(backend.store.purchases.isEmpty());
    }

    @Test
    public void onlyUnsubmittedRequestsAreChangedOrDeleted() throws IOException {
        signIn();
        Store.Purchase p = BuyTest.request(backend.store, "2");
        String id = String.valueOf(p.id);
        Replies delete = new Replies(), change = new Replies();
        service().deleDgOrderProduct(delete, id);
        assertEquals("ErrorMsg代购单已提交，不能删除", refusal(delete.await()));
        service().saveDgOrderProduct(change, id, null, "https://shop.example/item/9", "5", null, null, "1", String.valueOf(p.address.id));
        assertEquals("ErrorMsg代购单已提交，不能修改", refusal(change.await()));
        assertEquals(1, backend.store.purchases.size());
        assertEquals(2, p.ggSl);
    }

    @Test
    public void aPaidRequestIsNotCancelledAndAnUnpricedOneIsNotPaid() throws IOException {
        Store.Member m = signIn();
        Store.Purchase p = BuyTest.request(backend.store, "2");
        backend.store.gold(m, new BigDecimal("500"), "充值", null, null);
        Replies pay = new Replies();
        service().saveDoState(pay, String.valueOf(p.id));
        assertEquals("ErrorMsg代购单不是待付款状态", refusal(pay.await()));
        assertEquals(0, new BigDecimal("500").compareTo(m.gold));

        p.doState = 6;
        Replies cancel = new Replies();
        service().qxDgOrderProduct(cancel, String.valueOf(p.id));
        assertEquals("ErrorMsg订单已生效，不能取消", refusal(cancel.await()));
        assertEquals(6, p.doState);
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
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DaiGouInfoActivity.class).putExtra("dgOrderProductId", "404");
        Robolectric.buildActivity(DaiGouInfoActivity.class, i).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);

        TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("代购单不存在", shown.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
