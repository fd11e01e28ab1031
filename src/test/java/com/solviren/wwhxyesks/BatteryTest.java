/*
 * A Robolectric test following the battery flow from the home screen to the status screen and on
 * to the repair screen's result. A sticky ACTION_BATTERY_CHANGED broadcast supplies the readings,
 * and a stored value supplies the charge count. The flow passes through a delayed splash screen.
 * The repair screen's wait runs on RxJava's computation scheduler, which the test swaps for a
 * TestScheduler so the wait can be skipped.
 */
package com.solviren.wwhxyesks;

import static com.solviren.wwhxyesks.ToolsTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.BatteryManager;
import com.lq.wifi.straining.R;
import com.solviren.wwhxyesks.activity.BatteryStatusActivity;
import com.solviren.wwhxyesks.activity.DelayedSplashActivity;
import com.solviren.wwhxyesks.activity.HomeActivity;
import com.toolkit.utils.SpUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    @Test
    public void batteryScreensShowTheStickyLevelAndRepairEndsOnTheResult() throws Exception {
        // The broadcast is sticky so a receiver registered later still gets it at once. Level 57
        // of scale 100 shows as "57%", and temperature 312 in tenths of a degree shows as
        // "31.2°C".
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        // The status screen reads the charge count from this key, so 5 shows as "5次". It is the
        // same key MainActivityTest sees the charger receiver increment.
        SpUtils.INSTANCE.set("open_power_charging_count", 5);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.glpazh_fpszte_tjsxk);
        assertTrue(home.isFinishing());
        DelayedSplashActivity splash = open(next());
        // The splash starts nothing at first; only after 3 s does the status screen start while
        // the splash finishes.
        assertNull(next());
        pass(3000);
        BatteryStatusActivity b = open(next());
        assertTrue(splash.isFinishing());
        assertEquals("57%", text(b, R.id.hakajk_nbvsyiu));
        assertEquals("优秀", text(b, R.id.jcoqi_isrod_jejlhse));
        assertEquals("5次", text(b, R.id.zxhdnap_mvjm));
        assertEquals("31.2°C", text(b, R.id.mjlodv_shti));

        TestScheduler time = new TestScheduler();
        // Every computation scheduler now resolves to this TestScheduler, so advanceTimeBy fires
        // the repair screen's 4 s wait without real sleeping.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        try {
            click(b, R.id.tools_battery_repair);
            open(next());
            time.advanceTimeBy(4, TimeUnit.SECONDS);
            // Runs any main-looper work the fired timer left pending, so the result screen's start
            // is recorded before next() reads it.
            pass(0);
            Intent result = next();
            assertEquals("com.lorvono.speedup.ui.ResultActivity", result.getComponent().getClassName());
            // The default 0 would mean the extra is missing; the repair path sends 4.
            assertEquals(4, result.getIntExtra("from_statu", 0));
        } finally {
            // Reset sits in finally so the swapped scheduler never leaks into later tests, even
            // when an assertion fails.
            RxJavaPlugins.reset();
        }
    }
}
