/*
 * Drives the cleaner's screens under Robolectric and checks what each one shows, stores and opens
 * next. Each test builds its activities with start(), which runs the lifecycle and then the main
 * looper. Taps go through findViewById and performClick. Started intents and dialogs are read back
 * from the shadows. The @Before hooks must run before any activity is built: io and main-thread Rx
 * work runs synchronously on the calling thread, and computation timers wait on a shared
 * TestScheduler that only run() moves. The tall screen qualifier keeps long lists laid out, so
 * that their rows exist as RecyclerView children for row() and findViewHolderForAdapterPosition.
 */
package com.lorvono.speedup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.data.store.AdConfig;
import com.lq.wifi.straining.R;
import com.quararo.clean.CleanResultActivity;
import com.quararo.clean.JunkScanActivity;
import com.toolkit.utils.SpUtils;
import com.ui.dialog.SimpleAgreeDialog;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The cleaner's jobs, screen by screen, with the io work run in place and the timers on a test clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CleanerTest {
    /**
     * Stands in for the Rx computation scheduler, so interval and timer work never fires until
     * run() advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void schedulers() {
        // Registers an external directory with the shadow environment before any screen reads
        // storage.
        ShadowEnvironment.addExternalDir("sdcard");
        // Plugin handlers are global static hooks, so they must be set before an activity
        // subscribes, or it keeps the real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline runs io and main-thread work in place on the caller, so a subscription
        // started by a click has finished by the next assert.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Without these resets the handlers stay installed for later test classes in the same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Battery from the broadcast, score, junk size and usage; a screen returning with 999 redraws them. */
    @Test
    public void dashboardShowsFiguresAndRefreshesOnReturn() {
        HomeCleanActivity home = home();
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // Runs the receiver on the looper: level 21 of scale 50 gives 21 * 100 / 50 = 42, shown as
        // "42%".
        idle(0);
        assertEquals("42%", text(home, R.id.yngddb_qdyktgu));
        int score = Integer.parseInt(text(home, R.id.zhzuqtn_ecxnap_ccrdeuh));
        // The score must fall in 65..79 and match the value stored under "clear_opt_score", so the
        // screen and the preference agree.
        assertTrue(score >= 65 && score < 80 && score == SpUtils.INSTANCE.getInt("clear_opt_score"));
        int junk = AdConfig.getInstance().rubbish_size;
        assertTrue(junk >= 400 && junk <= 600);
        assertEquals(junk + "MB", text(home, R.id.dplqsog_tcrqk_flhkw));
        assertEquals(AdConfig.getInstance().speedup_size + "%已占用", text(home, R.id.wayyixm_bxpxzw));

        // Makes a finished optimisation look recent, with score 91 and no junk, so the redraw on
        // return must read these values rather than make new ones.
        SpUtils.INSTANCE.set("clear_opt_time", System.currentTimeMillis());
        SpUtils.INSTANCE.set("clear_opt_score", 91);
        AdConfig.getInstance().rubbish_size = 0;
        returnFrom(home, tile(home, R.id.rglajy_cotyoe, OptimizeLoadActivity.class));
        assertEquals("91", text(home, R.id.zhzuqtn_ecxnap_ccrdeuh));
        assertEquals("0MB", text(home, R.id.dplqsog_tcrqk_flhkw));
    }

    /** Without all-files access a tile asks first and opens the settings screen; the host hears the answer. */
    @Test
    public void allFilesAccessAnswerReachesTheHost() {
        // Reporting MODE_ERRORED for the manage-storage op makes the app's all-files check fail,
        // so the tile asks before opening anything.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app().getApplicationInfo().uid, app().getPackageName(), AppOpsManager.MODE_ERRORED);
        HomeCleanActivity home = home();
        home.findViewById(R.id.rglajy_cotyoe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ctbdx_nefg_spsw).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, ask.intent.getAction());
        // The settings screen must be started for a result with request code 1111 so its answer
        // comes back to the host's onActivityResult.
        assertEquals(1111, ask.requestCode);
        // A cancelled answer is expected to produce the refusal toast rather than open the tile's
        // screen.
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals("无法使用文件权限", ShadowToast.getTextOfLatestToast());
    }

    /** Each tile opens its screen; the storage tile is the junk scan, photos and short videos are file_type 2 and 3. */
    @Test
    public void tilesOpenTheirScreens() {
        HomeCleanActivity home = home();
        tile(home, R.id.tyhkjnt_dyafex, BoostProgressActivity.class);
        tile(home, R.id.tiuhn_tchbdl, StorageScanActivity.class);
        tile(home, R.id.ejpvt_fyzer, JunkScanActivity.class);
        // The default 0 makes a missing "file_type" extra fail the check instead of passing
        // silently.
        assertEquals(2, tile(home, R.id.elueid_nsyzh_emft, MediaCleanActivity.class).getIntExtra("file_type", 0));
        assertEquals(3, tile(home, R.id.mycdp_lvjfyy_aeoam, MediaCleanActivity.class).getIntExtra("file_type", 0));
        tile(home, R.id.oqeygpg_cinza, ScanActivity.class);
    }

    /** The optimisation raises the score step by step, stores it with the time and opens result 1. */
    @Test
    public void optimisationStoresScoreAndOpensResult() {
        OptimizeLoadActivity opt = start(tile(home(), R.id.rglajy_cotyoe, OptimizeLoadActivity.class), OptimizeLoadActivity.class);
        // 9000 ms is 90 steps of 100 ms, enough for the step-by-step score rise to finish on both
        // clocks.
        run(9000);
        assertEquals("优化完成", text(opt, R.id.upbfki_qebfatr));
        int score = SpUtils.INSTANCE.getInt("clear_opt_score");
        assertEquals(String.valueOf(score), text(opt, R.id.gamz_bbieh));
        assertTrue(score >= 77);
        // The stored time must lie within 2 s of the test's own clock reading, which proves it was
        // written during this run.
        assertTrue(System.currentTimeMillis() - SpUtils.INSTANCE.getLong("clear_opt_time", 0) < 2000);
        assertResult(opt, 1);
    }

    /** Junk clean: size dialog, a scan up to the size, back asks (agree stays, cancel leaves), clean empties it. */
    @Test
    public void junkCleanConfirmsThenCleansToResult() {
        HomeCleanActivity home = home();
        int size = AdConfig.getInstance().rubbish_size;
        home.findViewById(R.id.achkib_vlrwbbv_wggo).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(size), ((TextView) ask.findViewById(R.id.ceqvqyr_visodm_hgsxvp)).getText().toString());
        ask.findViewById(R.id.ctbdx_nefg_spsw).performClick();
        // The size dialog's button opens the clean screen for a result, so home can refresh when
        // it returns.
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(JunkCleanActivity.class.getName(), open.getComponent().getClassName());

        JunkCleanActivity left = start(open, JunkCleanActivity.class);
        // This first instance only checks the leave path: the second dialog button must finish it
        // before any scan runs.
        left.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.oatnk_qmda_uioqxzm).performClick();
        assertTrue(left.isFinishing());

        // A fresh instance from the same intent repeats the flow with the scan allowed to finish.
        JunkCleanActivity junk = start(open, JunkCleanActivity.class);
        run(10000);
        assertEquals("扫描完成", text(junk, R.id.tkrjtql_rszsvp_horzvc));
        assertEquals(String.valueOf(size), text(junk, R.id.dplqsog_tcrqk_flhkw));
        junk.onBackPressed();
        // The agree button here is the same one the size dialog used, and it must keep the screen
        // open.
        ShadowDialog.getLatestDialog().findViewById(R.id.ctbdx_nefg_spsw).performClick();
        assertFalse(junk.isFinishing());
        junk.findViewById(R.id.uxtrbhr_zalkn_lvxsv).performClick();
        assertEquals("垃圾清理中…", text(junk, R.id.tkrjtql_rszsvp_horzvc));
        run(6000);
        // The result carries the cleaned size divided by ten in integer division, e.g. size 457
        // gives 45. The shared rubbish_size must then be zero.
        assertEquals(size / 10, assertResult(junk, 2).getIntExtra("rubbishSize", -1));
        assertEquals(0, AdConfig.getInstance().rubbish_size);

        // Home never hears from the built activity, so the result is handed to it by hand with the
        // original intent.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, null);
        idle(600);
        assertEquals("0MB", text(home, R.id.dplqsog_tcrqk_flhkw));
        home.findViewById(R.id.achkib_vlrwbbv_wggo).performClick();
        // With rubbish_size at 0 the same button must refuse with a toast instead of opening the
        // dialog.
        assertEquals("暂无垃圾可清理", ShadowToast.getTextOfLatestToast());
    }

    /** A boost lowers the usage and opens result 3; a second one within ten minutes is refused. */
    @Test
    public void boostRunsAtMostOnceInTenMinutes() {
        HomeCleanActivity home = home();
        int usage = AdConfig.getInstance().speedup_size;
        Intent open = tile(home, R.id.tyhkjnt_dyafex, BoostProgressActivity.class);
        BoostProgressActivity boost = start(open, BoostProgressActivity.class);
        // 4500 ms of both clocks lets the boost run out and open result 3.
        run(4500);
        assertResult(boost, 3);
        int cut = usage - AdConfig.getInstance().speedup_size;
        // The shared usage figure must drop by 3 to 11 points.
        assertTrue(cut >= 3 && cut <= 11);

        shadowOf(home).receiveResult(open, Activity.RESULT_OK, null);
        idle(600);
        assertEquals(AdConfig.getInstance().speedup_size + "%已占用", text(home, R.id.wayyixm_bxpxzw));
        // Drains intents queued so far, so the null check below sees only what the second tap
        // starts.
        while (shadowOf(home).getNextStartedActivityForResult() != null) { }
        home.findViewById(R.id.tyhkjnt_dyafex).performClick();
        assertEquals("您的手机状态已经很好了待会再来加速吧", ShadowToast.getTextOfLatestToast());
        // No started intent proves the refused tap opened nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivityForResult());
    }

    /** WeChat clean counts down the size its scan found, then result 5; within five minutes it goes straight there. */
    @Test
    public void wechatCleanSkipsToResultWithinFiveMinutes() {
        HomeCleanActivity home = home();
        ScanActivity scan = start(tile(home, R.id.oqeygpg_cinza, ScanActivity.class), ScanActivity.class);
        int size = AdConfig.getInstance().wxSize;
        // The scan's size must fall in 60..149 and be shown as that number plus "MB".
        assertTrue(size >= 60 && size < 150);
        assertEquals(size + "MB", text(scan, R.id.dplqsog_tcrqk_flhkw));
        Intent next = next(scan);
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        AdActivity ad = start(next, AdActivity.class);
        // Only the looper is idled, so the countdown to "0" has to run on looper time and not on
        // the Rx clock.
        idle(3000);
        assertEquals("0", text(ad, R.id.tyqlxys_cdpuad));
        assertResult(ad, 5);

        // Lets tile()'s own wait pass, and the second scan then opens result 5 at once because the
        // first finished under five minutes before.
        idle(600);
        ScanActivity again = start(tile(home, R.id.oqeygpg_cinza, ScanActivity.class), ScanActivity.class);
        assertResult(again, 5);
    }

    /** The storage scan shows the used share and used/total of the data partition, then opens the three cleaners. */
    @Test
    public void storageScanShowsRealFiguresAndOpensCleaners() {
        // 16777216 blocks of 4096 bytes are 64 GB, and 4194304 free blocks are 16 GB, so 48 GB is
        // used, which is 75% of the data partition.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 4194304, 4194304);
        StorageScanActivity scan = start(new Intent().setClass(app(), StorageScanActivity.class), StorageScanActivity.class);
        assertEquals("75", text(scan, R.id.gamz_bbieh));
        assertEquals("已用/共：48.0GB/64.0GB", text(scan, R.id.yvmt_vozfx));
        assertEquals("扫描完成", text(scan, R.id.vypywf_yiqe));

        scan.findViewById(R.id.mcqlqx_lzvqcii_wmzyrtc).performClick();
        // next() pops each started intent, so every tap is checked against only the intent it
        // started.
        assertEquals(ApkCleanActivity.class.getName(), next(scan).getComponent().getClassName());
        scan.findViewById(R.id.niyiw_fmwsj).performClick();
        Intent media = next(scan);
        assertEquals(MediaCleanActivity.class.getName(), media.getComponent().getClassName());
        assertEquals(1, media.getIntExtra("file_type", 0));
        scan.findViewById(R.id.ubwp_xjpem).performClick();
        assertEquals(MusicCleanActivity.class.getName(), next(scan).getComponent().getClassName());
    }

    /** Only the .apk files on storage are listed, with name and size; the chosen one is deleted after the confirm. */
    @Test
    public void apkCleanDeletesTheChosenPackage() throws Exception {
        // 2048 bytes must show as "2.00KB". The .txt file and the second .apk check that filtering
        // and deletion touch only what they should.
        File a = put("Download/a.apk", 2048);
        File b = put("backup/b.apk", 10);
        File other = put("backup/c.txt", 10);
        ApkCleanActivity clean = start(new Intent(app(), ApkCleanActivity.class), ApkCleanActivity.class);
        RecyclerView list = clean.findViewById(R.id.hvntv_zjhj);
        // Two rows, because c.txt is left out even though it sits beside b.apk.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, R.id.bdktdik_bbudh, "a.apk");
        assertEquals("2.00KB", ((TextView) row.findViewById(R.id.hegxarr_vqbli)).getText().toString());

        row.performClick();
        assertEquals("已选择1个", text(clean, R.id.osvz_iwyy_djeyfg));
        confirmDelete(clean, "您勾选了1个文件，是否确认删除？");
        assertFalse(a.exists());
        assertTrue(b.exists() && other.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("已选择0个", text(clean, R.id.osvz_iwyy_djeyfg));
        // After the delete the latest dialog is expected to be a SimpleAgreeDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SimpleAgreeDialog);
    }

    /** Photos only for file_type 2; at most ten can be chosen, and exactly those ten are deleted. */
    @Test
    public void photoCleanDeletesAtMostTen() throws Exception {
        // Eleven photos, one over the limit, plus a video that file_type 2 must leave out of the
        // list.
        for (int i = 0; i < 11; i++) put("DCIM/p" + i + ".jpg", 100);
        File video = put("DCIM/v.mp4", 100);
        MediaCleanActivity clean = start(new Intent(app(), MediaCleanActivity.class).putExtra("file_type", 2), MediaCleanActivity.class);
        assertEquals("图片专清", text(clean, R.id.omdb_rlmgn_ppecduc));
        RecyclerView list = clean.findViewById(R.id.hvntv_zjhj);
        assertEquals(11, list.getAdapter().getItemCount());
        // The tall screen keeps all eleven rows bound, so every position has a view holder to
        // click.
        for (int i = 0; i < 11; i++) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        // The eleventh click goes over the limit of ten and must give a toast and leave the count
        // at 10.
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择10张", text(clean, R.id.osvz_iwyy_djeyfg));
        // Index 10 is the row refused by the limit. Its path is read before the delete changes the
        // adapter data.
        String kept = clean.getMAdapter().getData().get(10).getPath();

        confirmDelete(clean, "您勾选了10个文件，是否确认删除？");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(new File(kept).exists() && video.exists());
        // Exactly one .jpg must remain in DCIM, so nothing beyond the ten chosen was deleted.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "DCIM").list((d, n) -> n.endsWith(".jpg")).length);
    }

    /** With no audio the list is empty and delete is off; with audio, the chosen file is deleted. */
    @Test
    public void musicCleanDeletesTheChosenFile() throws Exception {
        MusicCleanActivity empty = start(new Intent(app(), MusicCleanActivity.class), MusicCleanActivity.class);
        // With no audio on storage the delete button must start disabled.
        assertFalse(empty.findViewById(R.id.qiuu_momym_yawt).isEnabled());
        assertEquals("已选择0个", text(empty, R.id.osvz_iwyy_djeyfg));

        // 3 * 1024 * 1024 bytes must show as "3.00MB", which is how row() finds this file among
        // the two.
        File one = put("Music/one.mp3", 3 * 1024 * 1024);
        File two = put("Music/two.m4a", 10);
        MusicCleanActivity clean = start(new Intent(app(), MusicCleanActivity.class), MusicCleanActivity.class);
        RecyclerView list = clean.findViewById(R.id.hvntv_zjhj);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, R.id.ekknk_lkxiyb_lsqezj, "3.00MB");
        row.performClick();
        assertEquals("已选择1个", text(clean, R.id.osvz_iwyy_djeyfg));
        confirmDelete(clean, "您勾选了1个文件，是否确认删除？");
        assertFalse(one.exists());
        assertTrue(two.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The junk scan counts down, then opens the clean result with its texts. */
    @Test
    public void junkScanEndsOnCleanResult() {
        JunkScanActivity scan = start(new Intent(app(), JunkScanActivity.class), JunkScanActivity.class);
        // The countdown runs on the looper, so 4000 ms of idling is expected to reach the result
        // without run().
        idle(4000);
        Intent result = next(scan);
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        // The scan must finish itself once it hands over, so back does not return to it.
        assertTrue(scan.isFinishing());
        CleanResultActivity done = start(result, CleanResultActivity.class);
        assertEquals("清理垃圾完成", text(done, R.id.omyewxm_hajfhye_efhfs));
        assertEquals("清理完成", text(done, R.id.fxok_sexsnn));
    }

    // ---- helpers

    private static HomeCleanActivity home() {
        // Each call builds a new dashboard activity, with nothing carried over from another call.
        return start(new Intent(app(), HomeCleanActivity.class), HomeCleanActivity.class);
    }

    /** Taps a dashboard tile and returns the intent of the screen it opened for a result. */
    private static Intent tile(HomeCleanActivity home, int id, Class<?> screen) {
        // Waits 600 ms of looper time first, then drains the intent queue so the intent read after
        // the click is the one this tile started. A tap that starts nothing fails with a
        // NullPointerException.
        idle(600);
        while (shadowOf(home).getNextStartedActivityForResult() != null) { }
        home.findViewById(id).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void returnFrom(HomeCleanActivity home, Intent opened) {
        // Delivers RESULT_OK to the host's onActivityResult for the intent the tile opened.
        // idle(0) then runs whatever the host posts in reply.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, null);
        idle(0);
    }

    /**
     * Pops the next plain start, not a start for a result. It must be ResultActivity with
     * "from_statu" equal to from, and the screen must be finishing. The default 0 makes a missing
     * extra fail.
     */
    private static Intent assertResult(Activity activity, int from) {
        Intent intent = next(activity);
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(from, intent.getIntExtra("from_statu", 0));
        assertTrue(activity.isFinishing());
        return intent;
    }

    /** Moves the timers and the main looper on together, in small steps. */
    private void run(long ms) {
        // Steps in 100 ms chunks, rounding up, so run(9000) is 90 steps. Rx timers and looper
        // delays each fire in their own step, which lets a chain that passes between them keep
        // moving.
        for (long t = 0; t < ms; t += 100) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            idle(100);
        }
    }

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> cls) {
        // setup() runs create, start, resume and makes the window visible. idle(0) then runs the
        // tasks posted during those callbacks.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return activity;
    }

    private static void idle(long ms) {
        // The main looper is paused in this mode, so posted and delayed work only runs here, up to
        // ms of shadow clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent next(Activity activity) {
        // Removes the intent from the shadow's queue, so each intent can be read once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File put(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes and replaces any file already at the path.
            out.write(new byte[size]);
        }
        return file;
    }

    private static View row(RecyclerView list, int textId, String text) {
        // Searches only the attached child views, which are the rows currently laid out, not the
        // whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(textId)).getText().toString())) return child;
        }
        throw new AssertionError("no row " + text);
    }

    private static void confirmDelete(Activity activity, String prompt) {
        activity.findViewById(R.id.qiuu_momym_yawt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(prompt, ((TextView) dialog.findViewById(R.id.rqkfy_qhjm_idymhlc)).getText().toString());
        // Taps the confirming button that the size and back dialogs also use, then idles so the
        // deletion and list refresh have run before the asserts.
        dialog.findViewById(R.id.ctbdx_nefg_spsw).performClick();
        idle(0);
    }
}
