/*
 * Base class for Robolectric tests. Before each test it starts the fake backend and clears stored
 * SysConfig rows, and after each test it stops the backend. waitFor polls a condition while
 * running the main looper, and find, waitForToast, dialogAfter and Replies.await all build on it.
 * signIn adds a member to the backend store and saves the matching login through SysConfigService,
 * so screens open signed in.
 */
package com.veltezo.askdeerexpress;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.veltezo.askdeerexpress.dao.beas.DBHelper;
import com.veltezo.askdeerexpress.dao.entity.SysConfig;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.utils.BeanFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;

/**
 * Base of the screen tests: the backend replacement runs for each test, the local store starts empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // Clearing SysConfig means nothing saved by an earlier test, such as a login, carries
        // over.
        DBHelper.getDbHelper().getDbUtils().delete(SysConfig.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive there). */
    public static void waitFor(BooleanSupplier condition) {
        // A 15-second deadline makes a condition that never holds fail with "timed out" instead of
        // hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs tasks already posted to the main looper, which delivers callbacks posted
            // from background threads. The 10 ms sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle after the condition holds runs any work queued with it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view once it is attached (views under a LoadViewHelper target are detached while it loads). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(android.app.Activity a, int id) {
        waitFor(() -> a.findViewById(id) != null);
        // The unchecked cast trusts the caller's type, so a wrong T fails with ClassCastException
        // where the result is assigned.
        return (T) a.findViewById(id);
    }

    protected static SysConfigService service() {
        return (SysConfigService) BeanFactory.getServiceBean("SysConfig", RuntimeEnvironment.getApplication());
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static void waitForToast(int id) {
        waitFor(() -> string(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(View v) {
        v.performClick();
        // performClick runs the listener synchronously, and the idle then runs whatever the
        // listener posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the dialog (not a progress spinner) it brings up, once it shows. */
    protected static Dialog dialogAfter(View v) {
        // Dialogs shown before the click are counted so that only ones opened after it are
        // considered.
        int before = ShadowDialog.getShownDialogs().size();
        click(v);
        // A one-element array lets the lambda store its result, since captured locals must be
        // effectively final.
        Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            List<Dialog> all = ShadowDialog.getShownDialogs();
            // The scan runs from newest to oldest and overwrites as it goes, so the earliest
            // matching dialog after the click is the one kept.
            for (int i = all.size() - 1; i >= before; i--) {
                if (!(all.get(i) instanceof ProgressDialog) && all.get(i).isShowing()) shown[0] = all.get(i);
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** A registered member whose login the app has stored, as after a sign-in. */
    protected Store.Member signIn() {
        Store.Member m = backend.store.addMember("86", "13800000001", "secret");
        // Builds the server-style user JSON from the member and the result of store.login, and
        // stores it as the app would after sign-in.
        service().saveSysUser(Backend.json(backend.store.hyUser(m, backend.store.login(m))));
        return m;
    }

    /** A Handler that records each reply's what and "apply" value. */
    protected static class Replies extends Handler {
        public final List<Message> messages = new ArrayList<>();

        public Replies() {
            super(Looper.getMainLooper());
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The looper recycles a Message after dispatch, so a copy is kept. Overriding
            // dispatchMessage records the reply without running any callback.
            Message copy = new Message();
            copy.copyFrom(msg);
            messages.add(copy);
        }

        public Message await() {
            waitFor(() -> !messages.isEmpty());
            // Returns the first reply, and later ones stay in messages.
            return messages.get(0);
        }
    }
}
