/*
 * Shows short or long toasts through the application context, so no activity is needed.
 */
package com.toolkit.utils

import android.widget.Toast
import com.app.application.AppContext

object ToastUtils {
    fun showShort(text: CharSequence?) {
        Toast.makeText(AppContext.CONTEXT, text, Toast.LENGTH_SHORT).show()
    }

    fun showLong(text: CharSequence?) {
        Toast.makeText(AppContext.CONTEXT, text, Toast.LENGTH_LONG).show()
    }
}
