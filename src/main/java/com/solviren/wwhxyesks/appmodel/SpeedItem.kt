/*
 * Labelled entry that starts unselected, with speed text "0.00".
 */
package com.solviren.wwhxyesks.appmodel

data class SpeedItem(
    var label: String? = null,
    var isSelect: Boolean = false,
    var speed: String = "0.00"
)
