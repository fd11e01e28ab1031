/*
 * Attaches a global layout listener to the first child of the activity's content frame. On every
 * layout pass it compares the bottom of the visible window frame with the last value seen. Only a
 * change triggers the keyboard test, the optional resize and the listener call.
 */
package com.bellebex.ledger.ui.widget

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Watches the visible window frame of an activity's content and reports whether the soft keyboard
 * is up; with adjust set, the content is also shrunk to the part the keyboard leaves visible.
 */
class KeyboardAssist private constructor(
    activity: Activity,
    private val adjust: Boolean,
    private val listener: OnChangeListener
) {
    /**
     * This assumes setContentView has run, so that the content frame has a child.
     */
    private val content: View = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    /**
     * Starts at 0, so the first layout always counts as a change and reports the initial state.
     */
    private var usableHeightPrevious = 0

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener { onLayout() }
    }

    private fun onLayout() {
        val r = Rect()
        content.getWindowVisibleDisplayFrame(r)
        // The bottom edge of the visible frame is used, not its height, so a status bar at the top
        // does not count.
        val usableHeight = r.bottom
        if (usableHeight != usableHeightPrevious) {
            usableHeightPrevious = usableHeight
            val fullHeight = content.rootView.height
            // A keyboard takes more than a quarter of the screen; smaller changes are bars.
            val isShow = fullHeight - usableHeight > fullHeight / 4
            if (adjust) {
                // For example, on a 2000 px root with the keyboard leaving a bottom of 1200, 800 >
                // 500, so the content becomes 1200 px tall. When the keyboard hides, the content
                // returns to MATCH_PARENT.
                content.layoutParams.height = if (isShow) usableHeight else ViewGroup.LayoutParams.MATCH_PARENT
                content.requestLayout()
            }
            listener.showChange(isShow)
        }
    }

    interface OnChangeListener {
        fun showChange(isShow: Boolean)
    }

    companion object {
        @JvmStatic
        fun assistActivity(activity: Activity, adjust: Boolean, listener: OnChangeListener) {
            // The object is not stored here; the view tree's listener keeps it alive for as long
            // as the content view lives.
            KeyboardAssist(activity, adjust, listener)
        }
    }
}
