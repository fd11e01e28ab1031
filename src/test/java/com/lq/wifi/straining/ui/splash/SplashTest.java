/*
 * Drives the splash screen through Robolectric in two cases. In the first, it starts StubServer,
 * waits until the agreement URLs are stored in SpUtils, accepts the consent dialog, and checks
 * that home starts and that a second launch skips the dialog. In the second, it declines and
 * checks that nothing follows.
 */
package com.lq.wifi.straining.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import com.data.store.AgreementStore;
import com.lq.wifi.straining.R;
import com.stub.server.StubServer;
import com.toolkit.utils.SpUtils;
import com.zennora.home.MainActivity;
import com.zennora.home.speed.NetSpeedTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** The first start fetches the agreement pages and asks for consent; agreeing opens home; a second start skips the dialog. */
    @Test
    public void agreeingOpensHomeAndIsRemembered() throws Exception {
        // The returned base address is what the stored agreement URL must start with, so the
        // server must be up before the activity is built.
        String base = StubServer.start();
        SplashActivityJZ splash = Robolectric.buildActivity(SplashActivityJZ.class).setup().get();
        // The store is filled after setup returns, so this polls until the privacy URL is there;
        // only then is the dialog expected to be up.
        NetSpeedTest.await(() -> SpUtils.INSTANCE.getString("privacy_agreement") != null);
        assertTrue(SpUtils.INSTANCE.getString("user_agreement").startsWith(base + "pages/"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        dialog.findViewById(R.id.snbqsmx_leharzx_vfrkwbk).performClick();
        assertTrue(AgreementStore.INSTANCE.isAgree());
        // Lets 2500 ms pass so the delayed start of MainActivity becomes due before the next start
        // is read.
        NetSpeedTest.pass(2500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Clears the dialog record so the null check below proves the second launch showed none,
        // instead of finding the first launch's dialog.
        ShadowDialog.reset();
        SplashActivityJZ second = Robolectric.buildActivity(SplashActivityJZ.class).setup().get();
        NetSpeedTest.pass(2500);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /** Declining closes the splash and home never opens. */
    @Test
    public void decliningCloses() throws Exception {
        SplashActivityJZ splash = Robolectric.buildActivity(SplashActivityJZ.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.oatnk_qmda_uioqxzm).performClick();
        assertTrue(splash.isFinishing());
        // 6000 ms is well past the delay used after agreeing, so a late start of home would
        // already be recorded here.
        NetSpeedTest.pass(6000);
        assertFalse(AgreementStore.INSTANCE.isAgree());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNull(next);
    }
}
