package com.androidx.provider.luck;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.callback.ResourceCallback;

/**
 * Stands in for the ad/wall SDK's ad loader (LuckWork): no ad fills, so a callback hears
 * onClose at once and a native slot stays empty.
 */
public class LuckWork {
    public static void loadV(Activity activity, BasisEntry entry, boolean show, ResourceCallback callback) {
        callback.onClose();
    }

    public static void loadS(Activity activity, BasisEntry entry, ViewGroup container, boolean show, ResourceCallback callback) {
        callback.onClose();
    }

    public static void loadN(Activity activity, BasisEntry entry, ViewGroup container, boolean show, int type) {
    }
}
