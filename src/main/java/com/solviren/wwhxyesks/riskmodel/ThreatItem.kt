/*
 * Mutable record of one flagged app; every field has a default, so it can be built without
 * arguments.
 */
package com.solviren.wwhxyesks.riskmodel

import android.graphics.drawable.Drawable

data class ThreatItem(
    var level: Int? = 0,
    var appName: String? = "",
    var virusDescription: String? = "",
    var packageName: String? = "",
    var icon: Drawable? = null
)
