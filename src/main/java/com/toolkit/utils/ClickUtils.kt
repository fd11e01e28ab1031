/*
 * Installs click listeners that ignore taps repeated too soon.
 */
package com.toolkit.utils

import android.os.SystemClock
import android.view.View

object ClickUtils {
    private const val INTERVAL = 500L

    /**
     * A second tap on the same view within INTERVAL ms is dropped.
     */
    fun doubleClick(view: View?, event: OnEvent) {
        // last lives in this call's closure, so each view keeps its own timer. setOnClickListener
        // replaces any earlier listener.
        var last = 0L
        view?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // Only accepted taps move last. With taps at 1000, 1300 and 1600 ms, the second is
            // dropped (300 ≤ 500) and the third runs (600 > 500).
            if (last == 0L || now - last > INTERVAL) {
                last = now
                event.onEventClick()
            }
        }
    }

    interface OnEvent {
        fun onEventClick()
    }
}
