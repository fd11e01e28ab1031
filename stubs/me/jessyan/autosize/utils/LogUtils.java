/*
 * Writes each message at error level under the AutoSize tag.
 */
package me.jessyan.autosize.utils;

import android.util.Log;

/**
 * Stands in for AutoSize's LogUtils: error lines to logcat.
 */
public class LogUtils {
    public static void e(String message) {
        Log.e("AutoSize", message);
    }
}
