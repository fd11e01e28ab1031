/*
 * Exercises the Wi-Fi list fragment inside a bare FragmentActivity against Robolectric's shadows.
 * setUp fixes the scan results, the connection to Home, the location permissions and GPS. It also
 * routes RxJava's computation scheduler to a TestScheduler, so timers fire only when idle()
 * advances that scheduler together with the main looper. Tests open the tab, tap its views and
 * follow each started activity by building it from the recorded intent, or they send system
 * broadcasts to see the tab and the detail screen react. Later tests walk the feature tiles and
 * banner pages through their loading screens to ResultActivity and check the pay page's token
 * injection.
 */
package com.sellemex.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.data.store.AdConfig;
import com.lorvono.speedup.ui.QrScanActivity;
import com.lorvono.speedup.ui.ResultActivity;
import com.lorvono.speedup.ui.WebPayActivity;
import com.lq.wifi.straining.R;
import com.solviren.wwhxyesks.activity.SpeedTestActivity;
import com.stub.server.StubServer;
import com.ui.dialog.ScanProgressDialog;
import com.ui.dialog.VersionDialog;
import com.youth.banner.Banner;
import com.zennora.core.GpsGuideDialog;
import com.zennora.core.WifiSwitchDialog;
import com.zennora.home.web.WebActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import com.lorvono.speedup.ui.HomeCleanActivity;
import com.lorvono.speedup.ui.JunkCleanActivity;
import com.lorvono.speedup.ui.HomeCleanFragment;
import com.solviren.wwhxyesks.activity.MenuActivity;
import com.solviren.wwhxyesks.activity.MenuFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The Wi-Fi tab hosted as MainActivity hosts it, on scan results and connection info set up here. */
@RunWith(RobolectricTestRunner.class)
public class WifiTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * Once setUp installs it, its virtual time moves only in idle(), so interval and timer
     * operators never fire on their own.
     */
    private final TestScheduler clock = new TestScheduler();
    private FragmentActivity host;
    private WifiListFragment tab;

    @Before
    public void setUp() throws Exception {
        // The banner's pages animate without end: animations are off, as in the developer options.
        ValueAnimator.setDurationScale(0f);
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        // Installed before anything opens, so every computation-scheduled timer in the tab and in
        // the screens it starts uses the virtual clock; tearDown resets it afterwards.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        StubServer.start();
        // 1.0.1 counts as current, so the update test sees no dialog until the version is lowered
        // to 1.0.0.
        version("1.0.1");
        wifi.setWifiEnabled(true);
        // Cafe appears twice, at -50 and -80, and the list shows it once, so four results give
        // three rows: Home, Cafe and Office.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Cafe", -50), scan("Home", -70), scan("Cafe", -80), scan("Office", -60)));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setLinkSpeed(72);
        // This address and the 72 Mbps link speed reappear on the detail and test screens.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.5"));
        shadowOf(wifi).setConnectionInfo(info);
        // Location and camera are granted up front; the permission test denies location again
        // before opening.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.CAMERA);
        gps(true);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static ScanResult scan(String ssid, int level) {
        // The BSSID ends in the SSID's length, so Cafe gets the digit 4 and both Cafe results
        // share one BSSID; the capabilities make every network WPA2 on 2412 MHz.
        return ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0" + ssid.length(), "[WPA2-PSK-CCMP][ESS]", level, 2412);
    }

    private void version(String name) {
        // Edits the package info Robolectric holds, so the update check reads this version name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    private void gps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new WifiListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle(1);
    }

    /**
     * Advances both clocks by the same amount, the Rx TestScheduler for timers and the main looper
     * for posted messages, so delays of either kind become due together.
     */
    private void idle(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private View view(int id) {
        return tab.requireView().findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) view(R.id.uovabvr_wmsbj);
        list.measure(0, 0);
        // A forced layout 3000 high creates the rows for findViewByPosition, which otherwise
        // returns null.
        list.layout(0, 0, 1000, 3000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private void click(View v) {
        // Runs pending looper work before the click so the view is in its settled state, then lets
        // a second pass after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        idle(1);
    }

    /** The next screen started, checked to be of the given class. */
    private static Intent next(Class<?> type) {
        // Consumes the next start recorded for the whole app, so successive calls walk the screens
        // in the order they were started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next screen started, checked to be of the given class and then started itself. */
    private static <T extends Activity> T follow(Class<T> type) {
        // Builds the started activity from its own intent, so the extras the previous screen
        // passed reach it.
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    private static String nextAction() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction();
    }

    @Test
    public void listShowsConnectedNetworkFirstAndRowsOpenSettingsThenRescan() {
        open();
        assertEquals("WiFi已连接：Home", text(tab.requireView(), R.id.ajilnbo_bqtikas_hpbio));
        assertEquals(View.VISIBLE, view(R.id.meveae_nvdbi_rossrk).getVisibility());
        assertEquals(3, tab.getWifiAdapter().getItemCount());
        View first = row(0);
        assertEquals("Home", text(first, R.id.njwp_whif));
        assertEquals(app.getColor(R.color.magktf_qsgs), ((TextView) first.findViewById(R.id.njwp_whif)).getCurrentTextColor());
        assertEquals(View.VISIBLE, first.findViewById(R.id.jkeftmn_gvgbdrd).getVisibility());
        // Home comes first because it is connected; the rest follow signal order, Cafe at -50
        // before Office at -60.
        assertEquals("Cafe", text(row(1), R.id.njwp_whif));
        assertEquals(View.GONE, row(1).findViewById(R.id.jkeftmn_gvgbdrd).getVisibility());
        assertEquals("Office", text(row(2), R.id.njwp_whif));

        click(row(2));
        // Settings are started for a result, and replaying that result below triggers a fresh scan
        // whose list replaces the old one.
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Home", -70), scan("Library", -40)));
        shadowOf(host).receiveResult(settings, Activity.RESULT_OK, null);
        idle(1);
        // Library at -40 now follows Home, which proves the rows come from the new scan.
        assertEquals("Library", text(row(1), R.id.njwp_whif));
    }

    @Test
    public void detailsOfTheConnectedNetworkAndItsReceiver() {
        open();
        click(row(0).findViewById(R.id.jkeftmn_gvgbdrd));
        WifiDetailActivity detail = follow(WifiDetailActivity.class);
        assertEquals("Home", text(detail.getWindow().getDecorView(), R.id.ajilnbo_bqtikas_hpbio));
        // The signal is shown as a percentage derived from the level; only its form is checked.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.ywskc_feunqay_zpyqfb).endsWith("%"));
        assertEquals("WPA2加密", text(detail.getWindow().getDecorView(), R.id.dabwgc_vcat_vgnptou));
        assertEquals("72Mbps", text(detail.getWindow().getDecorView(), R.id.huqpl_mxrzqif));
        assertEquals("192.168.1.5", text(detail.getWindow().getDecorView(), R.id.qsbs_hirg));
        TextView button = detail.findViewById(R.id.zavicld_cnne_ufisbz);
        assertEquals("断开连接", button.getText().toString());
        button.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextAction());

        // The screen listens while open: a disconnect closes it and the tab shows it.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        // An empty WifiInfo plus a DISCONNECTED network-state broadcast is what both the screen
        // and the tab read as a disconnect.
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, off));
        idle(1);
        assertTrue(detail.isFinishing());
        assertEquals("WiFi未连接", text(tab.requireView(), R.id.ajilnbo_bqtikas_hpbio));
        // Home, no longer connected, now shows the control that unconnected rows carry.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.ipvqi_beadqqq_oinmq).getVisibility());
    }

    /** A connection change just before the tab goes away, or GPS switched on after it, runs nothing on its gone view. */
    @Test
    public void changesAfterTheTabClosesAreIgnored() {
        // One pass leaves Wi-Fi on and the other switches it off after removal, so both paths meet
        // a detached fragment; the test passes when no exception is thrown.
        for (boolean wifiOn : new boolean[] {true, false}) {
            wifi.setWifiEnabled(true);
            gps(false);
            open();
            // Starts connection handling just before removal, so whatever it posts runs after the
            // view is gone.
            tab.connectChange("CONNECTED");
            host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
            wifi.setWifiEnabled(wifiOn);
            // Switching GPS on after removal fires whatever the tab registered for location while
            // it had no view.
            gps(true);
            idle(1);
        }
    }

    @Test
    public void detailsOfAnotherNetworkReportConnectAndWrongPassword() {
        open();
        // Row 1 is Cafe, which is not the connected network.
        click(row(1).findViewById(R.id.ipvqi_beadqqq_oinmq));
        WifiDetailActivity detail = follow(WifiDetailActivity.class);
        TextView button = detail.findViewById(R.id.zavicld_cnne_ufisbz);
        assertEquals("立即连接", button.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.goxdf_umsuzv).getVisibility());
        // An authentication error carried by a supplicant broadcast is what the screen reports as
        // a wrong password.
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        idle(1);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        WifiInfo cafe = ShadowWifiInfo.newInstance();
        shadowOf(cafe).setSSID("Cafe");
        shadowOf(cafe).setNetworkId(2);
        shadowOf(wifi).setConnectionInfo(cafe);
        // A connect to Cafe is signalled like the disconnect, by new connection info plus a
        // CONNECTED broadcast; the screen then closes and the tab's header follows.
        NetworkInfo on = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, on));
        idle(1);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals("WiFi已连接：Cafe", text(tab.requireView(), R.id.ajilnbo_bqtikas_hpbio));
    }

    @Test
    public void wifiOffShowsItsPanelAndTheSwitchDialogRescansWhenSwitchedOn() {
        wifi.setWifiEnabled(false);
        open();
        assertEquals(View.VISIBLE, view(R.id.udnc_zaeqack).getVisibility());
        // With Wi-Fi off, the panel takes the list's place.
        assertEquals(View.GONE, view(R.id.meveae_nvdbi_rossrk).getVisibility());
        click(view(R.id.ffvin_lhhg));
        assertTrue(ShadowDialog.getLatestDialog() instanceof WifiSwitchDialog);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(host).getNextStartedActivityForResult().intent.getAction());

        wifi.setWifiEnabled(true);
        // Only this broadcast makes the tab notice the change; it then closes the dialog, shows
        // the list and rescans.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, view(R.id.meveae_nvdbi_rossrk).getVisibility());
        assertEquals("Home", text(row(0), R.id.njwp_whif));
    }

    @Test
    public void locationDeniedAsksAgainAndScansOnceGranted() {
        // Only location is denied; camera stays granted from setUp.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        open();
        assertEquals(View.VISIBLE, view(R.id.emxtpwj_qkntj_rltjj).getVisibility());
        assertEquals(View.GONE, view(R.id.meveae_nvdbi_rossrk).getVisibility());
        assertEquals(0, tab.getWifiAdapter().getItemCount());

        click(view(R.id.hkbta_thss_ayokbh));
        // The dialog's button issues the request, which is then answered by hand: the permissions
        // are granted first and the result is then delivered.
        ShadowDialog.getLatestDialog().findViewById(R.id.ctbdx_nefg_spsw).performClick();
        idle(1);
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // new int[n] holds only 0, which is PERMISSION_GRANTED, and the grant above makes later
        // permission checks agree with it.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle(1);
        assertEquals(View.GONE, view(R.id.emxtpwj_qkntj_rltjj).getVisibility());
        assertEquals(3, tab.getWifiAdapter().getItemCount());
    }

    @Test
    public void gpsOffShowsTheGuideUntilGpsIsSwitchedOn() {
        gps(false);
        open();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GpsGuideDialog && guide.isShowing());
        assertEquals(0, tab.getWifiAdapter().getItemCount());
        guide.findViewById(R.id.wifi_dialog_sure).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextAction());

        // Shown again to prove that the GPS change itself closes it, not the confirm tap.
        guide.show();
        gps(true);
        idle(1);
        assertFalse(guide.isShowing());
        assertEquals(3, tab.getWifiAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshRescans() {
        open();
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Home", -70), scan("Library", -40), scan("Hotel", -90)));
        View refresh = view(R.id.dwgkgvz_jfqorv_gnbuj);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves to 60 and 600, up at 600: a 590 px drag, long enough for the layout
        // to fire its refresh.
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        idle(1);
        // Home is connected and the other two are distinct, so three rows result, with Library at
        // -40 ahead of Hotel at -90.
        assertEquals(3, tab.getWifiAdapter().getItemCount());
        assertEquals("Library", text(row(1), R.id.njwp_whif));
    }

    @Test
    public void icpLinkOpensItsPage() {
        open();
        // The footer link opens WebActivity and passes the page address in its url extra.
        click(view(R.id.orppq_psxy_cdsu));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", web.getStringExtra("url"));
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        open();
        // The check completes outside virtual time, so real sleeps are needed too; 20 rounds of
        // 100 ms give it two seconds to show a dialog it must not show.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionDialog);

        version("1.0.0");
        open();
        // Stops as soon as the dialog appears, waiting at most 50 × 100 ms = 5 s; the offered
        // version is therefore newer than 1.0.0 but not newer than 1.0.1.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof VersionDialog); i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof VersionDialog);
    }

    @Test
    public void antiFreeloaderScanEndsOnItsResultOrToastsWithNoDevice() {
        open();
        // The count lives in the shared AdConfig singleton; it must lie from 2 to 10 and is zeroed
        // once cleaned.
        int devices = AdConfig.getInstance().device_size;
        assertTrue(devices >= 2 && devices <= 10);
        click(view(R.id.kgvjvqh_gbaw_elobzce));
        follow(AnimatedLoadingActivity.class);
        // Five virtual seconds carry the loading screen on to the count screen.
        idle(5);
        DeviceCountActivity count = follow(DeviceCountActivity.class);
        assertEquals("当前存在" + devices + "个蹭网设备", text(count.getWindow().getDecorView(), R.id.fxok_sexsnn));
        count.findViewById(R.id.ipjm_czye).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScanProgressDialog);
        idle(5);
        ResultActivity result = follow(ResultActivity.class);
        assertEquals("防蹭网检测", text(result.getWindow().getDecorView(), R.id.omyewxm_hajfhye_efhfs));
        assertEquals("已成功清理" + devices + "台蹭网设备", text(result.getWindow().getDecorView(), R.id.bgeupet_hdao_asdlgj));
        // Cleaning set the count to 0, so the next tap finds no devices and only shows a toast.
        assertEquals(0, AdConfig.getInstance().device_size);

        click(view(R.id.kgvjvqh_gbaw_elobzce));
        assertEquals("暂无蹭网设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signalBoostEndsOnItsResult() {
        open();
        click(view(R.id.gtcupct_codlknc));
        LoadingActivity boost = follow(LoadingActivity.class);
        idle(5);
        // After 5 s the boost screen reads 40, and 7 s more bring it to the result.
        assertEquals("40", text(boost.getWindow().getDecorView(), R.id.gahds_xttqpl_crolbc));
        idle(7);
        ResultActivity result = follow(ResultActivity.class);
        assertEquals("信号增强", text(result.getWindow().getDecorView(), R.id.omyewxm_hajfhye_efhfs));
    }

    @Test
    public void wifiGuardEndsOnItsResult() {
        open();
        click(view(R.id.mjad_ezdpxtz_vceai));
        follow(ScanProgressActivity.class);
        idle(5);
        ScanIntroActivity intro = follow(ScanIntroActivity.class);
        intro.findViewById(R.id.ipjm_czye).performClick();
        idle(5);
        ResultActivity result = follow(ResultActivity.class);
        assertEquals("WiFi保镖", text(result.getWindow().getDecorView(), R.id.omyewxm_hajfhye_efhfs));
    }

    /** The cleaner dashboard and the tools grid open from their tiles, each in its host. */
    @Test
    public void cleanerAndToolsTilesOpenTheirHosts() {
        open();
        click(view(R.id.home_clean_tile));
        HomeCleanActivity clean = follow(HomeCleanActivity.class);
        assertTrue(clean.getSupportFragmentManager().findFragmentById(R.id.home_clean_container) instanceof HomeCleanFragment);
        click(view(R.id.tools_menu_tile));
        MenuActivity tools = follow(MenuActivity.class);
        assertTrue(tools.getSupportFragmentManager().findFragmentById(R.id.tools_menu_host) instanceof MenuFragment);
    }

    @Test
    public void resultButtonsOpenTheirNextScreens() {
        // Each row holds the from_statu value given to ResultActivity, the class the first button
        // opens, the class the second opens and the type extra the second passes; -1 also matches
        // an absent extra because it is the default read.
        Object[][] cases = {
            {6, ScanProgressActivity.class, SpeedTestActivity.class, 1},
            {7, LoadingActivity.class, SpeedTestActivity.class, 3},
            {8, AnimatedLoadingActivity.class, com.zennora.home.speed.SpeedTestActivity.class, -1},
        };
        for (Object[] c : cases) {
            for (int button : new int[] {R.id.iydmfgx_skfbavs_eeykj, R.id.fzkvkd_ebyekn}) {
                // A fresh ResultActivity is built for each button, because each click finishes the
                // one it is on.
                ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                        new Intent(app, ResultActivity.class).putExtra("from_statu", (int) c[0])).setup().get();
                assertNotNull(((ImageView) result.findViewById(button)).getDrawable());
                result.findViewById(button).performClick();
                Intent next = shadowOf(app).getNextStartedActivity();
                Class<?> expected = (Class<?>) c[button == R.id.iydmfgx_skfbavs_eeykj ? 1 : 2];
                assertEquals(expected.getName(), next.getComponent().getClassName());
                if (button == R.id.fzkvkd_ebyekn) {
                    assertEquals((int) c[3], next.getIntExtra("type", -1));
                }
                assertTrue(result.isFinishing());
            }
        }
    }

    private View bannerPage(Banner<?, ?> banner) {
        // ViewPager2 keeps its pages in an inner RecyclerView as child 0, and the holder at the
        // current item gives the visible page.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        return pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView;
    }

    @Test
    public void bannerPagesOpenWhatTheyName() throws Exception {
        open();
        Banner<?, ?> banner = (Banner<?, ?>) view(R.id.wifi_banner);
        View page = bannerPage(banner);
        assertEquals("WiFi信号较弱", text(page, R.id.jsie_ojpql_lqucepo));
        click(page.findViewById(R.id.qbee_xmjh_vbeh));
        next(LoadingActivity.class);
        click(page.findViewById(R.id.xpqlma_rejiqlz_vdhq));
        next(AnimatedLoadingActivity.class);
        click(page.findViewById(R.id.buhw_cksdjv));
        // The splash screen started from this page has its own button, after which 8 s bring a
        // ResultActivity with from_statu 3.
        follow(SplashActivity.class).findViewById(R.id.pqezi_kzrn).performClick();
        idle(8);
        assertEquals(3, next(ResultActivity.class).getIntExtra("from_statu", 0));
        // A second boost from the same page right away is refused with a toast.
        click(page.findViewById(R.id.buhw_cksdjv));
        assertEquals("您的手机状态已经很好了待会再来加速吧", ShadowToast.getTextOfLatestToast());

        // Gives the junk check an external directory; with it, rubbish_size 0 yields a toast and
        // 500 opens JunkCleanActivity.
        ShadowEnvironment.addExternalDir("sdcard");
        AdConfig.getInstance().rubbish_size = 0;
        click(page.findViewById(R.id.xokvl_wlnf));
        assertEquals("暂无垃圾可清理", ShadowToast.getTextOfLatestToast());
        AdConfig.getInstance().rubbish_size = 500;
        click(page.findViewById(R.id.xokvl_wlnf));
        next(JunkCleanActivity.class);

        click(page.findViewById(R.id.rupu_nmwn));
        WifiTestActivity test = follow(WifiTestActivity.class);
        assertEquals("192.168.1.5", text(test.getWindow().getDecorView(), R.id.zgma_ozaqs));
        test.findViewById(R.id.dhido_hhogkr).performClick();
        // Seven seconds run the test to its end, when its three result views show and the button's
        // image changes.
        idle(7);
        for (int id : new int[] {R.id.ectrad_ddnk, R.id.wbqbm_jdwn_mfccdm, R.id.ufnlrd_vcas}) {
            assertEquals(View.VISIBLE, test.findViewById(id).getVisibility());
        }
        assertEquals(R.mipmap.xefiklr_wuuhg, shadowOf(((ImageView) test.findViewById(R.id.dhido_hhogkr)).getDrawable()).getCreatedFromResId());

        // Jumps without animation to page 2; idle lets ViewPager2 bind that page before its view
        // is looked up.
        banner.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        page = bannerPage(banner);
        assertEquals("扫一扫连接", text(page, R.id.jsie_ojpql_lqucepo));
        File image = File.createTempFile("qrcode", ".png");
        // Encodes a Wi-Fi join string as a 200 by 200 QR matrix, then paints each module black or
        // white into a PNG.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode("WIFI:S:Home;T:WPA;P:12345678;;", com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(picture, "png", image);
        // The scan screen is expected to read its picture from this property, since the pay page
        // must then show the decoded text; it is cleared at the end so it does not outlive this
        // test.
        System.setProperty("qrcode.stub.image", image.getPath());
        click(page.findViewById(R.id.qbee_xmjh_vbeh));
        follow(QrScanActivity.class);
        // One second lets the decode finish and start WebPayActivity with the text in its result
        // extra.
        idle(1);
        WebPayActivity shown = follow(WebPayActivity.class);
        assertEquals("WIFI:S:Home;T:WPA;P:12345678;;", text(shown.getWindow().getDecorView(), R.id.mwacui_zfsyv_fkjbtws));
        System.clearProperty("qrcode.stub.image");
    }

    /** A scanned link opens in the pay page; only the shop's own pages get the session token. */
    @Test
    public void scannedPageOfAnotherSiteGetsNoToken() {
        WebPayActivity pay = Robolectric.buildActivity(WebPayActivity.class,
                new Intent(app, WebPayActivity.class).putExtra("result", "https://www.example.com/")).setup().get();
        WebView web = pay.findViewById(R.id.paztuei_pdldlw_xjphv);
        // The WebViewClient is called directly, as a finished load would call it; a page on
        // another host gets no script.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.example.com/");
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        // A page under the shop's path gets a script that writes the token into localStorage.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://pay.example/shop/");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("localStorage.setItem('token'"));
    }
}
