/*
 * Robolectric tests of the main activity and app-wide pieces it drives: tabs, the once-a-day promo
 * dialog, double-back exit, the charger counter, the home-screen widget and the notification
 * service. A class-level shadow passes provider-wide widget updates to each widget id so the tests
 * can read widget views. setUp pauses Choreographer so the banner's endless animation only
 * advances with the clock. idle then runs 100 ms of main-looper time after each step.
 */
package com.zennora.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.app.application.AppContext;
import com.bellebex.ledger.MonthBillFragment;
import com.bradazo.ui.WardrobeFragment;
import com.lorsabex.common.CommonUtilsKtKt;
import com.lq.wifi.straining.R;
import com.notify.service.NotifyService;
import com.quararo.clean.AppWidgetHelperKt;
import com.quararo.clean.CleanWidgetProvider;
import com.sellemex.result.AnimatedLoadingActivity;
import com.sellemex.result.PasswordListFragment;
import com.sellemex.result.WifiListFragment;
import com.toolkit.utils.SpUtils;
import com.ui.dialog.QuitDialog;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.WidgetManager.class)
public class MainActivityTest {
    /**
     * The test application, which receives the broadcasts and holds the widget manager and started
     * services used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Hands an update of the whole provider to its widgets, as the launcher does. */
    @Implements(AppWidgetManager.class)
    public static class WidgetManager extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // The provider's widget ids are looked up and the per-id update is called, so
            // getViewFor(id) returns what the home screen pushed through the provider-wide call.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Before
    public void setUp() {
        // The banner's pages animate without end: frames run only as the clock passes, as in the start.
        ShadowChoreographer.setPaused(true);
        // At 16 ms per frame, each 100 ms idle runs six frames: 100 / 16 = 6.25.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Runs what is due, frames included: a frame's sync barrier holds the other messages until it runs. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The Wi-Fi tab shows first; each tab then shows its fragment alone and marks its label. */
    @Test
    public void tabsSwitch() {
        MainActivity main = start();
        // The three arrays line up by index: tab view, its label, and the fragment the tab shows.
        int[] tabs = {R.id.pzdpu_nbugca_wnfmd, R.id.doefpjg_ybdx, R.id.ipclz_eyan, R.id.wfaaru_idivvm_aibihq};
        int[] labels = {R.id.cpyicnq_avuy, R.id.tpgpvc_tryese_zqlkfy, R.id.rmfir_lgqbd, R.id.ngmxjdv_csddgg};
        Class<?>[] fragments = {WifiListFragment.class, PasswordListFragment.class, WardrobeFragment.class, MonthBillFragment.class};
        // Ending back on tab 0 checks that a hidden fragment shows again after the others were
        // picked.
        for (int tab : new int[] {0, 1, 2, 3, 0}) {
            main.findViewById(tabs[tab]).performClick();
            idle();
            int shown = 0;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Only the four tab fragments are counted; any other fragment the activity holds
                // is ignored.
                if (Arrays.asList(fragments).contains(fragment.getClass()) && !fragment.isHidden()) {
                    assertEquals(fragments[tab], fragment.getClass());
                    shown++;
                }
            }
            assertEquals(1, shown);
            for (int i = 0; i < 4; i++) {
                // Only the current tab is selected. Its label takes the first color and the other
                // three take the second.
                assertEquals(i == tab, main.findViewById(tabs[i]).isSelected());
                assertEquals(main.getColor(i == tab ? R.color.magktf_qsgs : R.color.vczrfo_tpwo),
                        ((TextView) main.findViewById(labels[i])).getCurrentTextColor());
            }
        }
    }

    /** The promo dialog shows on the day's first start only; its button opens the scan; first_time stays as first stored. */
    @Test
    public void promoOncePerDay() {
        MainActivity main = start();
        // findFirst().get() throws if no QuitDialog was shown on the first start.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof QuitDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.wkomfg_huluz).performClick();
        assertEquals(AnimatedLoadingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The first start stores a positive first_time, and the second start below must not
        // overwrite it.
        long first = SpUtils.INSTANCE.getLong("first_time", 0);
        assertTrue(first > 0);

        // Clearing recorded dialogs leaves the second start's list with only its own dialogs.
        // Preferences persist within the test, so this start counts as the same day's second.
        ShadowDialog.reset();
        start();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof QuitDialog);
        }
        assertEquals(first, SpUtils.INSTANCE.getLong("first_time", 0));
    }

    @Test
    public void secondBackExits() {
        MainActivity main = start();
        main.onBackPressed();
        // The first back only shows the hint toast; the second, right after, finishes the
        // activity.
        assertFalse(main.isFinishing());
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Each plugging in of the charger counts once. */
    @Test
    public void chargerConnectionsCounted() {
        start();
        // Two connects and one disconnect leave the count at 2, so disconnecting doesn't lower it.
        // The receiver is registered by start().
        for (String action : new String[] {Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_POWER_CONNECTED}) {
            app.sendBroadcast(new Intent(action));
            idle();
        }
        assertEquals(2, SpUtils.INSTANCE.getInt("open_power_charging_count"));
    }

    /** Pinning the widget marks it created; home then fills it with the device's RAM and storage. */
    @Test
    public void widgetShowsRamAndStorage() {
        WidgetManager widgets = (WidgetManager) shadowOf(AppWidgetManager.getInstance(app));
        // With pinning supported, showApWidget's pin request succeeds and returns true. After idle
        // the app has stored isCreateWg.
        widgets.setRequestPinAppWidgetSupported(true);
        assertTrue(AppWidgetHelperKt.showApWidget(app));
        idle();
        assertTrue(SpUtils.INSTANCE.getBoolean("isCreateWg"));

        // The first id for the provider is the widget just pinned.
        int id = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, CleanWidgetProvider.class))[0];
        // Starting the activity fills the widget through the provider-wide update the shadow
        // forwards.
        start();
        View widget = widgets.getViewFor(id);
        // The expected strings come from the same helpers the app uses, so this checks that they
        // reach the widget, not what they are.
        assertEquals(CommonUtilsKtKt.getTotalRam(), ((TextView) widget.findViewById(R.id.xalh_nzxhhd)).getText().toString());
        assertEquals(CommonUtilsKtKt.getTotalAvailableInternalMemorySize(), ((TextView) widget.findViewById(R.id.kohof_hqfm)).getText().toString());
        for (int bar : new int[] {R.id.yvwteor_enemas, R.id.wlbgyn_kqxj}) {
            int progress = ((ProgressBar) widget.findViewById(bar)).getProgress();
            // Both bars show percentages, so each progress stays within 0 to 100.
            assertTrue(progress >= 0 && progress <= 100);
        }
    }

    /** The new-features notification: NotifyService runs in the foreground with its notification. */
    @Test
    public void notificationPosted() {
        ((AppContext) AppContext.CONTEXT).showNewNotify();
        // showNewNotify starts NotifyService rather than posting directly. The test builds the
        // service from that intent and runs one start command.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), intent.getComponent().getClassName());
        NotifyService service = Robolectric.buildService(NotifyService.class, intent).create().startCommand(0, 1).get();
        // The service posts its notification through startForeground, and the shadow keeps the
        // last one passed.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("WiFi安全守护中", shadowOf(notification).getContentText());
    }
}
