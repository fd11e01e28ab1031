/*
 * Receives SpeedStep updates from the view model's LiveData and writes them into
 * SpeedTestActivity's views and its mSpeedInfo record. Step type 3 carries the delay, 5 the live
 * download speed and 6 the final average. After type 6 it schedules AdThenNavigateRunnable on the
 * activity's handler. It needs mSpeedInfo to be set before observing starts, which
 * SpeedTestActivity does just before attaching it.
 */
package com.zennora.home.speed

import androidx.lifecycle.Observer

import com.dalvetix.SpeedFormatter
import com.dalvetix.SpeedStep
import com.data.store.AdConfig
import kotlinx.android.synthetic.main.rcnzxh_udrl_jxoxasb.*

internal class SpeedStepObserver(internal val activity: SpeedTestActivity) : Observer<SpeedStep> {

    override fun onChanged(speedStep: SpeedStep?) {
        if (speedStep != null) {
            val stepType = speedStep.getStepType()
            val data = speedStep.getData()
            when (stepType) {
                3
                -> if (data > 0) {
                    activity.eooyucj_tsvw.setText("" + data)
                    activity.mSpeedInfo!!.netDelay = data
                } else {
                    activity.eooyucj_tsvw.setText("0.00")
                    activity.mSpeedInfo!!.netDelay = -1
                }
                5 -> {
                    val size = SpeedFormatter.formatKbSize(data.toLong())
                    activity.ntvldvm_ffgpp_vimufil.setText(SpeedFormatter.formatDouble(size!!.value))
                    activity.slhdt_offhp_rnlltdm.setText("" + SpeedFormatter.formatDouble(size!!.value))
                    activity.qhgmdvd_rtie_vzwuipv.setCreditValue(data)
                    // maxSpeed keeps the largest raw data value seen across type-5 steps, not the
                    // formatted one.
                    if (data > activity.mSpeedInfo!!.maxSpeed)
                        activity.mSpeedInfo!!.maxSpeed = data
                    AdConfig.getInstance().testNet = SpeedFormatter.formatDouble(size!!.value).toFloat()
                }
                6 -> {
                    // Gives an integer from 100 to 199, because Math.random() is below 1.
                    val upSpeed = (1.0 * 100 + Math.random() * 100).toInt()
                    activity.hjqtlyg_bdslqw.setText("" + upSpeed)
                    activity.mSpeedInfo!!.averageSpeed = data
                    // Posts through the activity's handler, whose callbacks onDestroy removes, so
                    // the runnable does not fire after the screen is gone.
                    activity.handler.postDelayed(AdThenNavigateRunnable(this), 500)
                }
            }
        }
    }
}
