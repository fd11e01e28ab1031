/*
 * Runs the launch screen. It fetches agreement links, then uses a task flag and the build channel
 * to decide whether to show a consent dialog or go straight on. It may ask for phone-state
 * permission, then plays a Lottie animation and opens MainActivity. The config fetch and next()
 * race each other: isGetLASwitch records that config finished and isLoadSplash records that next()
 * ran first, so whichever comes second chooses between loading an interstitial through LuckWork
 * and a short delay. Timed Runnables on three handlers move to home, and openHome's isOpen flag
 * lets only the first of them act.
 */
package com.lq.wifi.straining.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.androidx.basis.BasisTask
import com.androidx.basis.fore.linser.NetListener
import com.androidx.basis.fore.linser.OaidListener
import com.androidx.media.ContentProvider
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.androidx.provider.tools.LuckResult
import com.lq.wifi.straining.R
import com.network.api.ServiceCreator
import com.app.application.AppContext
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.data.store.AgreementStore
import com.zennora.home.MainActivity
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ChannelUtils
import com.toolkit.utils.SpUtils
import io.reactivex.functions.Consumer
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityJZ : BaseActivity2() {
    private var permissionDialog: PermissionDialog? = null
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity. It carries mGoMainTask.
     */
    private val mHandler = Handler()
    /**
     * Set once getAllConfigFinish runs, so next() knows whether the ad switches can be read yet.
     */
    private var isGetLASwitch = false
    private var isLoadSplash = false // 是否要请求插屏，Loading完成会判断这个字段
    /**
     * Reads index when it runs, not when it is created, so it picks up the value next() takes from
     * the intent.
     */
    private val mGoMainTask = Runnable { openHome(index) }
    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {
        getAgreementList()
        // Task event 5 returning true treats consent as already given: the agreement is stored and
        // SDKs start without any dialog.
        if (BasisTask.exeTaskEventResultBoolen(null, 5)
        ) {
            AgreementStore.saveAgreement(true)
            initSDK()
            getZMAllConfig()
            checkAndRequestPermission()
        } else {
            // These two channels always go through agreeDialog and skip the OAID lookup.
            if (ChannelUtils.getChannel(this@SplashActivityJZ) == "xxl" || ChannelUtils.getChannel(this@SplashActivityJZ) == "xiaomisd") {
                agreeDialog()
            } else {
                BasisTask.getOaid(object : OaidListener {
                    override fun onResult(s: String?) {
                        // With no OAID the channel config is still fetched, but the dialog is
                        // shown right away without waiting for it.
                        if (s == null || s.length == 0) {
                            getZMAllConfig()
                            agreeDialog()
                        } else {
                            // Once the full config arrives, event 5 is checked again.
                            // getZMAllConfig(true) stops lm channels from fetching the config a
                            // second time.
                            BasisTask.getConfAll(object : NetListener() {
                                override fun onFinish() {
                                    getZMAllConfig(true)
                                    if (BasisTask.exeTaskEventResultBoolen(
                                            null,
                                            5
                                        )
                                    ) {
                                        initSDK()
                                        (AppContext.CONTEXT as AppContext).initwork()
                                        AgreementStore.saveAgreement(true)
                                        checkAndRequestPermission()
                                    } else {
                                        agreeDialog()
                                    }
                                }
                            })
                        }
                    }
                })
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Cleared by the first openHome call, so later timers or ad callbacks cannot start
     * MainActivity twice.
     */
    private var isOpen = true
    /**
     * Channels ending in "lm" skip the app-wide SDK init here.
     */
    private fun initSDK() {
        if (!ChannelUtils.getChannel(this@SplashActivityJZ).endsWith("lm")) {
            (AppContext.CONTEXT as AppContext).initSDK()
        }
    }

    private fun agreeDialog() {
        if (AgreementStore.isAgree()) {
            checkAndRequestPermission()
        } else {
            // onAgree stores consent and continues to the permission step. onDelay closes the
            // splash, so the user never gets past the screen without agreeing.
            AgreementDialog.showAgreementDialog(
                this@SplashActivityJZ,
                object : AgreementDialog.AgreementCallBack {
                    override fun onAgree() {
                        BasisTask.setAgree(true)
                        AgreementStore.saveAgreement(true)
                        if (!ChannelUtils.getChannel(this@SplashActivityJZ).endsWith("lm")) {
                            if (SpUtils.getBoolean("agreementDialogIsClick")) {
                                BasisTask.uploadClickPriAgree() // 点击同意
                            }
                            (AppContext.CONTEXT as AppContext).initSDK()
                            if (ChannelUtils.getChannel(this@SplashActivityJZ) == "xxl" || ChannelUtils.getChannel(
                                    this@SplashActivityJZ
                                ) == "xiaomisd"
                            ) {
                                (AppContext.CONTEXT as AppContext).initwork()
                            }
                        }

                        checkAndRequestPermission()
                    }

                    override fun onDelay() {
                        finish()
                    }
                })
        }
    }


    /**
     * Fire-and-forget fetch on the main dispatcher that saves protocol URLs by type: 1 privacy, 2
     * user, 7 SDK list, 8 detailed list. Any exception is dropped, leaving earlier stored URLs as
     * they were.
     */
    private fun getAgreementList() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ServiceCreator(1).getService().getAgreementConfig()
                if (response.code == 200 && response.data != null) {
                    for (info in response.data) {
                        if (info?.protocolType != null && info.protocolType == 1) {
                            SpUtils.set("privacy_agreement", info.protocolUrl)
                        }
                        if (info?.protocolType != null && info.protocolType == 2) {
                            SpUtils.set("user_agreement", info.protocolUrl)
                        }
                        if (info?.protocolType != null && info.protocolType == 7) {
                            SpUtils.set("sdk_list_agreement", info.protocolUrl)
                        }
                        if (info?.protocolType != null && info.protocolType == 8) {
                            SpUtils.set("detailed_list_agreement", info.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {

            }

        }
    }


    /**
     * Common end point of every permission branch. It may run once per RxPermissions emission.
     */
    fun next() {
        if (permissionDialog != null) permissionDialog!!.dismiss()

        setReportAndBj()
        findViewById<LottieAnimationView>(R.id.splash_lottie).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.splash_lottie).playAnimation()
        index = intent.getIntExtra("index", 0)
        // Default path: home opens after 5000 ms unless loadSplash cancels this or a branch
        // reposts it sooner.
        mHandler.postDelayed(mGoMainTask, 5000)
        // If config has already arrived, the ad decision is made now. Otherwise isLoadSplash hands
        // that decision to getAllConfigFinish.
        if (isGetLASwitch) {
            isLoadSplash = false
            // Both switches must be on to request an ad. If either is off, the 5000 ms wait is
            // replaced by 2000 ms.
            if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
                loadSplash()
            } else {
                mHandler.removeCallbacks(mGoMainTask)
                mHandler.postDelayed(mGoMainTask, 2000)
            }
        } else {
            isLoadSplash = true
        }
    }

    /**
     * configFetched is true when getConfAll has already finished, so the second fetch is skipped.
     */
    private fun getZMAllConfig(configFetched: Boolean = false) {
        // Only lm channels use this path. getZMAllConfig1 covers every other channel, so each
        // channel gets exactly one finish handler.
        if (ChannelUtils.getChannel(this@SplashActivityJZ).endsWith("lm")) {
            if (!configFetched) {
                BasisTask.getConfAll(object : NetListener() {
                    override fun onFinish() {
                        BasisTask.uploadLaunchAndBj()
                        LuckResult.init(applicationContext, null)
                        getAllConfigFinish()
                        ContentProvider.getTime()
                    }
                })
            } else {
                BasisTask.uploadLaunchAndBj()
                LuckResult.init(applicationContext, null)
                getAllConfigFinish()
                ContentProvider.getTime()
            }
        }

    }

    /**
     * Called from checkAndRequestPermission, so non-lm channels start the config fetch only after
     * consent.
     */
    private fun getZMAllConfig1() {
        if (!ChannelUtils.getChannel(this@SplashActivityJZ).endsWith("lm")) {
            BasisTask.getConfAll(object : NetListener() {
                override fun onFinish() {
                    BasisTask.uploadLaunchAndBj()
                    LuckResult.init(applicationContext, null)
                    getAllConfigFinish()
                    ContentProvider.getTime()
                }
            })
        }
    }

    /**
     * 配置获取完成后，刷新开关
     */
    private fun getAllConfigFinish() {
        isGetLASwitch = true
        // True only when next() ran before config arrived, so the ad decision has been waiting
        // here.
        if (isLoadSplash) { // 如果已经Loading完成，要请求插屏，则此时继续判断
            if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
                loadSplash()
            } else {
                mHandler.removeCallbacks(mGoMainTask)
                mHandler.postDelayed(mGoMainTask, 2000)
            }
        }
    }

    private fun setReportAndBj() {
        BasisTask.exeTaskEventResultBoolen(null, 5)
    }

    private var index = 0
    private fun openHome(index: Int) {
        if (isOpen) {
            isOpen = false
            val intent = Intent(this@SplashActivityJZ, MainActivity::class.java)
            intent.putExtra("tag", "splash")
            intent.putExtra("index", index)
            intent.putExtra("fromTag", 1)
            // Reuses an existing MainActivity in the task and clears anything above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            this@SplashActivityJZ.finish()
        }
    }

    private var isShowSplash = false
    /**
     * 请求插屏
     */
    private fun loadSplash() {
        // Cancels the default timer, so from here only the ad callbacks or the fallback move to
        // home.
        mHandler.removeCallbacks(mGoMainTask) // 取消默认延时
        LuckWork.loadS(
            this@SplashActivityJZ,
            BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ZERO)),
            findViewById<FrameLayout>(R.id.splash_container),
            true,
            object : ResourceCallback() {
                override fun onClose() {
                    // Once the ad reports, the 5-second fallback is cancelled.
                    fallbackHandler.removeCallbacksAndMessages(null)
                    if (isShowSplash) {
                        openHome(index)
                    } else { // 如果没展示
                        // The ad closed without being shown: home opens after 2000 ms.
                        mHandler.postDelayed(mGoMainTask, 2000)
                    }
                }

                override fun onShow() {
                    fallbackHandler.removeCallbacksAndMessages(null)
                    isShowSplash = true
                }
            })

        // 兜底
        fallbackHandler.removeCallbacksAndMessages(null)
        // Fallback for an ad that never calls back: home opens 5000 ms after the load starts.
        fallbackHandler.postDelayed(Runnable {
            openHome(index)
        }, 5000)
    }

    private val fallbackHandler = Handler(Looper.getMainLooper())

    /**
     * Removes every pending post so no navigation runs after the activity is gone. The Handler
     * made in checkAndRequestPermission is not included.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        fallbackHandler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
    }

    val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * Starts the non-lm config fetch, then chooses a permission path. Vivo channels and any
     * channel that neither ends in "lm" nor starts with "xxl-ks" go straight to next().
     */
    fun checkAndRequestPermission() {
        getZMAllConfig1()
        if (ChannelUtils.getChannel(this@SplashActivityJZ).startsWith("vivo")) {
            next()
            return
        }
        if (!ChannelUtils.getChannel(this@SplashActivityJZ)
                .endsWith("lm") && !ChannelUtils.getChannel(this@SplashActivityJZ)
                .startsWith("xxl-ks")
        ) {
            next()
            return
        }
        // Asks at most once every 172,800,000 ms (2 days). With no stored time the default 0 makes
        // the difference the current time, so the first launch always asks.
        if ((Date()
                .time - SpUtils.getLong("permission", 0)) > 2 * 24 * 60 * 60 * 1000
        ) {
            SpUtils.setLong("permission", Date().time)
            // The explanation dialog appears only on the first request ever. It is shown after 500
            // ms so the system permission prompt can appear first.
            if (!SpUtils.getBoolean("permissdialog_isShow")) {
                permissionDialog = PermissionDialog(
                    this@SplashActivityJZ,
                    "0"
                )
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        if (permissionDialog != null) permissionDialog!!.show()
                    }
                }, 500)
                SpUtils.set("permissdialog_isShow", true)
            }
            // requestEachCombined emits one combined result. Granted or denied, the dialog is
            // dismissed and the flow continues.
            RxPermissions(this@SplashActivityJZ).requestEachCombined(*permissions)
                .subscribe(object : Consumer<Permission> {
                    @Throws(Exception::class)
                    override fun accept(permission: Permission) {
                        if (permissionDialog != null) {
                            permissionDialog!!.dismiss()
                        }
                        next()
                    }
                })
        } else {
            next()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is swallowed, so the user cannot leave the splash by pressing back.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initData() {
    }
}
