/*
 * Hosts the main screen, which switches among four tab fragments in one container and also runs
 * startup chores: saving the first launch time, refreshing a home-screen widget with RAM and
 * storage bars, a once-a-day dialog, counting charger connections, and an interstitial ad chain.
 * Each tab click handler follows the same steps in one transaction: hide every fragment created so
 * far, reset all tab visuals through updateDefault, show or lazily add the chosen fragment, then
 * highlight its tab. onResume reads the isbz flag, which onCreate, onResume and the EventBus
 * handler set. The isClose flag passes control back and forth between showInterstitial and
 * showFirstTipDialog.
 */
package com.zennora.home

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.RemoteViews
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.androidx.basis.BasisTask
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.androidx.wall.PlateWallMsg
import com.bellebex.ledger.MonthBillFragment
import com.gyf.immersionbar.ImmersionBar
import com.lq.wifi.straining.R
import com.lq.wifi.straining.ui.splash.SplashActivityJZ
import com.sellemex.result.AnimatedLoadingActivity
import com.sellemex.result.PasswordListFragment
import com.sellemex.result.WifiListFragment
import com.battery.monitor.BatteryViewModel
import com.app.application.AppContext
import com.bradazo.ui.WardrobeFragment
import com.lorsabex.common.createAppWidget
import com.lorsabex.common.getAvailableInternalMemorySize
import com.lorsabex.common.getSystemAvaialbeMemorySize
import com.lorsabex.common.getTotalAvailableInternalMemorySize
import com.lorsabex.common.getTotalRam
import com.lorsabex.common.getUnitValue
import com.lorsabex.common.loadFull
import com.lorsabex.common.loadReward
import com.data.store.AgreementStore
import com.ui.dialog.AdDialog
import com.ui.dialog.QuitDialog
import com.umeng.analytics.MobclickAgent
import com.quararo.clean.CleanWidgetProvider
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.CalcUtils
import com.toolkit.utils.DateUtils
import com.toolkit.utils.NetworkChecker
import com.toolkit.utils.SpUtils
import kotlinx.android.synthetic.main.tdyc_mtpsii_toifa.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class MainActivity : BaseActivity2() {
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    private var firstTime: Long = 0
    /**
     * Last charger state seen. The charge counter goes up only on a change from disconnected to
     * connected.
     */
    private var isConnected = false
    //wifi列表
    private var wifiListFragment: WifiListFragment? = null
    private var passwordListFragment: PasswordListFragment? = null


    //衣橱
    private var wardrobeFragment: WardrobeFragment? = null

    //账本
    private var accountFragment: MonthBillFragment? = null
    override fun setLayoutId(): Int = R.layout.tdyc_mtpsii_toifa

    @SuppressLint("WrongConstant")
    override fun initView(savedInstanceState: Bundle?) {
        // If the system recreates this activity with saved state, the splash screen starts in a
        // new, cleared task. The rest of initView still runs on this instance.
        if (savedInstanceState != null) {
            startActivity(
                Intent(this, SplashActivityJZ::class.java).apply {
                    flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            )
        }
        EventBus.getDefault().register(this)
        // The first-launch time is stored in seconds and only while the stored value is still 0,
        // so later launches keep the original value.
        if(SpUtils.getLong("first_time", 0) == 0L){
            SpUtils.set("first_time", System.currentTimeMillis() / 1000)
        }

        if(BasisTask.exeTaskEventResultBoolen(null,5)){
            (AppContext.CONTEXT as AppContext).showNewNotify()
        }


        updateWidget()
        showDialog()
        // setDefaultFragment adds this fragment with !!, so it must be created before that call.
        if(wifiListFragment == null){
            wifiListFragment = WifiListFragment()
        }
        setDefaultFragment()
        initBattery()
        // Clicking the tab that is already selected does nothing. Otherwise the other tabs are
        // hidden and reset, and this one is shown or added, then highlighted.
        pzdpu_nbugca_wnfmd.setOnClickListener {
            if (pzdpu_nbugca_wnfmd.isSelected) {
               return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this)
                .statusBarDarkFont(false).init()
            MobclickAgent.onEvent(this, "qlzq")
            // show returns a non-null transaction, so the elvis branch runs only when the field is
            // null. In that case the fragment is created and added to the container.
            wifiListFragment?.let {
                transaction.show(it)
            }?:wifiListFragment.let {
                wifiListFragment = WifiListFragment()
                transaction.add(R.id.qpaaoc_cekb,wifiListFragment!!)
            }
            cpyicnq_avuy.setTextColor(resources.getColor(R.color.magktf_qsgs))
            zgfn_zbnrl.setImageResource(R.mipmap.jdew_xtbpjl)
            pzdpu_nbugca_wnfmd.isSelected = true
            // One commit applies the hides, show/add and tab change together.
            transaction.commit()
        }
        doefpjg_ybdx.setOnClickListener {
            if (doefpjg_ybdx.isSelected) {
               return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this)
                .statusBarDarkFont(false).init()
            MobclickAgent.onEvent(this, "qlzq")
            passwordListFragment?.let {
                transaction.show(it)
            }?:passwordListFragment.let {
                passwordListFragment = PasswordListFragment()
                transaction.add(R.id.qpaaoc_cekb,passwordListFragment!!)
            }
            tpgpvc_tryese_zqlkfy.setTextColor(resources.getColor(R.color.magktf_qsgs))
            ijhzk_iyjk.setImageResource(R.mipmap.wvcq_kosuhvc)
            doefpjg_ybdx.isSelected = true
            transaction.commit()
        }
        ipclz_eyan.setOnClickListener {
            if (ipclz_eyan.isSelected) {
               return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this)
                .statusBarDarkFont(false).init()
            MobclickAgent.onEvent(this, "qlzq")
            wardrobeFragment?.let {
                transaction.show(it)
            }?:wardrobeFragment.let {
                wardrobeFragment = WardrobeFragment()
                transaction.add(R.id.qpaaoc_cekb,wardrobeFragment!!)
            }
            rmfir_lgqbd.setTextColor(resources.getColor(R.color.magktf_qsgs))
            xrcwn_ditfnt_qeliohd.setImageResource(R.mipmap.pwuu_iuzx)
            ipclz_eyan.isSelected = true
            transaction.commit()
        }
        wfaaru_idivvm_aibihq.setOnClickListener {
            if (wfaaru_idivvm_aibihq.isSelected) {
               return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this)
                .statusBarDarkFont(false).init()
            MobclickAgent.onEvent(this, "qlzq")
            accountFragment?.let {
                transaction.show(it)
            }?:accountFragment.let {
                accountFragment = MonthBillFragment()
                transaction.add(R.id.qpaaoc_cekb,accountFragment!!)
            }
            ngmxjdv_csddgg.setTextColor(resources.getColor(R.color.magktf_qsgs))
            cxphn_mtjivu.setImageResource(R.mipmap.sybri_pdimlxs)
            wfaaru_idivvm_aibihq.isSelected = true
            transaction.commit()
        }
    }

    /**
     * Shows the quit dialog at most once for each day string. The day is saved before the dialog
     * appears, so dismissing it does not bring it back later that day.
     */
    fun showDialog(){
        val todayTime = DateUtils.getTodayTime()
        if (SpUtils.getString("showWarnDialog") != todayTime) {
            SpUtils.set("showWarnDialog",todayTime)
            // 创建dialog对象并通过其共有方法来设置监听事件
            val dialog = QuitDialog(this)
            dialog.setOnSelectButtonListener(object : QuitDialog.OnSelectQuitListener {
                // On confirm, a full-screen ad is loaded, and AnimatedLoadingActivity starts from
                // the callback that loadFull invokes.
                override fun sure() {
                    loadFull(this@MainActivity){
                        AnkoInternals.internalStartActivity(this@MainActivity, AnimatedLoadingActivity::class.java, emptyArray())
                    }
                }
            })
            dialog.show()
        }

    }


    /**
     * The battery ViewModel is scoped to this activity. The observer acts only when the connection
     * state changes. For example, false then true adds one to the stored count, while true then
     * false only updates isConnected.
     */
    private fun initBattery() {
        ViewModelProviders.of(this).get(BatteryViewModel::class.java).apply {
            batteryConnectEventMutableLiveData.observe(this@MainActivity, Observer {
                if (isConnected != it.isConnected) {
                    isConnected = it.isConnected
                    if (it.isConnected) {

                        //打开充电次数
                        SpUtils.set(
                                "open_power_charging_count",
                                SpUtils.getInt("open_power_charging_count") + 1
                        )
                    }
                }
            })
        }
    }

    /**
     * Clears the selection, text colour and icon of all four tabs. Handlers call this before
     * highlighting one tab, so only that tab ends up highlighted.
     */
    private fun updateDefault() {
        pzdpu_nbugca_wnfmd.isSelected = false
        doefpjg_ybdx.isSelected = false
        wfaaru_idivvm_aibihq.isSelected = false
        ipclz_eyan.isSelected = false
        cpyicnq_avuy.setTextColor(resources.getColor(R.color.vczrfo_tpwo))
        tpgpvc_tryese_zqlkfy.setTextColor(resources.getColor(R.color.vczrfo_tpwo))
        ngmxjdv_csddgg.setTextColor(resources.getColor(R.color.vczrfo_tpwo))
        rmfir_lgqbd.setTextColor(resources.getColor(R.color.vczrfo_tpwo))
        zgfn_zbnrl.setImageResource(R.mipmap.whoqizi_xadd)
        ijhzk_iyjk.setImageResource(R.mipmap.xmnp_zpsl)
        xrcwn_ditfnt_qeliohd.setImageResource(R.mipmap.qozkk_wwic_qhss)
        cxphn_mtjivu.setImageResource(R.mipmap.jxyskwj_jjpk_tbojojh)
    }

    /**
     * Hides only the fragments created so far. Null fields are skipped, so tabs never opened are
     * left alone.
     */
    private fun hideFragment(transaction: FragmentTransaction){
        wifiListFragment?.let {
            transaction.hide(it)
        }
        passwordListFragment?.let {
            transaction.hide(it)
        }

        wardrobeFragment?.let {
            transaction.hide(it)
        }

        accountFragment?.let {
            transaction.hide(it)
        }
    }

    /**
     * Adds the wifi fragment without hiding anything and marks its tab selected. It depends on
     * initView having created wifiListFragment first.
     */
    private fun setDefaultFragment() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false).init()
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.qpaaoc_cekb, wifiListFragment!!)
        beginTransaction.commit()
        cpyicnq_avuy.setTextColor(resources.getColor(R.color.magktf_qsgs))
        zgfn_zbnrl.setImageResource(R.mipmap.jdew_xtbpjl)
        pzdpu_nbugca_wnfmd.isSelected = true
    }

    override fun onBackPressed() {
        val timeMillis = System.currentTimeMillis()
        // Two presses within 2000 ms exit. A press at 10000 shows the toast and sets firstTime. A
        // press at 11500 (difference 1500) sends the "background" broadcast and finishes. A press
        // at 12500 would show the toast again.
        if (timeMillis - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = timeMillis
        } else {
            AppContext.CONTEXT.sendBroadcast(Intent("background"))
            finish()
        }
    }

    // The all-files access screen is started by this activity; the wardrobe tab waits for its result.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed on only if the wardrobe fragment has been created.
        wardrobeFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initData() {

    }

    /**
     * While isbz is false, the widget check and the ad chain with index 0 run. After that, isbz is
     * reset to false whenever BasisTask.isInOpen is false.
     */
    override fun onResume() {
        super.onResume()
        if(!isbz){
            if(BasisTask.exeTaskEventResultBoolen(null,5) &&
                BasisTask.exeTaskEventResultBoolen(this,1)){
                createAppWidget(this)
            }
            showInterstitial(0)
        }

        if(!BasisTask.isInOpen(this)){
            isbz = false
        }
    }
    /**
     * True when a new interstitial may be requested. It is set false when one is requested and set
     * true again only when AdDialog is dismissed.
     */
    var isClose : Boolean = true
    val handler = Handler()
    /**
     * The first block needs isClose false and the second needs isClose true, so a single call
     * reaches at most one of them. The reward ad also needs the isFirst flag, which it then
     * clears.
     */
    private fun showInterstitial(index: Int) {
        if (BasisTask.isTotalWOnoff()) {
            if (BasisTask.isInsideLOnoff()) {
                if (SpUtils.getBoolean("isFirst") && !isClose) {
                    SpUtils.set("isFirst", false)
                    loadReward(this){

                    }
                }
            }
        }
        if (BasisTask.isTotalWOnoff()) {
            if (BasisTask.isInsideLOnoff() && isClose) {
                isClose = false
                LuckWork.loadV(this@MainActivity,BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ONE)),true,object : ResourceCallback() {
                    override fun onShow() {
                        isClose = false
                    }

                    override fun onClose() {
                        // Only the chain started with index 0 opens the tip dialog. The second ad,
                        // requested with index 1, ends the chain when it closes.
                        if (index == 0 && !isFinishing) {
                            showFirstTipDialog()
                        }
                    }
                })
            }
        }
    }

    /**
     * Dismissing this dialog reopens the gate and requests the second interstitial.
     */
    private fun showFirstTipDialog() {
        val dialog = AdDialog(this)
        dialog.setDismissListener(object : AdDialog.DismissListener {
            override fun onDismiss() {
                isClose = true
                showInterstitial(1)
            }

        })
        dialog.show()
    }

    /**
     * While true, onResume skips the widget and ad steps. onCreate sets it from
     * BasisTask.wallOpen. The code-222 event and onResume clear it.
     */
    var isbz = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isbz becomes true only when BasisTask.isInOpen is true, either agreement condition
        // holds, and wallOpen returns true.
        if (BasisTask.isInOpen(this)) {
            if(AgreementStore.isAgree() || BasisTask.exeTaskEventResultBoolen(null,5)){
                isbz = BasisTask.wallOpen(this, true)
            }
        }else{
            isbz = false
        }
    }
    /**
     * Runs on the main thread. Registration happens in initView and unregistration in onDestroy.
     * Only code 222 is handled: it clears isbz and logs one of two analytics events, chosen by the
     * network check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: PlateWallMsg) {
        if (wallMsg.getCode() == 222) {
            isbz = false
            if(NetworkChecker.check(this)){
                MobclickAgent.onEvent(this, "yy")
            }else{
                MobclickAgent.onEvent(this, "fh")
            }
        }
    }

    /**
     * Runs only when the isCreateWg flag is set. Tapping the widget opens the splash activity
     * through an immutable PendingIntent.
     */
    private fun updateWidget() {
        if (SpUtils.getBoolean("isCreateWg")) {
            AppContext.CONTEXT.run {
                val componentName = ComponentName(AppContext.CONTEXT, CleanWidgetProvider::class.java)
                val remoteViews = RemoteViews(AppContext.CONTEXT.packageName, R.layout.vtvgg_pzxpuuv)
                remoteViews.setOnClickPendingIntent(
                    R.id.ohfgbtq_ivoo_wxphwab, PendingIntent.getActivity(AppContext.CONTEXT, 0,
                        Intent(AppContext.CONTEXT, SplashActivityJZ::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                val ramSize = getTotalRam()
                // The totals are strings ending in "GB". The suffix is stripped before parsing.
                // A value in another format throws NumberFormatException.
                val currentRamSize =
                    ramSize.replace("GB", "").toDouble() - getUnitValue(
                        getSystemAvaialbeMemorySize(this@MainActivity), 1024f
                    )
                // Used share of RAM: total minus available, divided by total. For example, 4 total
                // and 1 available gives 3/4 = 0.75.
                val usedRamPercent = CalcUtils.div(currentRamSize, ramSize.replace("GB", "").toDouble(), 2)
                remoteViews.setTextViewText(R.id.xalh_nzxhhd, ramSize)
                // The RAM bar shows the remaining share. A used share of 0.75 gives 100 − 75 = 25.
                remoteViews.setProgressBar(
                    R.id.yvwteor_enemas, 100,  CalcUtils.sub(100.0, usedRamPercent * 100).toInt(), false
                )
                val totalStorageSize = getTotalAvailableInternalMemorySize()
                val currentStorageSize =
                    totalStorageSize.replace("GB", "").toDouble() - getUnitValue(
                        getAvailableInternalMemorySize(), 1024f
                    )
                val usedStoragePercent =
                    CalcUtils.div(currentStorageSize, totalStorageSize.replace("GB", "").toDouble(), 2)
                remoteViews.setTextViewText(R.id.kohof_hqfm, totalStorageSize)
                // The storage bar shows the used share directly. A used share of 0.75 gives 75.
                remoteViews.setProgressBar(
                    R.id.wlbgyn_kqxj, 100, (usedStoragePercent * 100).toInt(), false
                )
                val appWidgetManager = AppWidgetManager.getInstance(AppContext.CONTEXT)
                // Updating by ComponentName applies these views to every placed widget of this
                // provider.
                appWidgetManager.updateAppWidget(componentName, remoteViews)
            }
        }
    }
}
