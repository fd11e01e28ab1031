package com.androidx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the ad/wall SDK's key-value store (PlateMmkvUtils), backed by the same
 * SharedPreferences file as com.toolkit.utils.SpUtils ("sp_utils"), so keys meet.
 */
public class PlateMmkvUtils {
    private static SharedPreferences sp() {
        return PlateStringUtils.app().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static void set(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }
}
