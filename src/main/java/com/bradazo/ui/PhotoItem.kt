/*
 * itemType picks the adapter's cell layout, and isChecked holds the selection, starting false.
 */
package com.bradazo.ui

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A cell of the photo picker: 1 photo, 2 ad, 4 camera.
 */
class PhotoItem(val url: String, override val itemType: Int) : MultiItemEntity {
    var isChecked = false
}
