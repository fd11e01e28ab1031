/*
 * Handles the delete button: inside the loadInter callback it collects the adapter's selected
 * items and passes their count to deleteFileDialog, whose callback calls deleteAudio.
 */
package com.lorvono.speedup.ui

import com.lorsabex.common.deleteFileDialog
import com.lorsabex.common.loadInter
import com.toolkit.utils.ClickUtils

class ConfirmDeleteClickListener(private val activity: MusicCleanActivity) : ClickUtils.OnEvent {
    override fun onEventClick() {

        activity.loadInter{

            val filter = activity.mAdapter?.data?.filter { it.isSelect }
            deleteFileDialog(activity, filter?.size ?: 0){
                activity.deleteAudio(filter)
            }
        }
    }

}
