/*
 * Static helpers the tools tests import. install adds fake packages, next and open follow
 * activities the app started, and click and text drive and read views. waitFor and pass run the
 * main looper. Robolectric keeps the main looper paused, so click idles it after each click to run
 * what was posted. pass advances the fake clock for delayed work, while waitFor spends real time
 * for replies from other threads.
 */
package com.solviren.wwhxyesks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import android.os.Looper;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the tools tests: installed apps, started screens, clicks and time. */
class ToolsTestSupport {
    /**
     * Only the package name and label are filled in. nonLocalizedLabel is returned as the app's
     * label without any resource lookup.
     */
    static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The next screen the app started, or null. */
    static Intent next() {
        // Each call takes the intent off Robolectric's queue of started activities. Repeated calls
        // therefore walk the starts in order and return null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextClass() {
        Intent i = next();
        // Returns null when nothing started. A non-null intent must name its component, or
        // getComponent() throws.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent i) throws Exception {
        // Loads the class named in the intent and runs create, start and resume with that same
        // intent, so the screen reads the extras the app put there.
        Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted with no delay before the caller asserts; delayed
        // messages still need pass.
        ShadowLooper.idleMainLooper();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Same as the activity overload, for views inside a row or other root such as a dialog.
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the main thread run until the condition holds (a server answer), at most 10 s. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep give about 10 s of real time. Each round idles the
        // main looper so answers posted from background threads are handled.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        if (!done.getAsBoolean()) throw new AssertionError("no answer in time");
    }

    static void pass(long ms) {
        // idleFor moves the looper clock ahead by ms and runs everything that falls due. pass(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
