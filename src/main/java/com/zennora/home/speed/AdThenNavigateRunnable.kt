/*
 * Finishes a speed test by storing the current time, then handing loadFull a callback that opens
 * NetworkResultActivity and closes the test screen.
 */
package com.zennora.home.speed

import android.content.Intent

import com.sellemex.result.NetworkResultActivity
import com.lorsabex.common.loadFull
import com.toolkit.utils.CacheStore

import java.util.Date

internal class AdThenNavigateRunnable(private val observer: SpeedStepObserver) : Runnable {
    override fun run() {
        if (observer.activity.isFinishing)
            return
        // SpeedTestActivity reads this timestamp and skips a new test when it is under five
        // minutes old.
        CacheStore.getInstance().put("net_time", Date().time)
        loadFull(observer.activity) {
            val intent = Intent(observer.activity, NetworkResultActivity::class.java)
            intent.putExtra("from_statu", 6)
            observer.activity.startActivity(intent)
            observer.activity.finish()
        }
    }
}
