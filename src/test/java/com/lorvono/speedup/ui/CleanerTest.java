package com.lorvono.speedup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lq.wifi.straining.R;
import com.quararo.clean.CleanResultActivity;
import com.quararo.clean.JunkScanActivity;
import com.ui.dialog.SimpleAgreeDialog;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The cleaner's jobs, screen by screen, with the io work run in place and the timers on a test clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CleanerTest {
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void schedulers() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The storage scan shows the used share and used/total of the data partition, then opens the three cleaners. */
    @Test
    public void storageScanShowsRealFiguresAndOpensCleaners() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 4194304, 4194304);
        StorageScanActivity scan = start(new Intent().setClass(app(), StorageScanActivity.class), StorageScanActivity.class);
        assertEquals("75", text(scan, R.id.gamz_bbieh));
        assertEquals("已用/共：48.0GB/64.0GB", text(scan, R.id.yvmt_vozfx));
        assertEquals("扫描完成", text(scan, R.id.vypywf_yiqe));

        scan.findViewById(R.id.mcqlqx_lzvqcii_wmzyrtc).performClick();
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
        File a = put("Download/a.apk", 2048);
        File b = put("backup/b.apk", 10);
        File other = put("backup/c.txt", 10);
        ApkCleanActivity clean = start(new Intent(app(), ApkCleanActivity.class), ApkCleanActivity.class);
        RecyclerView list = clean.findViewById(R.id.hvntv_zjhj);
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
        assertTrue(ShadowDialog.getLatestDialog() instanceof SimpleAgreeDialog);
    }

    /** Photos only for file_type 2; at most ten can be chosen, and exactly those ten are deleted. */
    @Test
    public void photoCleanDeletesAtMostTen() throws Exception {
        for (int i = 0; i < 11; i++) put("DCIM/p" + i + ".jpg", 100);
        File video = put("DCIM/v.mp4", 100);
        MediaCleanActivity clean = start(new Intent(app(), MediaCleanActivity.class).putExtra("file_type", 2), MediaCleanActivity.class);
        assertEquals("图片专清", text(clean, R.id.omdb_rlmgn_ppecduc));
        RecyclerView list = clean.findViewById(R.id.hvntv_zjhj);
        assertEquals(11, list.getAdapter().getItemCount());
        for (int i = 0; i < 11; i++) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择10张", text(clean, R.id.osvz_iwyy_djeyfg));
        String kept = clean.getMAdapter().getData().get(10).getPath();

        confirmDelete(clean, "您勾选了10个文件，是否确认删除？");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(new File(kept).exists() && video.exists());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "DCIM").list((d, n) -> n.endsWith(".jpg")).length);
    }

    /** With no audio the list is empty and delete is off; with audio, the chosen file is deleted. */
    @Test
    public void musicCleanDeletesTheChosenFile() throws Exception {
        MusicCleanActivity empty = start(new Intent(app(), MusicCleanActivity.class), MusicCleanActivity.class);
        assertFalse(empty.findViewById(R.id.qiuu_momym_yawt).isEnabled());
        assertEquals("已选择0个", text(empty, R.id.osvz_iwyy_djeyfg));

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
        idle(4000);
        Intent result = next(scan);
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(scan.isFinishing());
        CleanResultActivity done = start(result, CleanResultActivity.class);
        assertEquals("清理垃圾完成", text(done, R.id.omyewxm_hajfhye_efhfs));
        assertEquals("清理完成", text(done, R.id.fxok_sexsnn));
    }

    // ---- helpers

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File put(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static View row(RecyclerView list, int textId, String text) {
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
        dialog.findViewById(R.id.ctbdx_nefg_spsw).performClick();
        idle(0);
    }
}
