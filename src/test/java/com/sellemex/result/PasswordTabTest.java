/*
 * Exercises the saved-password list fragment inside a bare FragmentActivity, with the JSON array
 * under the password_list key in SpUtils as the shared state. Tests seed that state with store(),
 * open the tab and drive PasswordEditActivity through the intent the tab fires. They read the
 * store back with Gson, then replay the editor's result so the tab reloads. Work posted by clicks
 * runs only when idle() advances the main looper, so every step that posts work is followed by
 * idle().
 */
package com.sellemex.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.Gson;
import com.lq.wifi.straining.R;
import com.solviren.wwhxyesks.appmodel.AccountItem;
import com.toolkit.utils.SpUtils;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The saved passwords tab hosted as MainActivity hosts it, on entries that the tests make. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;
    private PasswordListFragment tab;

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new PasswordListFragment();
        // commitNow attaches the fragment synchronously so requireView works at once, and idle
        // then runs what its start posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Writes entries straight into the store, skipping the UI: store(1, 5) gives ids 1 and 5,
     * names Net1 and Net5, passwords pw1 and pw5, remarks r1 and r5, all of type 1.
     */
    private static void store(int... ids) {
        StringBuilder json = new StringBuilder("[");
        for (int id : ids) {
            // A comma goes in only once the builder holds more than the opening bracket, so the
            // first object gets none.
            json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(id).append(",\"name\":\"Net").append(id)
                .append("\",\"password\":\"pw").append(id).append("\",\"remarks\":\"r").append(id).append("\",\"type\":1}");
        }
        SpUtils.INSTANCE.set("password_list", json.append("]").toString());
    }

    /**
     * Parses the JSON anew on each call, so every assertion sees what the code under test last
     * wrote.
     */
    private static AccountItem[] stored() {
        return new Gson().fromJson(SpUtils.INSTANCE.getString("password_list"), AccountItem[].class);
    }

    private View row(int position) {
        RecyclerView list = tab.requireView().findViewById(R.id.hvntv_zjhj);
        // Rows exist only after a layout pass, so a forced measure and a 1000 by 5000 layout
        // create them for findViewByPosition; rows outside that area come back null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a button of the tab that opens the edit screen, and starts that screen. */
    private PasswordEditActivity openEdit(View button, int expectedId) {
        button.performClick();
        idle();
        // The tab starts the editor for a result; its password_id extra is -1 for a new entry and
        // the entry's own id when editing.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(expectedId, intent.getIntExtra("password_id", 0));
        return Robolectric.buildActivity(PasswordEditActivity.class, intent).setup().get();
    }

    private static void fill(Activity edit, String remarks, String name, String password, int typeIcon) {
        ((EditText) edit.findViewById(R.id.odtkbgv_kksrh_isjty)).setText(remarks);
        ((EditText) edit.findViewById(R.id.zijkbjl_qaals)).setText(name);
        ((EditText) edit.findViewById(R.id.kopozt_luvsfl_zxoueq)).setText(password);
        // 0 leaves the place type untouched; it is used to hit the missing-place check and to keep
        // an edited entry's type.
        if (typeIcon != 0) {
            edit.findViewById(typeIcon).performClick();
        }
        idle();
        edit.findViewById(R.id.vfuv_sbiyx_uzuc).performClick();
        idle();
    }

    private void returnFromEdit() {
        // The tab reloads on this result even though it is RESULT_CANCELED and carries no data.
        shadowOf(host).receiveResult(new Intent(app, PasswordEditActivity.class), Activity.RESULT_CANCELED, null);
        idle();
    }

    @Test
    public void emptyListThenAnAddedEntryIsListed() {
        open();
        // With no entries, the list shows one placeholder row whose view is itself a TextView.
        assertEquals("还没有保存的WiFi密码", ((TextView) row(0)).getText().toString());

        PasswordEditActivity edit = openEdit(tab.requireView().findViewById(R.id.ptkihhr_xlwfi), -1);
        fill(edit, "家里", "Home", "12345678", R.id.eolb_pbhvv_cvirb);
        assertTrue(edit.findViewById(R.id.mrsat_xsrult_pjlle).isSelected());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals(1, stored().length);
        // The first entry in an empty store gets id 1, and the place icon picked in fill is stored
        // as type 2.
        assertEquals(1, (int) stored()[0].getId());
        assertEquals(2, (int) stored()[0].getType());

        returnFromEdit();
        assertEquals("Home", text(row(0), R.id.kznhde_abnm_ipryq));
        assertEquals("12345678", text(row(0), R.id.gnpnzc_lmqeyu));
        assertEquals("家里", text(row(0), R.id.zmasdqi_senzhuf));
        assertEquals(R.mipmap.lmyqnm_mxmy_ekgdf,
                shadowOf(((ImageView) row(0).findViewById(R.id.ieku_ktynjsw_wnbr)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editKeepsItsIdCopyAndDeleteAfterTheDialog() {
        store(1, 5);
        open();
        // Position 1 holds the entry with id 5, so the editor must get the id 5, not the position.
        PasswordEditActivity edit = openEdit(row(1).findViewById(R.id.xnffvu_ghcjm), 5);
        assertEquals("Net5", ((EditText) edit.findViewById(R.id.zijkbjl_qaals)).getText().toString());
        assertTrue(edit.findViewById(R.id.bhwscn_pqtyb).isSelected());
        fill(edit, "r5", "Renamed", "pw5", 0);
        assertEquals(2, stored().length);
        // Editing replaces the entry in place: it stays at index 1 and keeps id 5.
        assertEquals(5, (int) stored()[1].getId());
        assertEquals("Renamed", stored()[1].getName());
        returnFromEdit();
        assertEquals("Renamed", text(row(1), R.id.kznhde_abnm_ipryq));

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first two copy buttons put row 0's name and then its password on the clipboard, each
        // with a toast.
        row(0).findViewById(R.id.rzrl_sthhbb_barv).performClick();
        assertEquals("Net1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        row(0).findViewById(R.id.ynyfhzz_azxuol_etvkyi).performClick();
        assertEquals("pw1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(0).findViewById(R.id.qcut_netvbx_jbiq).performClick();
        idle();
        // Tapping delete alone changes nothing; the entry goes only after the dialog's confirm
        // button.
        assertEquals(2, stored().length);
        ShadowDialog.getLatestDialog().findViewById(R.id.fguzv_znaxpp_rbcneg).performClick();
        idle();
        assertEquals(1, stored().length);
        assertEquals(5, (int) stored()[0].getId());
        assertEquals("Renamed", text(row(0), R.id.kznhde_abnm_ipryq));
    }

    @Test
    public void emptyFieldsAndNoPlaceAreRefusedNewIdsFollowTheLargestAndThirtyIsTheLimit() {
        // Deleting row 1 (id 2) leaves ids 1 and 3, so the next id must come from the largest id,
        // 3, not from the count, 2.
        store(1, 2, 3);
        open();
        row(1).findViewById(R.id.qcut_netvbx_jbiq).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.fguzv_znaxpp_rbcneg).performClick();
        idle();

        PasswordEditActivity edit = openEdit(tab.requireView().findViewById(R.id.ptkihhr_xlwfi), -1);
        // Empty remarks are refused with a toast and nothing is saved; the empty-password case
        // follows on the same editor.
        fill(edit, "", "Cafe", "pw", R.id.ccegp_wthqu_yzwyryj);
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.odtkbgv_kksrh_isjty)).setText("r");
        ((EditText) edit.findViewById(R.id.kopozt_luvsfl_zxoueq)).setText("");
        edit.findViewById(R.id.vfuv_sbiyx_uzuc).performClick();
        idle();
        assertEquals("请输入wifi密码", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored().length);

        // A second editor with no place chosen is refused, while the first editor, whose Cafe icon
        // was picked earlier and is kept by typeIcon 0, saves the same input.
        PasswordEditActivity noPlace = openEdit(tab.requireView().findViewById(R.id.ptkihhr_xlwfi), -1);
        fill(noPlace, "r", "Cafe", "pw", 0);
        assertEquals("请选择wifi地点", ShadowToast.getTextOfLatestToast());
        fill(edit, "r", "Cafe", "pw", 0);
        // Ids 1 and 3 remain, so the new entry gets 3 + 1 = 4 and is appended at index 2.
        assertEquals(4, (int) stored()[2].getId());

        int[] thirty = new int[30];
        for (int i = 0; i < 30; i++) {
            thirty[i] = i + 1;
        }
        // Ids 1 to 30 fill the store to its limit, so one more save is refused and the count stays
        // 30.
        store(thirty);
        PasswordEditActivity full = openEdit(tab.requireView().findViewById(R.id.ptkihhr_xlwfi), -1);
        fill(full, "r", "One more", "pw", R.id.ozujon_uvslpv);
        assertEquals("最多添加30个", ShadowToast.getTextOfLatestToast());
        assertEquals(30, stored().length);
    }
}
