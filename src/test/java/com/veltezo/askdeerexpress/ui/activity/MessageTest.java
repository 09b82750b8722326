/*
 * Robolectric tests of the member message screens against the in-memory backend.store: the message
 * centre's paged list, its read marking and opening a thread, and replies in a thread through
 * SendMessageActivity, with and without a photo. Each test signs in, seeds orders and follow-up
 * messages into the store, builds the activity and then polls with waitFor, because the lists fill
 * only after setup. reply drives SendMessageActivity from the intent the thread screen started.
 * The thread test hands each result back to the thread screen itself before it expects the list to
 * grow.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import backend.Store;

public class MessageTest extends AppTest {

    /**
     * The list wraps its adapter with header and footer support, so the data rows are read from
     * the wrapped adapter, where positions count rows only.
     */
    private static ListAdapter rows(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /**
     * Measures and lays out at exactly 480 by 8000 px so that every loaded row, and the view after
     * them, becomes a child of the list; getChildAt means something only after this.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 8000);
    }

    @Test
    public void messageCentreListsPagesAndMarksRead() {
        Store.Member m = signIn();
        Store.Order last = null;
        // Eleven orders, one more than the first page holds, each with one follow-up message; the
        // loop leaves last pointing at the newest order.
        for (int i = 1; i <= 11; i++) {
            last = backend.store.newOrder(m);
            backend.store.addFollowupMsg(backend.store.followupOfWaybill(last), 2, m.serviceSysName, "消息" + i, null);
        }
        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView lv = find(a, R.id.listView);
        // The first page stops at 10 rows, and the test expects loading to mark the first message
        // of every follow-up as read, including the one not yet shown.
        waitFor(() -> rows(lv).getCount() == 10);
        waitFor(() -> backend.store.followups.stream().allMatch(f -> f.msgs.get(0).read));

        // Row 0 is the newest message; its weidu view is still visible although the store already
        // marks it read, so the row keeps the unread state it was loaded with.
        View first = rows(lv).getView(0, null, lv);
        assertEquals("消息11", ((TextView) first.findViewById(R.id.neir)).getText().toString());
        assertEquals(string(R.string.dingdanhao) + ":" + last.waybillNumber, ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.weidu).getVisibility());
        layout(lv);
        // While another page may follow, the last child after the rows stays visible.
        assertEquals(View.VISIBLE, lv.getChildAt(lv.getChildCount() - 1).getVisibility());

        // The list keeps its scroll listener in a private field; calling it with SCROLL_STATE_IDLE
        // acts as the user stopping a scroll and makes the activity fetch the next page.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(lv, "mOnScrollListener");
        scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(lv).getCount() == 11);
        // The second page brings only message 1, so row 10 is the oldest, and a page shorter than
        // 10 rows hides the last child.
        assertEquals("消息1", ((TextView) rows(lv).getView(10, null, lv).findViewById(R.id.neir)).getText().toString());
        layout(lv);
        assertEquals(View.GONE, lv.getChildAt(lv.getChildCount() - 1).getVisibility());

        // Clicking row 0 opens the thread of the newest order, which is passed as its follow-up id
        // in a string extra.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MyMessageInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(backend.store.followupOfWaybill(last).wlFollowupId), started.getStringExtra("wlFollowupId"));
    }

    /** Writes a reply on SendMessageActivity (as MyMessageInfoActivity starts it), with a photo when given. */
    private static SendMessageActivity reply(Intent intent, String text, File photo) {
        final SendMessageActivity s = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
        if (photo != null) {
            click(s.findViewById(R.id.image));
            TouShuTest.pickFromGallery(s, photo);
            // The gallery pick completes later, so save is tapped only once the private imagePath
            // field holds the picked file.
            waitFor(() -> ReflectionHelpers.getField(s, "imagePath") != null);
        }
        ((EditText) s.findViewById(R.id.editText)).setText(text);
        click(s.findViewById(R.id.save));
        return s;
    }

    @Test
    public void threadShowsAndTakesReplies() throws Exception {
        Store.Member m = signIn();
        Store.Order o = backend.store.newOrder(m);
        Store.Followup f = backend.store.followupOfWaybill(o);
        backend.store.addFollowupMsg(f, 2, m.serviceSysName, "您好，请问有什么问题？", null);
        // The thread screen is opened by waybill id rather than follow-up id.
        Intent open = new Intent().putExtra("wlWaybillId", String.valueOf(o.wlWaybillId));
        MyMessageInfoActivity a = Robolectric.buildActivity(MyMessageInfoActivity.class, open).setup().get();
        ListView lv = find(a, R.id.xiaoxlist);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals(string(R.string.dingdanhao) + ":" + f.waybillNumber, ((TextView) a.findViewById(R.id.orderId)).getText().toString());

        // The reply button starts SendMessageActivity for a result and passes it the follow-up id
        // and the waybill number.
        click(a.findViewById(R.id.button));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SendMessageActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(String.valueOf(f.wlFollowupId), started.intent.getStringExtra("wlFollowupId"));
        assertEquals(f.waybillNumber, started.intent.getStringExtra("waybillNumber"));

        SendMessageActivity s = reply(started.intent, "包裹到哪里了", null);
        waitFor(s::isFinishing);
        // A sent reply finishes with result code 103; the result is handed to the thread screen
        // through receiveResult, after which it reloads to two messages.
        assertEquals(103, shadowOf(s).getResultCode());
        shadowOf(a).receiveResult(started.intent, 103, null);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("包裹到哪里了", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.neir)).getText().toString());

        File photo = TouShuTest.photo("label", 0x336699);
        s = reply(started.intent, "面单照片", photo);
        waitFor(s::isFinishing);
        assertEquals(103, shadowOf(s).getResultCode());
        shadowOf(a).receiveResult(started.intent, 103, null);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, lv.getAdapter().getView(2, null, lv).findViewById(R.id.img).getVisibility());
        // The stored file behind the third message's fileUrl holds exactly the photo's bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.store.file(f.msgs.get(2).fileUrl).bytes);

        // A whitespace-only reply is refused: the screen stays open and the follow-up still has
        // three messages.
        s = reply(started.intent, "  ", null);
        assertFalse(s.isFinishing());
        assertEquals(3, f.msgs.size());
    }
}
