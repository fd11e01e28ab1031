/*
 * Robolectric tests of the web screen: the agreement dialog's privacy link opens it with the URL
 * stored under "privacy_agreement", and its close button finishes it. A page calling goMain
 * through the JavaScript bridge named "android" finishes it with RESULT_OK. SpUtils storage links
 * the stored URL, the click flag and the screen.
 */
package com.zennora.home.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import androidx.fragment.app.FragmentActivity;
import com.lq.wifi.straining.R;
import com.lq.wifi.straining.ui.splash.AgreementDialog;
import com.toolkit.utils.SpUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The agreement dialog's privacy link opens the URL the splash stored, and marks the click. */
    @Test
    public void privacyLinkOpensStoredUrl() {
        // The address is only compared, never fetched: Robolectric's WebView records the URL
        // passed to loadUrl, so nothing has to listen on port 1.
        SpUtils.INSTANCE.set("privacy_agreement", "http://127.0.0.1:1/pages/privacy.html");
        // A bare FragmentActivity is enough to host the dialog's helper.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AgreementDialog.Helper.INSTANCE.showPrivacy(activity);
        // showPrivacy records the click in SpUtils as well as starting the screen.
        assertTrue(SpUtils.INSTANCE.getBoolean("agreementDialogIsClick"));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:1/pages/privacy.html",
                shadowOf((WebView) web.findViewById(R.id.paztuei_pdldlw_xjphv)).getLastLoadedUrl());
        // The close button finishes the screen.
        web.findViewById(R.id.ycqd_cpdl_onmgebi).performClick();
        assertTrue(web.isFinishing());
    }

    /** A page calls the bridge's goMain: the screen closes with RESULT_OK. */
    @Test
    public void pageBridgeClosesWithResult() {
        // Built without an intent, so no URL is loaded; only the bridge is exercised.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        ((WebActivity) shadowOf((WebView) web.findViewById(R.id.paztuei_pdldlw_xjphv)).getJavascriptInterface("android")).goMain();
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
    }
}
