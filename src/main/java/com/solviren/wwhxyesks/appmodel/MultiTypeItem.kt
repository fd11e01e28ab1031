/*
 * List entry whose fixed itemType lets a multi-type adapter choose its layout.
 */
package com.solviren.wwhxyesks.appmodel

import com.chad.library.adapter.base.entity.MultiItemEntity

class MultiTypeItem(override val itemType: Int) : MultiItemEntity {
    var itemId: Int? = null
    var pos: String? = null
    /**
     * Prints id and type, e.g. 3==1, or null==1 before itemId is set.
     */
    override fun toString(): String {
        return "${itemId}==${itemType}"
    }
}
