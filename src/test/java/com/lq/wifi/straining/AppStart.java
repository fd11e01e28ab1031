/*
 * Walks the app from its launcher activity like a user would, saving a picture and a text dump of
 * every screen and dialog. start() builds each activity in turn, and follow() lets time pass on it
 * in one-second steps. Each new dialog is shown and then answered: agree if it has the consent
 * button, back otherwise. follow() stops when another activity starts, the screen finishes or ten
 * seconds pass. The seen set and the shots counter are shared across all screens, so a dialog is
 * pictured once and file numbers keep rising for the whole walk.
 */
package com.lq.wifi.straining;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.stub.server.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README "## Start"): the app as a user meets it from its launcher icon. It
 * starts the server stand-in, launches the manifest's MAIN/LAUNCHER activity, lets time pass and
 * follows the activities and dialogs the app opens; for each screen it prints the activity and its
 * visible texts and writes target/start/NN-Name.png. Like a user it agrees on the consent dialog
 * and closes other dialogs with back. Not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * The application whose shadow collects every activity start made from any context during the
     * walk.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * ShadowDialog keeps every dialog ever shown, so this set makes each one pictured and answered
     * once only.
     */
    private final Set<Dialog> seen = new HashSet<>();
    /**
     * Numbers the pictures and ends the walk once it reaches 12. That check only runs between
     * activities, so a screen with many dialogs can go past it.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Frames run as the clock passes, so an endless animation cannot keep the looper busy forever.
        ShadowChoreographer.setPaused(true);
        // Each frame takes 16 ms of looper time, so idling 100 ms runs about six frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Prints the value StubServer.start() returns, before the first activity can make a
        // request.
        System.out.println("server stand-in at " + StubServer.start());
        new File("target/start").mkdirs();
        // Returns null when the manifest has no launcher activity, in which case no screen is
        // visited.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null && shots < 12) {
            // The name comes from the started intent's component, and asSubclass fails loudly if
            // it is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Gives the first frames and posted startup work 100 ms before the first picture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = follow(activity);
        }
    }

    /** Lets up to 10 s pass on this screen, showing it and each dialog it opens, until it starts another activity. */
    private Intent follow(Activity activity) throws Exception {
        // Pictures the screen as it first appears, before any time has passed.
        show(activity, null);
        for (int second = 0; second < 10; second++) {
            pass(1000);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // isShowing skips dialogs already dismissed. add() returns false for dialogs met
                // earlier on this or an earlier screen.
                if (dialog.isShowing() && seen.add(dialog)) {
                    show(activity, dialog);
                    answer(dialog);
                    pass(500);
                    // A second picture records what the answer left behind, unless the answer
                    // closed the screen itself.
                    if (!dialog.isShowing() && !activity.isFinishing()) show(activity, null);
                }
            }
            // Taken from the application, so starts made through any context are seen. Reading
            // pops the intent.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                System.out.println("-> starts " + next.getComponent().getShortClassName());
                return next;
            }
            // A screen that finishes without starting another ends the walk.
            if (activity.isFinishing()) {
                System.out.println("-> " + activity.getClass().getSimpleName() + " closed");
                return null;
            }
        }
        return null;
    }

    /** Agrees on the consent dialog; closes any other dialog with back. */
    private void answer(Dialog dialog) {
        // Only the consent dialog's layout has this view, so null marks any other dialog.
        View agree = dialog.findViewById(R.id.snbqsmx_leharzx_vfrkwbk);
        if (agree != null) {
            System.out.println("-> taps agree");
            agree.performClick();
        } else {
            System.out.println("-> presses back");
            // Back cancels a cancelable dialog. One that is not cancelable stays showing but is
            // not answered again.
            dialog.onBackPressed();
        }
    }

    private void pass(long ms) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // pass(1000) takes 10 steps of 50 ms real sleep plus 100 ms of looper time, which is
            // 500 ms of wall time for 1000 ms of app time. The sleeps give work on other threads
            // the chance to finish and post back.
            Thread.sleep(ms / 20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / 10));
        }
    }

    /** Prints the screen's texts and writes its picture: the activity, dimmed under the dialog if one is given. */
    private void show(Activity activity, Dialog dialog) throws Exception {
        // The third picture of activity A under dialog D is named 03-A-D, and without a dialog it
        // is 03-A.
        String name = String.format("%02d-%s%s", ++shots, activity.getClass().getSimpleName(),
                dialog == null ? "" : "-" + dialog.getClass().getSimpleName());
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view, and createBitmap throws if either side is still
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<String> texts = new ArrayList<>();
        if (dialog == null) {
            texts(root, texts);
        } else {
            View top = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A dim amount of 0.6, for example, paints black at alpha 153 over the activity
                // before the dialog is drawn.
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            // Only the vertical gravity is honoured. On a 1280 px high root, a 400 px dialog
            // without TOP or BOTTOM is drawn at y = 440, and horizontally it is always centred.
            int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int y = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? root.getHeight() - top.getHeight()
                    : (root.getHeight() - top.getHeight()) / 2;
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, y);
            top.draw(canvas);
            // Under a dialog only the dialog's texts are listed, not the activity's texts beneath
            // it.
            texts(top, texts);
        }
        for (String text : texts) System.out.println("   " + text);
        try (FileOutputStream out = new FileOutputStream("target/start/" + name + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View view, List<String> out) {
        // isShown also checks every ancestor's visibility, so the texts of hidden subtrees are
        // skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are collected depth-first in child order, with line breaks flattened so each
            // text prints on one line.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
