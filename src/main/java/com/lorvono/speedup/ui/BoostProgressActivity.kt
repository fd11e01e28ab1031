/*
 * Runs a four-second percentage counter, records the outcome, then opens ResultActivity, sometimes
 * after a full-screen ad. initView starts the counter, a native ad and a one-second timer. When
 * the timer completes, it lowers AdConfig's speedup_size by a random amount, stores the time, and
 * either waits for loadFull to call toFinish or calls toFinish directly. isStartLoadGG blocks back
 * presses only while the full-screen ad loads. onPause disposes the timer and finishes the screen,
 * so leaving early skips the result.
 */
package com.lorvono.speedup.ui

import android.os.Bundle
import android.view.View
import com.androidx.basis.BasisTask
import com.lq.wifi.straining.R
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.base.BaseActivity2
import com.data.store.AdConfig
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_boost_progress.*
import org.jetbrains.anko.internals.AnkoInternals
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class BoostProgressActivity : BaseActivity2() {

    private var mdDisposable: Disposable? = null
    // true while the full-screen ad is being loaded; back presses are ignored then
    var isStartLoadGG = false
    var speedup = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_boost_progress
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are set to true on every entry to this screen.
        SpUtils.set("isFirst",true)
        SpUtils.set("isFirst2",true)
        StatusBarHelper.setPaddingSmart(this, top_bar)
        StatusBarHelper.darkMode(this, false)
        ClickUtils.doubleClick(top_bar, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                onBackPressed()
            }

        })
        ClickUtils.doubleClick(back_text, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                onBackPressed()
            }

        })
        // Random.nextInt(9) gives 0..8, so speedup is 3..11; a draw of 5 yields 8.
        speedup = Random.nextInt(9) + 3
        progress_count.setDuration(4000)
        progress_count.setNumberString("0","100")
        progress_count.setPostfixString("%")
        startTest()
        loadNative(ad_container)
    }


    private fun startTest() {
        // Emits 0..3, the first after one second and then one per second, so completion lands at
        // about four seconds, in step with the counter's 4000 ms duration.
        mdDisposable = Flowable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext{
                }
                .doOnComplete {
                    back_text.visibility = View.GONE
                    AdConfig.getInstance().speedup_size = AdConfig.getInstance().speedup_size-speedup
                    SpUtils.set("speed_time",System.currentTimeMillis())
                    // The full-screen ad is tried only when both switches are on; otherwise the
                    // result screen opens at once.
                    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()){
                        isStartLoadGG = true
                        loadFull(this){
                            toFinish()
                        }

                    }else{
                        toFinish()
                    }
                }
                .subscribe()
    }

    /**
     * Passes from_statu = 3 to ResultActivity and clears the ad flag so back presses work again.
     */
    fun toFinish(){
        val params = arrayOf(
                Pair("from_statu", 3)
        )
        AnkoInternals.internalStartActivity(this, ResultActivity::class.java,  params)
        isStartLoadGG = false
        finish()
    }

    /**
     * While the full-screen ad is loading, the back press is swallowed entirely.
     */
    override fun onBackPressed() {
        if (!isStartLoadGG){
            if (mdDisposable != null)
                mdDisposable!!.dispose()
            super.onBackPressed()
        }

    }

    /**
     * Any pause stops the timer and ends this screen, so doOnComplete never runs after the app
     * goes to the background.
     */
    override fun onPause() {

        super.onPause()
        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()
    }


}
