/*
 * Robolectric tests of the shared dialog and ad helpers in CommonUtilsKtKt. Each is called with a
 * lambda that counts its runs in a one-element array and returns Unit.INSTANCE, as a Kotlin
 * function type needs from Java. The delete dialog test reads the latest dialog ShadowDialog
 * recorded and clicks its cancel, then its confirm button. The ad test checks that, with ads off,
 * every helper runs its callback synchronously and never again later.
 */
package com.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    /**
     * JUnit makes a new instance per test method, so each test hosts its dialogs on its own
     * freshly built FragmentActivity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** deleteFileDialog names the count; cancel does nothing, delete runs the callback once. */
    @Test
    public void deleteFileDialogRunsCallbackOnlyOnAgree() {
        // An array so the lambdas can increment a captured value, which a plain local would not
        // allow.
        int[] runs = {0};
        CommonUtilsKtKt.deleteFileDialogOf(activity, 3, () -> { runs[0]++; return Unit.INSTANCE; });
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The count passed in, 3, is written into the message.
        assertEquals("您勾选了3个文件，是否确认删除？",
                ((TextView) dialog.findViewById(R.id.rqkfy_qhjm_idymhlc)).getText().toString());
        dialog.findViewById(R.id.oatnk_qmda_uioqxzm).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without running the callback.
        assertEquals(0, runs[0]);

        CommonUtilsKtKt.deleteFileDialogOf(activity, 3, () -> { runs[0]++; return Unit.INSTANCE; });
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ctbdx_nefg_spsw).performClick();
        // One second of looper time lets any work posted by the confirm click run before the
        // dialog and count are checked.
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
        // All four helpers ran their callbacks before returning, with no looper time passed.
        assertEquals(4, runs[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Another 6 s of looper time produce no further run, so no helper calls back a second
        // time.
        assertEquals(4, runs[0]);
    }
}
