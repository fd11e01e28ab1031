/*
 * Data class holding one mutable view type number, which defaults to 1.
 */
package com.solviren.wwhxyesks.appmodel

data class ViewTypeItem(
    var viewType: Int = 1
)
