/*
 * Replaces RadioGroup's one-level exclusivity: after inflation it walks the whole view tree, hooks
 * every RadioButton and remembers a single checked id.
 */
package com.bellebex.ledger.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A radio group whose RadioButtons may sit in nested rows: checking one unchecks the one checked
 * before and reports the new id; -1 means none is checked.
 */
class CategoryRadioGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var checkedId = -1
    private var listener: OnCheckedChangeListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This runs once, after the children from XML exist, so buttons added later are not
        // watched.
        watch(this)
    }

    private fun watch(view: View) {
        if (view is RadioButton) {
            view.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked && button.id != checkedId) {
                    // Unchecking the old button fires that button's own listener with isChecked
                    // false, which the test above ignores. Buttons need distinct ids, since
                    // findViewById returns the first match.
                    findViewById<RadioButton>(checkedId)?.isChecked = false
                    checkedId = button.id
                    listener?.onCheckedChanged(this, checkedId)
                }
            }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                watch(view.getChildAt(i))
            }
        }
    }

    fun getMCheckedId(): Int = checkedId

    /**
     * Only the remembered id changes: no button is checked or unchecked and the listener is not
     * called. The screen must check the button itself to keep the two in step.
     */
    fun setMCheckedId(id: Int) {
        checkedId = id
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: CategoryRadioGroup, checkedId: Int)
    }
}
