/*
 * Shows how much of the internal data partition is used, then runs a timed sequence of steps that
 * switch a row of indicators from in progress to done, and finally enables three entries that open
 * cleaning screens. initView computes the usage figures from the two StatFs helpers and then
 * starts the step stream with startTest. The stream emits on an io thread and updates views on the
 * main thread. On completion it passes a callback to loadFull and attaches the entry click
 * handlers through setClickLisner. The subscription is kept in mdDisposable and disposed on back
 * press and on destroy.
 */
package com.lorvono.speedup.ui

import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View

import com.lorsabex.common.loadFull
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.solviren.wwhxyesks.base.BaseActivity2
import com.lq.wifi.straining.R
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.eydtfoq_hrwiec.*
import org.jetbrains.anko.startActivity

class StorageScanActivity : BaseActivity2() {

    /**
     * Holds the step subscription so that going back or destroying the screen can stop it; it
     * stays null until startTest runs.
     */
    private var mdDisposable: Disposable? = null


    override fun setLayoutId(): Int {
        return R.layout.eydtfoq_hrwiec
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are written as true every time this screen opens.
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst2", true)

        StatusBarHelper.setPaddingSmart(this, tczk_ncfgtl)
        StatusBarHelper.darkMode(this, false)

        // The header view and uxtrbhr_zalkn_lvxsv both go through onBackPressed, so pressing
        // either one disposes the step stream first.
        ClickUtils.doubleClick(tczk_ncfgtl, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        ClickUtils.doubleClick(uxtrbhr_zalkn_lvxsv, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        // Entries stay disabled until the scan has finished
        mcqlqx_lzvqcii_wmzyrtc.isEnabled = false
        niyiw_fmwsj.isEnabled = false
        ubwp_xjpem.isEnabled = false


        // Total size in bytes as a float; it is divided by 1024^3 below to get GiB.
        val totalSize = 1.0f * this.getTotalInternalMemorySize()
        val usedSizeGb = 1.0f * (this.getTotalInternalMemorySize() - this.getAvailableInternalMemorySize()) / (1024 * 1024 * 1024).toFloat()
        // Used percent, truncated by toInt: with 64 GiB total and 16 GiB available, 48/64 = 0.75
        // gives 75.
        gamz_bbieh.setText("" + (((1.0f * (this.getTotalInternalMemorySize() - this.getAvailableInternalMemorySize()) / this.getTotalInternalMemorySize()) * 1.0f) * 100).toInt())
        // "#.0" keeps one decimal, so 48 GiB used of 64 renders as 48.0GB/64.0GB; values below 1
        // lose the leading zero, as in .5.
        yvmt_vozfx.setText("已用/共：" + DecimalFormat("#.0").format(usedSizeGb) + "GB/" + DecimalFormat("#.0").format(totalSize / (1024 * 1024 * 1024).toFloat()) + "GB")


        startTest()
        loadNative(this, xtnlka_ofuda_uazca)
    }

    private fun startTest() {
        // Emits the scan steps 0..4 about one second apart
        mdDisposable = Flowable.create(FlowableOnSubscribe<Int> { emitter ->
            emitter.onNext(0)
            // Each sleep runs on the io scheduler thread, so the main thread keeps drawing; an
            // interruption is swallowed and the next step is emitted at once.
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }

            emitter.onNext(1)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }

            emitter.onNext(2)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }

            emitter.onNext(3)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }

            emitter.onNext(4)
            try {
                // The last pause is short, so completion follows step 4 almost immediately.
                Thread.sleep(50)
            } catch (e: Exception) {
            }


            emitter.onComplete()

        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Step 0 matches no branch, so nothing changes in the first second. Each of
                    // steps 1 to 4 finishes one row by setting its title text, showing its done
                    // view and hiding its two progress views.
                    when (it) {
                        1 -> {
                            bhgpsz_ykpk.text = "查杀完成"
                            kheft_gnnlmkb.visibility = View.VISIBLE
                            flxaltk_opdmf_humxy.visibility = View.GONE
                            qxne_yihe.visibility = View.GONE
                        }
                        2 -> {
                            hsjq_atidmq_mavnd.text = "扫描完成"
                            ectrad_ddnk.visibility = View.VISIBLE
                            ladopo_qpbwroh_xgrmv.visibility = View.GONE
                            yvcxa_wbdtnhr.visibility = View.GONE
                        }
                        3 -> {
                            ogphi_hgwfc_kbvnicb.text = "扫描完成"
                            wbqbm_jdwn_mfccdm.visibility = View.VISIBLE
                            ztaksjf_knxjn.visibility = View.GONE
                            vbvyd_hdwcozq.visibility = View.GONE
                        }

                        4 -> {
                            upbfki_qebfatr.text = "扫描完成"
                            ufnlrd_vcas.visibility = View.VISIBLE
                            qago_fmjzb_xquyoz.visibility = View.GONE
                            jlfwg_roagtus_xoqe.visibility = View.GONE
                        }
                    }
                }
                .doOnComplete {
                    // The final view changes and the enabling of the three entries happen only
                    // inside the callback passed to loadFull, so their timing depends on that
                    // function.
                    loadFull(this@StorageScanActivity) {
                        vypywf_yiqe.text = "扫描完成"
                        uxtrbhr_zalkn_lvxsv.visibility = View.GONE
                        ectrad_ddnk.visibility = View.VISIBLE
                        ectrad_ddnk.visibility = View.GONE
                        wbqbm_jdwn_mfccdm.visibility = View.GONE
                        ufnlrd_vcas.visibility = View.GONE
                        qxne_yihe.visibility = View.GONE


                        yvcxa_wbdtnhr.visibility = View.VISIBLE
                        vbvyd_hdwcozq.visibility = View.VISIBLE
                        jlfwg_roagtus_xoqe.visibility = View.VISIBLE

                        mcqlqx_lzvqcii_wmzyrtc.isEnabled = true
                        niyiw_fmwsj.isEnabled = true
                        ubwp_xjpem.isEnabled = true

                    }
                    // Runs right after loadFull returns, not inside its callback.
                    setClickLisner()

                }
                .subscribe()
    }

    /**
     * Each entry starts its screen only from the callback passed to loadInter, and each listener
     * is wrapped by ClickUtils.doubleClick.
     */
    private fun setClickLisner() {

        ClickUtils.doubleClick(mcqlqx_lzvqcii_wmzyrtc, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@StorageScanActivity) {
                    startActivity<ApkCleanActivity>()
                }
            }
        })

        ClickUtils.doubleClick(niyiw_fmwsj, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@StorageScanActivity) {
                    // Passes the extra file_type with the value 1 to MediaCleanActivity.
                    startActivity<MediaCleanActivity>("file_type" to 1)
                }
            }
        })



        ClickUtils.doubleClick(ubwp_xjpem, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@StorageScanActivity) {
                    startActivity<MusicCleanActivity>()
                }
            }
        })
    }

    override fun initData() {
    }

    override fun onBackPressed() {
        // Disposing before super stops any pending step from touching views after the screen is
        // left.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also covers leaving without a back press; disposing an already disposed
        // subscription again has no effect in RxJava.
        mdDisposable?.dispose()
    }

    /**
     * Bytes on the data partition are block count times block size. Both values are widened to
     * Long before multiplying so the product cannot overflow Int.
     */
    fun getTotalInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()
        return totalBlocks * blockSize
    }


    /**
     * Counts only the blocks available to the app, which can be fewer than the free blocks; used
     * space is computed elsewhere as the total minus this value.
     */
    fun getAvailableInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        return availableBlocks * blockSize
    }
}
