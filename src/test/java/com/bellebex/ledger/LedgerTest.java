/*
 * Robolectric tests that drive MonthBillFragment in a bare FragmentActivity, with bills entered
 * through BillEditActivity's own views. A bill is added as a user would add one: editor taps the
 * tab and builds the activity from the intent the host recorded, press types on the calculator
 * pad, and back returns the editor's result so the tab refreshes. rows reads the list into strings
 * so whole lists can be compared, while swipeDelete, showMonth and pull cover the other gestures.
 * idle runs after every step so posted work settles.
 */
package com.bellebex.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.bellebex.ledger.data.BillDataStore;
import com.lq.wifi.straining.R;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The ledger tab hosted as MainActivity hosts it, with bills entered through BillEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest {
    private FragmentActivity host;
    private MonthBillFragment tab;
    /**
     * The intent of the last editor opened, which back needs to match that editor's result to its
     * request.
     */
    private Intent started;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new MonthBillFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
    }

    private static void idle() {
        // Moves the paused main looper's clock one second ahead, so work posted with a delay up to
        // that runs before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String income() {
        return text(tab.requireView(), R.id.tujfxai_fwgjbo);
    }

    private String expense() {
        return text(tab.requireView(), R.id.reofi_nxsbp);
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Taps the add button or a bill row and opens the editor that the tab starts. */
    private BillEditActivity editor(int id, View root) {
        click(root, id);
        // The tab starts the editor for a result, so the intent is taken from that record and kept
        // in started for back.
        started = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(BillEditActivity.class, started).setup().get();
    }

    /** Keys: digits, '.', '+', '-', '<' delete, '=' the 完成/= key. */
    private void press(BillEditActivity e, String keys) {
        int[] digits = {R.id.vwee_rpgklrt, R.id.pmxzv_qqrvt_zrnq, R.id.uuylk_zxmvhvp, R.id.dzpyc_nbzfr,
                R.id.gqbsni_xcumqf_igcerh, R.id.uuhv_xodqig, R.id.spbl_psbl_fkqxhu, R.id.ebodt_ynfejh_autr,
                R.id.itigu_dphtmov, R.id.ooubxkl_fhlwb};
        for (char c : keys.toCharArray()) {
            // Any other character indexes digits by its offset from '0', so only 0 to 9 are valid
            // there.
            int id = c == '.' ? R.id.hjujgkt_etpwh_miomazv : c == '+' ? R.id.qvgs_mgym : c == '-' ? R.id.xqbrp_svtnf_obbnv
                    : c == '<' ? R.id.rfzx_nymfiw : c == '=' ? R.id.bstlogx_motw : digits[c - '0'];
            click(e.getWindow().getDecorView(), id);
        }
    }

    /** Hands the editor's result back to the tab, as the system does when the editor finishes. */
    private void back(BillEditActivity e) {
        assertTrue(e.isFinishing());
        // Delivers the editor's result code and data to the host under the recorded request, as if
        // the editor had returned.
        shadowOf(host).receiveResult(started, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        idle();
    }

    /** Adds a bill, of today or of March {@code day}, 2020: the category, the keys (ending with '='), a remark. */
    private void add(boolean income, int category, String keys, String remark, int day) {
        BillEditActivity e = editor(R.id.lvcsah_ilzx_ipwkfm, tab.requireView());
        // Only income bills tap this; expense bills rely on the editor's starting state.
        if (income) click(e.getWindow().getDecorView(), R.id.xnpxpfy_zzwt_mdrilto);
        click(e.getWindow().getDecorView(), category);
        ((TextView) e.findViewById(R.id.odtkbgv_kksrh_isjty)).setText(remark);
        // A day of 0 leaves the editor's date alone, so the bill lands on today.
        if (day > 0) {
            click(e.getWindow().getDecorView(), R.id.abssrof_nece_zwgt);
            pickDate(2020, 3, day);
        }
        // Keys come last because the closing '=' saves and finishes the editor.
        press(e, keys);
        back(e);
    }

    private void add(boolean income, int category, String keys, String remark) {
        add(income, category, keys, remark, 0);
    }

    /** Picks a month with the tab's month chooser. */
    private void showMonth(int year, int month) {
        // The month chooser uses the date picker; the day is fixed at 1 since only year and month
        // are read.
        click(tab.requireView(), R.id.igcpqkn_muavry_iywktsc);
        pickDate(year, month, 1);
    }

    private RecyclerView list() {
        return tab.requireView().findViewById(R.id.qjkclm_pvqop_xeinp);
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows shown: a day header as "H:date", a bill as "name amount remark". */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            View r = row(i);
            // A row holding the header's date view is a day header. Any other row is read as name,
            // signed amount and remark joined by single spaces, so an empty remark leaves a
            // trailing space, as in "交通 -30 ".
            out.add(r.findViewById(R.id.qkkh_stpgcsx_uocvd) != null ? "H:" + text(r, R.id.qkkh_stpgcsx_uocvd)
                    : text(r, R.id.bdktdik_bbudh) + " " + text(r, R.id.pgbn_vaswbg_wlobz) + " " + text(r, R.id.phtd_enbgjn_oaplt));
        }
        return out;
    }

    /** Swipes a row open, taps its "删除" menu item and answers the confirmation with 删除 or 取消. */
    private void swipeDelete(int position, boolean confirm) {
        ViewGroup menu = row(position).findViewById(R.id.swipe_right);
        // The first child of the swipe_right menu is the delete item; it is clicked directly, with
        // no swipe gesture.
        menu.getChildAt(0).performClick();
        idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        // Delete asks first, and the test requires that to be a showing DeleteConfirmDialog.
        assertTrue(asked instanceof DeleteConfirmDialog && asked.isShowing());
        asked.findViewById(confirm ? R.id.gddb_xgyjmi_rxbljpf : R.id.oatnk_qmda_uioqxzm).performClick();
        idle();
        assertFalse(asked.isShowing());
    }

    private void swipeDelete(int position) {
        swipeDelete(position, true);
    }

    private String today(String pattern) {
        // Formats the current date in the default time zone, so expectations follow the day the
        // test runs.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void monthViewShowsEnteredBillsByDayWithTheirSums() {
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.pmtzbg_treac).getVisibility());
        assertEquals(today("yyyy"), text(tab.requireView(), R.id.dihbx_fvdmzw));
        assertEquals(today("MM"), text(tab.requireView(), R.id.twswof_mijpsvq_tordyk));

        add(false, R.id.hikd_lygpwi, "12.5=", "午饭");
        add(false, R.id.wwdvqf_gyydxc, "30=", "");
        add(true, R.id.wuujka_crljoxn_sosuwv, "100=", "");

        assertEquals("100", income());
        // 12.5 + 30 = 42.5 of expense; the 100 of income is summed apart.
        assertEquals("42.5", expense());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.pmtzbg_treac).getVisibility());
        assertEquals(List.of("H:" + today("MM月dd日"), "餐饮 -12.5 午饭", "交通 -30 ", "工资 100 "), rows());
        View header = row(0);
        // The day header carries its own sums, equal to the month totals here because all bills
        // share one day.
        assertEquals("收入：100", text(header, R.id.skeoul_oqmn_liexbx));
        assertEquals("支出：42.5", text(header, R.id.pdzhy_knov_ncxi));
    }

    @Test
    public void swipeDeleteOfABillAndOfADayTakesTheirAmountsFromTheTotals() {
        add(false, R.id.hikd_lygpwi, "20=", "");
        add(false, R.id.fwkqmk_qyrtz_thbp, "5=", "");
        add(true, R.id.rxudjk_eebyr_jkkxomp, "50=", "");

        // Cancelling the confirmation leaves rows and totals unchanged.
        swipeDelete(1, false);
        assertEquals(List.of("H:" + today("MM月dd日"), "餐饮 -20 ", "零食 -5 ", "兼职 50 "), rows());
        assertEquals("25", expense());
        assertEquals("50", income());

        // Position 1 is the 餐饮 bill of 20, so expense drops from 25 to 5 and income stays 50.
        swipeDelete(1);
        assertEquals(List.of("H:" + today("MM月dd日"), "零食 -5 ", "兼职 50 "), rows());
        assertEquals("5", expense());
        assertEquals("50", income());

        // Position 0 is the day header; deleting it takes its bills too, leaving an empty list and
        // both totals at 0.
        swipeDelete(0);
        assertEquals("0", expense());
        assertEquals("0", income());
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void tappingABillEditsItInPlace() {
        add(false, R.id.hikd_lygpwi, "20=", "早饭");
        add(false, R.id.cgquw_lhqvx, "80=", "");

        // Row 1 is the 餐饮 bill of 20 with remark 早饭; tapping it opens the editor loaded with that
        // bill.
        BillEditActivity e = editor(R.id.sayvhfu_grtvhlu, row(1));
        assertEquals("20", text(e.getWindow().getDecorView(), R.id.ckyjfav_fdchzo));
        assertEquals("早饭", text(e.getWindow().getDecorView(), R.id.odtkbgv_kksrh_isjty));
        assertTrue(((RadioButton) e.findViewById(R.id.hikd_lygpwi)).isChecked());
        press(e, "35=");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        back(e);

        assertEquals(List.of("H:" + today("MM月dd日"), "餐饮 -35 早饭", "服饰 -80 "), rows());
        // 35 + 80 = 115: the old 20 was replaced, not added to.
        assertEquals("115", expense());
    }

    @Test
    public void calculatorKeys() {
        BillEditActivity e = editor(R.id.lvcsah_ilzx_ipwkfm, tab.requireView());
        View v = e.getWindow().getDecorView();
        click(v, R.id.hikd_lygpwi);
        press(e, "12+3");
        assertEquals("12+3", text(v, R.id.ckyjfav_fdchzo));
        assertEquals("=", text(v, R.id.bstlogx_motw));
        press(e, "=");
        // = evaluates 12+3 to 15 with two decimals and turns the key back to 完成, so the next press
        // would save.
        assertEquals("15.00", text(v, R.id.ckyjfav_fdchzo));
        assertEquals("完成", text(v, R.id.bstlogx_motw));
        press(e, "-5+");
        // An operator after a full expression evaluates it first: 15.00-5 becomes 10.00, and the
        // new + is appended.
        assertEquals("10.00+", text(v, R.id.ckyjfav_fdchzo));
        // Deleting the operator leaves a plain amount, which the next press saves.
        press(e, "<");
        assertEquals("完成", text(v, R.id.bstlogx_motw));
        press(e, "=");
        back(e);
        assertEquals("10.00", expense());

        // In edit mode an operator as the first key extends the loaded amount.
        e = editor(R.id.sayvhfu_grtvhlu, row(1));
        // Row 1 is the 10.00 bill; +5= makes 15.00, and the second = saves it.
        press(e, "+5=");
        assertEquals("15.00", text(e.getWindow().getDecorView(), R.id.ckyjfav_fdchzo));
        press(e, "=");
        back(e);
        assertEquals("15.00", expense());
    }

    @Test
    public void anEmptyAmountIsNotSaved() {
        BillEditActivity e = editor(R.id.lvcsah_ilzx_ipwkfm, tab.requireView());
        click(e.getWindow().getDecorView(), R.id.hikd_lygpwi);
        // "0." counts as zero, so = refuses to save and the editor stays open.
        press(e, "0.=");
        assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        assertNull(BillDataStore.getInstance().getDataList("billInfoList"));
    }

    @Test
    public void billAndDayIdsStayUniqueAfterADelete() {
        add(false, R.id.hikd_lygpwi, "1=", "a");
        add(false, R.id.hikd_lygpwi, "2=", "b");
        add(false, R.id.hikd_lygpwi, "4=", "c");
        // Position 1 is a. Then d is added after the delete and removed from position 3, which
        // must leave only b and c, summing to 6.
        swipeDelete(1);
        add(false, R.id.hikd_lygpwi, "8=", "d");
        swipeDelete(3);
        assertEquals(List.of("H:" + today("MM月dd日"), "餐饮 -2 b", "餐饮 -4 c"), rows());
        assertEquals("6", expense());

        add(false, R.id.hikd_lygpwi, "1=", "", 10);
        add(false, R.id.hikd_lygpwi, "2=", "", 20);
        showMonth(2020, 3);
        // March 2020 shows H:03月20日, 2, H:03月10日, 1, newer day first, so position 2 is the March
        // 10 header and its day goes.
        swipeDelete(2);
        add(false, R.id.hikd_lygpwi, "4=", "", 5);
        assertEquals(List.of("H:03月20日", "餐饮 -2 ", "H:03月05日", "餐饮 -4 "), rows());
        // Position 3 is the bill of 4; once it goes, the March 5 header goes too, so a day with no
        // bills is not shown.
        swipeDelete(3);
        assertEquals(List.of("H:03月20日", "餐饮 -2 "), rows());
        assertEquals("2", expense());
    }

    private void pickDate(int year, int month, int day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so month - 1 turns the tests' 1-based month into the
        // picker's.
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void monthChangeByPickerAndPulls() {
        add(false, R.id.hikd_lygpwi, "7=", "");
        add(false, R.id.hikd_lygpwi, "9=", "", 15);
        assertEquals("7", expense());

        showMonth(2020, 3);
        assertEquals("2020", text(tab.requireView(), R.id.dihbx_fvdmzw));
        assertEquals("03", text(tab.requireView(), R.id.twswof_mijpsvq_tordyk));
        assertEquals("9", expense());
        assertEquals(List.of("H:03月15日", "餐饮 -9 "), rows());

        showMonth(2020, 4);
        assertEquals("0", expense());
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.pmtzbg_treac).getVisibility());

        // Dragging up from April 2020 shows March again, with its 9.
        pull(-1);
        assertEquals("03", text(tab.requireView(), R.id.twswof_mijpsvq_tordyk));
        assertEquals("9", expense());
        // Dragging down then shows the current month, with its bill of 7.
        pull(1);
        assertEquals(today("MM"), text(tab.requireView(), R.id.twswof_mijpsvq_tordyk));
        assertEquals("7", expense());
    }

    /** Drags the list 300dp down (1) or up (-1) and lets go. */
    private void pull(int direction) {
        View layout = tab.requireView().findViewById(R.id.gsbffi_yxzjmxd_tbrcf);
        // d is 300dp in pixels, signed by direction; starting at mid-height leaves room to move
        // either way.
        float y = layout.getHeight() / 2f, d = direction * 300 * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + d / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y + d, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y + d, 0));
        idle();
        // The frame drawn after the list's slide-in ends it, which enables the pulls again.
        Animation slide = list().getAnimation();
        // getTransformation at the current animation time does what that frame would; with no
        // animation set, there is nothing to end.
        if (slide != null) slide.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        idle();
    }
}
