/*
 * Implements TextWatcher with three empty callbacks, so attaching it to a field registers a
 * listener that reacts to no edit.
 */
package com.solviren.wwhxyesks.about

import android.text.Editable
import android.text.TextWatcher

internal class FeedbackTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {}
}
