package com.androidx.provider.tools;

import android.content.Context;

/**
 * Stands in for the ad/wall SDK's LuckResult: init does nothing.
 */
public class LuckResult {
    public static void init(Context context, Object config) {
    }
}
