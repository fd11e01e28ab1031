package app.ad.render.video;

import android.app.Activity;
import android.app.Dialog;

import com.windmill.sdk.natives.WMNativeAd;

import app.ad.core.listener.AdCallback;

/**
 * Stands in for the ad module's NativeAdDialog, the dialog that shows a self-rendered ad: empty
 * (no ad fills here, so it is never shown).
 */
public class NativeAdDialog extends Dialog {
    public NativeAdDialog(Activity activity, WMNativeAd nativeAd, AdCallback listener, boolean cancelable) {
        super(activity);
        setCancelable(cancelable);
    }
}
