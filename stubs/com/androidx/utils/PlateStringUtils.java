package com.androidx.utils;

import android.app.Application;

/**
 * Stands in for the ad/wall SDK's PlateStringUtils: strings from the app's resources.
 */
public class PlateStringUtils {
    public static String getString(int resId) {
        return app().getString(resId);
    }

    /** The running application (the SDK is never handed a context by the app). */
    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
