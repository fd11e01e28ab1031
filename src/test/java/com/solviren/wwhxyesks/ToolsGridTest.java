/*
 * A Robolectric test that clicks every button of the menu grid. For each, it checks the started
 * screen's class and its "type" extra, then the date stored in the cache. It then checks the
 * anti-freeloader button's guard, which reads the device count in AdConfig: with none counted it
 * only toasts, and with some it starts the scan screen.
 */
package com.solviren.wwhxyesks;

import static com.solviren.wwhxyesks.ToolsTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import com.data.store.AdConfig;
import com.lq.wifi.straining.R;
import com.solviren.wwhxyesks.activity.MenuActivity;
import com.toolkit.utils.CacheStore;
import com.toolkit.utils.DateUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsGridTest {
    @Test
    public void gridButtonsOpenTheirScreens() {
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        String p = "com.solviren.wwhxyesks.activity.";
        // Each row holds the button id, the expected class and the expected "type" extra. -1 is
        // the default read back when the intent carries no type, as for every screen except the
        // speed tests' 1 to 3.
        Object[][] rows = {
            {R.id.qwtrl_apyd_vqgiq, p + "AppListActivity", -1},
            {R.id.iovoqym_twyl_ncgis, p + "HomeActivity", -1},
            {R.id.xzwtybl_upngeg_tlzv, p + "RiskAppListActivity", -1},
            {R.id.vxrgv_ftihfw_cwxnau, "com.sellemex.result.ScanProgressActivity", -1},
            {R.id.dyzb_tsjgmx, "com.sellemex.result.LoadingActivity", -1},
            {R.id.seip_mlltj, p + "SpeedTestActivity", 1},
            {R.id.blvkc_trsve, p + "SpeedTestActivity", 2},
            {R.id.byyb_kglj, p + "SpeedTestActivity", 3},
        };
        for (Object[] r : rows) {
            click(a, (Integer) r[0]);
            Intent i = next();
            assertEquals(r[1], i.getComponent().getClassName());
            // next() removes each started intent, so every click is matched to its own intent and
            // not to an earlier one.
            assertEquals(r[2], i.getIntExtra("type", -1));
        }
        // After the clicks, the cache key holds today's date as DateUtils formats it.
        assertEquals(DateUtils.INSTANCE.getTodayTime(), CacheStore.getInstance().getString("xhzqHand", null));

        // The anti-freeloader button opens its scan only when the Wi-Fi tab has counted devices.
        AdConfig.getInstance().device_size = 0;
        click(a, R.id.cbzfmob_gfvowqr);
        assertNull(next());
        assertEquals("暂无蹭网设备", ShadowToast.getTextOfLatestToast());
        AdConfig.getInstance().device_size = 3;
        // 600 ms of looper time pass before the same button is clicked again with a count of 3.
        pass(600);
        click(a, R.id.cbzfmob_gfvowqr);
        assertEquals("com.sellemex.result.AnimatedLoadingActivity", nextClass());
    }
}
