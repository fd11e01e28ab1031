// Stands in for Anko's View.onClick (anko-sdk27-coroutines): the handler runs when the view is
// clicked.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View

/**
 * Runs the handler directly on click, not inside a coroutine as Anko does.
 */
fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
