/*
 * onEvent ignores its context and event id, whereas Umeng's records the event.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Stands in for Umeng analytics (MobclickAgent): events are dropped.
 */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
