package com.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.lorsabex.common.CommonUtilsKtKt;
import com.lq.wifi.straining.R;
import java.time.Duration;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** Every dialog's init finds its views in its layout. */
    @Test
    public void everyDialogOpensWithItsLayout() {
        Dialog[] dialogs = {
            new AdDialog(activity), new CancelAccountDialog(activity, 1), new ConfirmDialog(activity),
            new ConfirmDialog2(activity), new ConfirmDialog3(activity), new DeleteConfirmDialog(activity, 2),
            new IconAgreeDialog(activity, null), new PermissionDialog(activity, 3), new PermissionGuideDialog(activity, 2),
            new QuitDialog(activity), new RevokePrivacyDialog(activity), new SimpleAgreeDialog(activity),
            new SizeConfirmDialog(activity, "120"), new WifiDeleteDialog(activity, "Home"),
            new VersionDialog(activity, "2.0.0", "修复问题", "http://127.0.0.1/app.apk", "1")
        };
        for (Dialog dialog : dialogs) {
            dialog.show();
            assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing());
            dialog.dismiss();
        }
        assertEquals("确认注销", ((TextView) dialogs[1].findViewById(R.id.omdb_rlmgn_ppecduc)).getText().toString());
        assertTrue(((TextView) dialogs[7].findViewById(R.id.rqkfy_qhjm_idymhlc)).getText().toString().contains("定位权限"));
    }

    /** deleteFileDialog names the count; cancel does nothing, delete runs the callback once. */
    @Test
    public void deleteFileDialogRunsCallbackOnlyOnAgree() {
        int[] runs = {0};
        CommonUtilsKtKt.deleteFileDialogOf(activity, 3, () -> { runs[0]++; return Unit.INSTANCE; });
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("您勾选了3个文件，是否确认删除？",
                ((TextView) dialog.findViewById(R.id.rqkfy_qhjm_idymhlc)).getText().toString());
        dialog.findViewById(R.id.oatnk_qmda_uioqxzm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, runs[0]);

        CommonUtilsKtKt.deleteFileDialogOf(activity, 3, () -> { runs[0]++; return Unit.INSTANCE; });
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ctbdx_nefg_spsw).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals(1, runs[0]);
    }

    /** With the ad switches off, each ad helper runs its callback at once and once only. */
    @Test
    public void adHelpersRunCallbackOnceWithAdsOff() {
        int[] runs = {0};
        CommonUtilsKtKt.loadInterOf(activity, () -> { runs[0]++; return Unit.INSTANCE; });
        CommonUtilsKtKt.loadFull(activity, () -> { runs[0]++; return Unit.INSTANCE; });
        CommonUtilsKtKt.loadRewardOf(activity, () -> { runs[0]++; return Unit.INSTANCE; });
        CommonUtilsKtKt.loadGGDialog(activity, () -> { runs[0]++; return Unit.INSTANCE; });
        assertEquals(4, runs[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(4, runs[0]);
    }
}
