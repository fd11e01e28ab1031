package com.lorvono.speedup.ui

import com.ui.widget.CountView
import com.lorsabex.common.loadFull

class EndListener(private val activity: AdActivity): CountView.OnEndListener {
    override fun onEndListener() {
        if (activity.isFinishing){
            return
        }
        activity.loadFull(FinishLambda(activity))
    }
}
