/*
 * Launches MainActivity as the launcher would. If it starts another activity, that one is built
 * instead, and the main looper then runs for about three seconds so backend replies arrive. It
 * prints the screen's visible texts and draws its decor view into a bitmap. A dialog that is
 * showing is drawn centred over a half-transparent black wash, and the result is written to
 * target/start.png.
 */
package com.veltezo.askdeerexpress;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltezo.askdeerexpress.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README), not a test: opens the launcher activity with the backend replacement running,
 * follows it to the screen it opens first, prints what that screen shows and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // This returns only the intent the activity fired. No activity is created from it, so the
        // next screen is built here, and only one step is followed.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // 60 rounds of 50 ms: the real sleep lets backend threads answer, and idleFor moves the
        // looper clock forward so delayed posts fire.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View decor = screen.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is considered, and only while it is still showing.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        System.out.println("== " + screen.getClass().getSimpleName());
        print(decor);
        // createBitmap throws for a zero width or height, so the decor must already be laid out.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        decor.draw(canvas);
        if (top != null) {
            System.out.println("== dialog");
            print(top);
            // Alpha 128 of 255 darkens the screen by about half beneath the dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // Centring offset example: a 1080px-wide screen with an 800px-wide dialog shifts it
            // 140px right.
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The target directory must exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
    }

    /** The texts (or empty fields' hints) of the shown views, in layout order. */
    private static void print(View v) {
        // isShown is false under any hidden ancestor, so hidden branches are skipped whole.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Hints print in brackets to tell empty input fields from real text. A TextView with
            // neither text nor hint prints nothing.
            if (t.getText().length() > 0) System.out.println(t.getText());
            else if (t.getHint() != null) System.out.println("[" + t.getHint() + "]");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
