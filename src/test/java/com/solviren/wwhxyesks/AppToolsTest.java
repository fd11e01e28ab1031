/*
 * Robolectric tests of the installed-app list, the risk scan and the speed-test screens. The
 * package list is fed by install, which adds fake packages to the shadow package manager. row
 * forces a layout pass so the RecyclerView creates row views that the tests can click into and
 * read. Delayed steps, such as the scan's 3 s and the timing's 1.5 s, are reached by advancing the
 * main looper's clock with pass.
 */
package com.solviren.wwhxyesks;

import static com.solviren.wwhxyesks.ToolsTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.lq.wifi.straining.R;
import com.solviren.wwhxyesks.activity.AppListActivity;
import com.solviren.wwhxyesks.activity.RiskAppListActivity;
import com.solviren.wwhxyesks.activity.SpeedTestActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppToolsTest {
    /**
     * A RecyclerView creates no child views until it is measured and laid out. Measuring with 0
     * specs and laying out in a 1080x4000 box gives the first rows room. After that,
     * findViewByPosition can return the view for the position, or null if that row fell outside
     * the laid-out area.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void uninstallAsksThenOpensTheSystemUninstall() {
        install("com.example.notes", "Notes");
        AppListActivity a = Robolectric.buildActivity(AppListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.efnaifl_sajrey_mwgzaia);
        // Only the package installed above is listed, so there is exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        View r = row(list, 0);
        assertEquals("Notes", ((android.widget.TextView) r.findViewById(R.id.bdktdik_bbudh)).getText().toString());
        click(r, R.id.tv_uninstall);
        // Clicking uninstall first shows a confirmation dialog, so no activity has been started
        // yet.
        assertNull(next());
        ShadowDialog.getLatestDialog().findViewById(R.id.ctbdx_nefg_spsw).performClick();
        // Confirming starts the system uninstaller: ACTION_DELETE with a "package:" URI naming the
        // app.
        Intent i = next();
        assertEquals(Intent.ACTION_DELETE, i.getAction());
        assertEquals("package:com.example.notes", i.getDataString());
    }

    @Test
    public void riskScanListsTheAppsAfterThreeSeconds() {
        install("com.example.a", "A");
        install("com.example.b", "B");
        RiskAppListActivity a = Robolectric.buildActivity(RiskAppListActivity.class).setup().get();
        // Right after setup this view is hidden. After 3 s of looper time the scanning view hides,
        // and both installed packages are counted and listed.
        assertEquals(View.GONE, a.findViewById(R.id.pwxn_xgmimy).getVisibility());
        pass(3000);
        assertEquals(View.GONE, a.findViewById(R.id.dohj_ovqar).getVisibility());
        assertEquals("共发现2个风险应用", text(a, R.id.hakajk_nbvsyiu));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.bamgyqf_pcddqw)).getAdapter().getItemCount());
    }

    @Test
    public void speedTestsMeasureOnlyInstalledApps() {
        install("com.taobao.taobao", "淘宝");
        String[] titles = {"购物测速", "视频测速", "游戏测速"};
        // The row counts per type are fixed lists, 12, 13 and 12, and don't depend on what is
        // installed; installs only decide which rows can be measured.
        int[] counts = {12, 13, 12};
        for (int type = 1; type <= 3; type++) {
            // The "type" extra picks title and list; types 1 to 3 index the arrays at type - 1.
            SpeedTestActivity a = Robolectric.buildActivity(SpeedTestActivity.class,
                    new Intent().putExtra("type", type)).setup().get();
            assertEquals(titles[type - 1], text(a, R.id.omdb_rlmgn_ppecduc));
            assertEquals(counts[type - 1], ((RecyclerView) a.findViewById(R.id.efnaifl_sajrey_mwgzaia)).getAdapter().getItemCount());
        }
        SpeedTestActivity a = Robolectric.buildActivity(SpeedTestActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = a.findViewById(R.id.efnaifl_sajrey_mwgzaia);
        // Row 1 stands for the package installed above. After 1.5 s of looper time its label shows
        // a timing such as "23.45ms": digits, a point, two decimals and "ms".
        click(row(list, 1), R.id.tsla_iizn_ddklmh);
        pass(1500);
        String shown = ((android.widget.TextView) row(list, 1).findViewById(R.id.bcfyi_eksfz)).getText().toString();
        assertTrue(shown, shown.matches("\\d+\\.\\d\\dms"));
        // 拼多多 is not installed: a toast tells so and the row keeps its placeholder.
        click(row(list, 0), R.id.tsla_iizn_ddklmh);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("-ms", ((android.widget.TextView) row(list, 0).findViewById(R.id.bcfyi_eksfz)).getText().toString());
    }
}
