/*
 * Robolectric tests of the permission settings screen. They cover what its rows show and which
 * pages they open, the usage-access and notification rows' trips to system settings, and the
 * update check against the stub server. They also cover unregistering and revoking, which clear
 * consent and close screens after 3 s. settings builds a new screen each call, so a second
 * instance shows only what was persisted. agree always confirms the latest dialog, so it must be
 * called in the order the dialogs open.
 */
package com.solviren.wwhxyesks;

import static com.solviren.wwhxyesks.ToolsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.data.store.AgreementStore;
import com.lq.wifi.straining.R;
import com.solviren.wwhxyesks.about.PermissionGuideActivity;
import com.solviren.wwhxyesks.about.PermissionSettingsActivity;
import com.solviren.wwhxyesks.activity.MenuActivity;
import com.stub.server.StubServer;
import com.toolkit.utils.SpUtils;
import com.ui.dialog.VersionDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static PermissionSettingsActivity settings() {
        return Robolectric.buildActivity(PermissionSettingsActivity.class).setup().get();
    }

    /**
     * It acts on whichever dialog ShadowDialog recorded last. A confirmation that opens a further
     * dialog therefore needs another call.
     */
    private static void agree() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ctbdx_nefg_spsw).performClick();
    }

    @Test
    public void rowsShowStatesKeepThePushSwitchAndOpenTheirPages() {
        PermissionSettingsActivity a = settings();
        assertEquals("V 1.0.0", text(a, R.id.tv_version));
        assertEquals("4", text(a, R.id.tv_permission_count));
        assertEquals(View.GONE, a.findViewById(R.id.ll_back_start).getVisibility());
        TextView usage = a.findViewById(R.id.tv_usage_state);
        // With no usage access granted, the row shows its not-enabled label and is not selected.
        assertEquals("去开启", usage.getText().toString());
        assertFalse(usage.isSelected());

        CheckBox push = a.findViewById(R.id.cb_push);
        boolean was = push.isChecked();
        push.performClick();
        // A freshly built screen shows the flipped state, so the switch's value is stored rather
        // than kept only in the view.
        assertEquals(!was, ((CheckBox) settings().findViewById(R.id.cb_push)).isChecked());

        // Each agreement row opens the web screen with the URL stored under its key. The loop
        // pairs each row id with its expected "url" extra.
        SpUtils.INSTANCE.set("privacy_agreement", "http://127.0.0.1/p.html");
        SpUtils.INSTANCE.set("user_agreement", "http://127.0.0.1/u.html");
        SpUtils.INSTANCE.set("sdk_list_agreement", "http://127.0.0.1/s.html");
        SpUtils.INSTANCE.set("detailed_list_agreement", "http://127.0.0.1/d.html");
        Object[][] pages = {
            {R.id.rl_secret, "http://127.0.0.1/p.html"}, {R.id.rl_agreement, "http://127.0.0.1/u.html"},
            {R.id.rl_third_sdk, "http://127.0.0.1/s.html"}, {R.id.rl_personal_info, "http://127.0.0.1/d.html"},
        };
        for (Object[] p : pages) {
            click(a, (Integer) p[0]);
            Intent i = next();
            assertEquals("com.zennora.home.web.WebActivity", i.getComponent().getClassName());
            assertEquals(p[1], i.getStringExtra("url"));
        }
        click(a, R.id.rl_advantage);
        assertEquals("com.solviren.wwhxyesks.about.AboutActivity", nextClass());
        click(a, R.id.tv_recycle);
        assertEquals("com.solviren.wwhxyesks.about.FeedbackActivity", nextClass());
        click(a, R.id.rl_latest_version);
        // This row answers locally with a toast; rl_check_update, tested below, asks the server
        // instead.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** Usage access granted in the system's settings shows on the row when the user comes back. */
    @Test
    public void usageRowShowsAccessGrantedInSettings() {
        // Registering a settings activity for ACTION_USAGE_ACCESS_SETTINGS makes that intent
        // resolvable in the test's package manager.
        ResolveInfo page = new ResolveInfo();
        page.activityInfo = new ActivityInfo();
        page.activityInfo.packageName = "com.android.settings";
        page.activityInfo.name = "UsageAccessSettings";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), page);
        // The test starts with usage stats denied, so the first read shows the not-enabled label.
        usageAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<PermissionSettingsActivity> c = Robolectric.buildActivity(PermissionSettingsActivity.class).setup();
        assertEquals("去开启", text(c.get(), R.id.tv_usage_state));
        click(c.get(), R.id.ll_usage);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next().getAction());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Walking the lifecycle as a return from system settings makes the screen read the mode
        // again. Since it is now allowed, the label switches to enabled.
        c.pause().stop().restart().start().resume();
        assertEquals("已开启", text(c.get(), R.id.tv_usage_state));
    }

    /**
     * Sets the usage-stats app-op for this app's uid and package, which is the state the usage row
     * reads.
     */
    private static void usageAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** With the "Notifa" channel off, the notification row opens the system's settings and, over them, the guide. */
    @Test
    public void notificationRowOpensSettingsThenTheGuide() throws Exception {
        PermissionSettingsActivity a = settings();
        click(a, R.id.ll_notification);
        // The system notification page starts at once, but the guide only 500 ms later. That is
        // why the queue is empty until pass(500).
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", next().getAction());
        assertNull(next());
        pass(500);
        PermissionGuideActivity guide = open(next());
        click(guide, R.id.guide_close);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void checkUpdateOffersANewerVersionOnlyOnce() throws Exception {
        StubServer.start();
        PermissionSettingsActivity a = settings();
        click(a, R.id.rl_check_update);
        // The stub server offers a version newer than the one installed, so a VersionDialog shows
        // once the answer arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);

        // When the installed version is the server's, the check says so.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(a.getPackageName()).versionName = "1.0.1";
        Dialog shown = ShadowDialog.getLatestDialog();
        pass(600);
        click(a, R.id.rl_check_update);
        waitFor(() -> "您已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The earlier dialog is still the latest one recorded, so the second check opened no new
        // VersionDialog.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unregisterAndRevokeClearConsentAndCloseEveryScreen() {
        // Consent is stored first so each flow has something to clear.
        AgreementStore.INSTANCE.saveAgreement(true);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        PermissionSettingsActivity a = settings();
        // Unregistering needs two confirmations, while revoking below needs one.
        click(a, R.id.rl_unregister);
        agree();
        agree();
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());
        // Right after the toast, consent still holds. Only when the 3 s pass is it cleared and
        // every screen finished, including the MenuActivity built before.
        assertTrue(AgreementStore.INSTANCE.isAgree());
        pass(3000);
        assertFalse(AgreementStore.INSTANCE.isAgree());
        assertTrue(a.isFinishing() && menu.isFinishing());

        AgreementStore.INSTANCE.saveAgreement(true);
        a = settings();
        click(a, R.id.rl_delete_user);
        agree();
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());
        pass(3000);
        assertFalse(AgreementStore.INSTANCE.isAgree());
        assertTrue(a.isFinishing());
    }
}
