/*
 * Robolectric tests of the network speed feature: a measured run against the local StubServer, the
 * full-screen test reached from the Wi-Fi guard's result screen, a recreated screen, and the
 * history list. A run does its work in real time while its results arrive as tasks on the paused
 * main looper, so await and pass move both clocks together. The tests read and write shared
 * singletons: NetSpeedHistory.INSTANCE holds saved runs and AdConfig holds the last download
 * speed. The first test's count of one saved run assumes the history starts empty.
 */
package com.zennora.home.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.data.store.AdConfig;
import com.lorvono.speedup.ui.ResultActivity;
import com.lq.wifi.straining.R;
import com.sellemex.result.NetSpeedActivity;
import com.sellemex.result.NetworkResultActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.stub.server.StubServer;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NetSpeedTest {

    /** Lets real and looper time pass together until the condition holds (at most 30 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        // Polls every 100 ms for up to 300 rounds, that is 30 s, and stops at the first true. The
        // assert after the loop fails the test on timeout.
        for (int i = 0; i < 300 && !done.call(); i++) pass(100);
        assertTrue(done.call());
    }

    public static void pass(int ms) throws InterruptedException {
        // The real sleep lets threads outside the looper make progress.
        Thread.sleep(ms);
        // Moves the paused looper's clock forward by the same amount and runs the tasks that fall
        // due, so delayed posts fire as they would on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Start measures the delay and a real download from the server stand-in, shows them and saves them. */
    @Test
    public void measuresDelayAndDownloadAndSavesThem() throws Exception {
        // Starts the local server that the run measures against; the download assertions depend on
        // it answering.
        StubServer.start();
        NetSpeedActivity activity = Robolectric.buildActivity(NetSpeedActivity.class).setup().get();
        // Runs the tasks posted during setup before the click, so the start button acts on a ready
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        // This button both starts and stops a run, as the second half of the test shows.
        activity.findViewById(R.id.dhido_hhogkr).performClick();
        // A saved entry marks the end of the run, because results are written only after the
        // measurement completes.
        await(() -> !NetSpeedHistory.INSTANCE.getHistoryList().isEmpty());

        WifiInfo2 saved = NetSpeedHistory.INSTANCE.getHistoryList().get(0);
        String down = ((TextView) activity.findViewById(R.id.slhdt_offhp_rnlltdm)).getText().toString();
        String ping = ((TextView) activity.findViewById(R.id.eooyucj_tsvw)).getText().toString();
        System.out.println("speed test: ping " + ping + " ms, download " + down + " MB/s");
        // The saved record must hold exactly the strings on screen: download text in getDownSpeed
        // and ping text in getNds.
        assertEquals(down, saved.getDownSpeed());
        assertEquals(ping, saved.getNds());
        assertTrue(Float.parseFloat(down) > 0);
        assertTrue(Integer.parseInt(ping) > 0);
        // AdConfig keeps the last download speed as a float; 0.001 absorbs rounding between it and
        // the text.
        assertEquals(Float.parseFloat(down), AdConfig.getInstance().getTestNet(), 0.001);

        // A second run stopped on demand saves nothing and puts the button back to start.
        ImageView button = activity.findViewById(R.id.dhido_hhogkr);
        // Starts a second run, gives it 1.5 s to get under way, then stops it.
        button.performClick();
        pass(1500);
        button.performClick();
        // The 5 s wait gives a run that was not really stopped time to save; a count still at 1
        // shows the stopped run saved nothing.
        pass(5000);
        assertEquals(1, NetSpeedHistory.INSTANCE.getHistoryList().size());
        // Checks the icon by the resource it was created from, which shows the button went back to
        // its start state.
        assertEquals(R.mipmap.xyxmudo_pouo_nrqh, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    /** The Wi-Fi guard's result opens the full-screen test, which runs by itself and opens the speed result; a start within 5 minutes goes straight there. */
    @Test
    public void fullScreenTestOpensItsResult() throws Exception {
        StubServer.start();
        // The extra selects which result ResultActivity shows; the test uses this value as it
        // stands.
        ResultActivity guard = Robolectric.buildActivity(ResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("from_statu", 8)).setup().get();
        guard.findViewById(R.id.fzkvkd_ebyekn).performClick();
        // Builds the test screen from the intent the guard started, so it receives the guard's
        // extras.
        SpeedTestActivity test = Robolectric.buildActivity(SpeedTestActivity.class, shadowOf(guard).getNextStartedActivity()).setup().get();
        // The screen finishes itself when its run ends; the test waits for that.
        await(test::isFinishing);
        assertTrue(Integer.parseInt(((TextView) test.findViewById(R.id.eooyucj_tsvw)).getText().toString()) > 0);
        Intent intent = shadowOf(test).getNextStartedActivity();
        NetworkResultActivity result = Robolectric.buildActivity(NetworkResultActivity.class, intent).setup().get();
        float speed = AdConfig.getInstance().getTestNet();
        assertTrue(speed > 0);
        // The result screen shows the stored speed followed by "MB/S".
        assertEquals(speed + "MB/S", ((TextView) result.findViewById(R.id.pngctcz_wyxuba_eryym)).getText().toString());
        // The measured speed varies, so the regex accepts any of the five bandwidth tiers the
        // label can name.
        assertTrue(((TextView) result.findViewById(R.id.cvwldc_rmocn)).getText().toString().matches("相当于(50|100|200|500|1000)MB带宽"));

        // Built without the guard's intent, so only the result stored moments ago can send it
        // straight to the result screen.
        SpeedTestActivity again = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(NetworkResultActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Recreated on a configuration change, the screen keeps one speed test, not two. */
    @Test
    public void recreatedScreenKeepsOneTest() {
        // recreate() destroys and rebuilds the activity as a configuration change does. The
        // fragment manager restores its fragments, so adding the fragment again on every create
        // would leave two.
        NetSpeedActivity activity = Robolectric.buildActivity(NetSpeedActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SpeedTestFragment).count());
    }

    /** The history lists at most 20 tests, newest first; a row opens its result; clear empties it after confirming. */
    @Test
    public void historyListsOpensAndClears() {
        // Adds 21 entries to overflow the cap of 20. Entry i has time 10:(10+i), download "i.00"
        // and ping "i", so times run from 10:11 to 10:31.
        for (int i = 1; i <= 21; i++) {
            WifiInfo2 test = new WifiInfo2();
            test.setCreateTime("2024-01-01 10:" + (10 + i));
            test.setDownSpeed(i + ".00");
            test.setNds("" + i);
            NetSpeedHistory.INSTANCE.addNetSpeed(test);
        }
        NetSpeedHistoryActivity activity = Robolectric.buildActivity(NetSpeedHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hvntv_zjhj);
        // A RecyclerView creates no child rows until it is measured and laid out. A 4000 px tall
        // layout leaves room for the rows read below.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        assertEquals(20, list.getAdapter().getItemCount());
        // The top row is the last entry added (i = 21, 10:31), which shows the newest-first order.
        assertEquals("2024-01-01 10:31", ((TextView) list.getChildAt(0).findViewById(R.id.zldii_wknlbae)).getText().toString());

        // Row 1 is entry i = 20, so the result screen must show "20.00" and "20". Entry 1 was
        // dropped by the cap.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        NetResultActivity result = Robolectric.buildActivity(NetResultActivity.class, intent).setup().get();
        assertEquals("20.00", ((TextView) result.findViewById(R.id.slhdt_offhp_rnlltdm)).getText().toString());
        assertEquals("20", ((TextView) result.findViewById(R.id.eooyucj_tsvw)).getText().toString());

        // Opens the clear dialog; its confirm button empties the history, after which the clear
        // button hides.
        activity.findViewById(R.id.vokaryi_wpfw).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pmehdztno_lonbll).performClick();
        assertTrue(NetSpeedHistory.INSTANCE.getHistoryList().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.vokaryi_wpfw).getVisibility());
    }
}
