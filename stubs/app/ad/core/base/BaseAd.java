package app.ad.core.base;

import android.app.Activity;

import com.androidx.basis.fore.ent.BasisEntry;

import app.ad.core.listener.AdCallback;

/**
 * Stands in for the ad module's BaseAd: the activity, slot entry, orientation and callback an ad
 * renderer works with.
 */
public abstract class BaseAd {
    protected Activity activity;
    protected BasisEntry entry;
    protected int orientation;
    protected AdCallback listener;

    public abstract void showAd();

    public void destroy() {
    }
}
