/*
 * A self-nesting tree node for the wardrobe screens, shown by a sectioned adapter.
 */
package com.bradazo.ui

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * One wardrobe entry: a top tab (parentId -1, a section header), a sub-category of tab parentId
 * whose photos are in wardrobes, or a photo (icon = file path, parentId = tab, grandparentId =
 * sub-category). Every parameter has a default so that Gson can build it.
 */
class Wardrobe(
    var id: Int = -1,
    var name: String = "",
    var icon: String = "",
    var parentId: Int = -1,
    var grandparentId: Int = -1,
    var wardrobes: ArrayList<Wardrobe> = ArrayList()
) : SectionEntity {
    /**
     * Headers are decided by parentId alone, so a photo or sub-category whose parentId is left at
     * -1 is drawn as a header.
     */
    override val isHeader: Boolean
        get() = parentId == -1
}
