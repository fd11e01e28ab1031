/*
 * Builds a settings screen of permission rows and app-info links, reads each permission's current
 * state through NetworkChecker, NotificationUtil and UsagePermissionUtil, and shows each row as
 * granted or not. initView and initData wire the views once. onResume then reads every row again
 * each time the screen comes back to the front, while onActivityResult and a PlateWallMsg event
 * refresh single rows. Row taps open system or vendor settings through StartActivityUtil or raw
 * intents. The view model's ConfigData stream drives the update check, and a cancel-account dialog
 * can schedule an app-wide exit on exitHandler.
 */
package com.solviren.wwhxyesks.about

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.androidx.wall.PlateWallMsg
import com.google.gson.Gson
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.appmodel.ConfigData
import com.solviren.wwhxyesks.appmodel.VersionInfo
import com.appvm.viewmodel.PermissionViewModel
import com.lorsabex.common.loadInter
import com.lorsabex.common.loadNative
import com.data.store.AdConfig
import com.data.store.AgreementStore
import com.ui.dialog.CancelAccountDialog
import com.ui.dialog.RevokePrivacyDialog
import com.ui.dialog.VersionDialog
import com.umeng.analytics.MobclickAgent
import com.zennora.home.web.WebLauncher
import com.solviren.wwhxyesks.base.BaseActivity
import com.toolkit.utils.AppUtils
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.DeviceUtils
import com.toolkit.utils.NetworkChecker
import com.toolkit.utils.NotificationUtil
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils
import com.toolkit.utils.UsagePermissionUtil
import com.toolkit.utils.VersionChecker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Function：管理页面
 */
class PermissionSettingsActivity : BaseActivity<PermissionViewModel>() {

    /**
     * Only declared and typed here; nothing in this class assigns or shows it.
     */
    var deleteUserDialog: RevokePrivacyDialog? = null
    /**
     * Set once in initView from DeviceUtils and compared against exact, case-sensitive strings in
     * onResume to choose which rows appear and which checks run.
     */
    var manufacturer: String? = null

    /**
     * Cached by getStatu and read by getNotification, so a tap uses whatever state the last resume
     * or notification result found.
     */
    private var notificationEnabled = false
    /**
     * Only written on API 26 and above; below that it stays false and getNotification ignores it.
     */
    private var channelEnabled = false

    /**
     * Runs once per screen instance. It registers this activity on EventBus, so the unregister in
     * onDestroy must stay paired with it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are written as true every time this screen opens. The values never depend on
        // anything read here.
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst1", true)

        // Must run before the first onResume, which branches on this value.
        manufacturer = DeviceUtils.getManufacturer()

        // Registration lets onEvent receive PlateWallMsg on the main thread while this screen
        // exists.
        EventBus.getDefault().register(this)
        //状态栏适配
        val rl = findViewById<RelativeLayout>(R.id.rl_title)
        // Pads the title bar so its content sits below the status bar.
        StatusBarHelper.setPaddingSmart(this, rl)

        val flAd = findViewById<FrameLayout>(R.id.fl_ad)
        // Fills the fl_ad container with a native ad from the shared loadNative helper.
        loadNative(this, flAd)
        val tvVersion = findViewById<TextView>(R.id.tv_version)
        tvVersion.text = "V " + AppUtils.getAppVersionName()

        // The task section is shown only when BasisTask returns true for task id 5 with a null
        // argument; otherwise it is removed from layout with GONE.
        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
            val taskSection = findViewById<LinearLayout>(R.id.ll_task_section)
            taskSection.visibility = View.VISIBLE
        } else {
            val taskSection = findViewById<LinearLayout>(R.id.ll_task_section)
            taskSection.visibility = View.GONE
        }
        // Each of these rows goes through ClickUtils.doubleClick with a ClickUtils.OnEvent
        // listener instead of a plain OnClickListener, so the row acts through onEventClick.
        ClickUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_advantage), AboutClickListener(this))
        ClickUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_secret), PrivacyAgreementClickListener(this))
        ClickUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_agreement), UserAgreementClickListener(this))
        ClickUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_latest_version), LatestVersionClickListener(this))
        ClickUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_check_update), UpdateCheckClickListener(this))
        ClickUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_third_sdk), ThirdPartySdkClickListener(this))
        ClickUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_personal_info), PersonalInfoClickListener(this))
        ClickUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_unregister), UnregisterClickListener(this))
        ClickUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete_user), DeleteUserClickListener(this))
        val cbPush = findViewById<CheckBox>(R.id.cb_push)
        // The initial checked state comes from AdConfig and is set before the listener is
        // attached, so this assignment does not trigger a save.
        cbPush.isChecked = AdConfig.getInstance().push
        // A toggle first calls loadInter, and the new value reaches AgreementStore only when
        // loadInter invokes PushToggleCallback. The checkbox already shows the new state before
        // that happens.
        findViewById<CheckBox>(R.id.cb_push).setOnCheckedChangeListener { _, isChecked ->
            loadInter(this, PushToggleCallback(isChecked))
        }
        //下划线
        findViewById<AppCompatTextView>(R.id.tv_recycle).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // The underline flag set just above replaces all existing paint flags on that text view.
        ClickUtils.doubleClick(findViewById<AppCompatTextView>(R.id.tv_recycle), FeedbackClickListener(this))
    }


    /**
     * Opens AboutActivity with the activity's own startActivity.
     */
    inner class AboutClickListener(val activity: PermissionSettingsActivity) : ClickUtils.OnEvent {
        override fun onEventClick() {
            val intent = Intent(activity, AboutActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Both agreement links pass a key and a title to WebLauncher.showWeb, which decides what page
     * the key loads.
     */
    inner class PrivacyAgreementClickListener(val activity: PermissionSettingsActivity) : ClickUtils.OnEvent {
        override fun onEventClick() {
            WebLauncher.showWeb(activity, "privacy_agreement", "隐私协议")
        }
    }

    inner class UserAgreementClickListener(val activity: PermissionSettingsActivity) : ClickUtils.OnEvent {
        override fun onEventClick() {
            WebLauncher.showWeb(activity, "user_agreement", "用户协议")
        }
    }

    /**
     * Used as the callback for loadInter. It stores the captured checkbox value, true or false, as
     * the push setting.
     */
    inner class PushToggleCallback(private val isChecked: Boolean) : () -> Unit {
        override fun invoke() {
            if (isChecked) {
                AgreementStore.savePushSetting(true)
            } else {
                AgreementStore.savePushSetting(false)
            }
        }

    }

    /**
     * Opens FeedbackActivity from the underlined text below the settings list.
     */
    inner class FeedbackClickListener(val activity: PermissionSettingsActivity) : ClickUtils.OnEvent {
        override fun onEventClick() {
            val intent = Intent(activity, FeedbackActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Held publicly; this class only declares it and never assigns or shows it.
     */
    var unRegistAccountDialog: CancelAccountDialog? = null
    /**
     * Created lazily in showUnRegistAccoutTwo with mode 1 and reused on later calls.
     */
    private var unRegistAccountDialogTwo: CancelAccountDialog? = null
    /**
     * Replaced by a new dialog each time the update check finds a newer version.
     */
    private var versionDialog: VersionDialog? = null
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 1 for
     * notification settings and 2 for the battery-optimization request.
     */
    private val REQUEST_NOTIFA = 0x1//通知
    private val REQUEST_BACKRUN = 0x2//后台运行
    private val REQUEST_CODE_SET_WALLPAPER = 0x3
    /**
     * onActivityResult also matches this code and the wallpaper code, then refreshes the matching
     * row.
     */
    internal val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 0x4

    /**
     * The same dialog instance is shown on every call, but its listener is set again each time,
     * which replaces the previous one.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = CancelAccountDialog(this, 1)
        }
        // On agree it shows the toast and queues exitTask. Nothing here cancels the exit once it
        // is posted.
        unRegistAccountDialogTwo!!.setSureListen(object : CancelAccountDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(
                    this@PermissionSettingsActivity,
                    "已注销，3s后将自动退出应用",
                    Toast.LENGTH_SHORT
                ).show()
                // Posted on exitHandler, which onDestroy does not clear. The app exits after 3000 ms,
                // which matches the 3 s in the toast, even if this screen closes first.
                exitHandler.postDelayed(exitTask, 3000)
            }
        })
        // The dialog may be shown again while it is already up, because no isShowing check is
        // made.
        unRegistAccountDialogTwo!!.show()
    }

    /**
     * Runs on the main looper three seconds after the user agrees in the cancel dialog.
     */
    internal val exitTask = object : Runnable {
        override fun run() {
            // Drops any other pending posts on exitHandler, so a second queued exit does not run
            // again.
            exitHandler.removeCallbacksAndMessages(null)
            // Marks the agreement as not accepted before the activity stack is cleared.
            AgreementStore.saveAgreement(false)
            PlateInsideActivityUtil.getInstance().popAllActivity()
        }
    }

    /**
     * A separate handler from mHandler, so the mHandler cleanup in onDestroy does not cancel a
     * pending exit.
     */
    internal var exitHandler = Handler(Looper.getMainLooper())

    //页面数据初始化
    override fun initData() {
        // The back arrow simply finishes this screen, with no result set.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        // These six rows use plain OnClickListeners, so a row disabled by its state refresher no
        // longer runs its listener.
        val llWallpaper = findViewById<LinearLayout>(R.id.ll_wallpaper)
        llWallpaper.setOnClickListener(WallpaperRowClickListener(this))
        val llNotification = findViewById<LinearLayout>(R.id.ll_notification)
        llNotification.setOnClickListener(NotificationRowClickListener(this))
        val llFlot = findViewById<LinearLayout>(R.id.ll_float)
        llFlot.setOnClickListener(FloatRowClickListener(this))
        val llBackStart = findViewById<LinearLayout>(R.id.ll_back_start)
        llBackStart.setOnClickListener(BackStartRowClickListener(this))
        val llLockShow = findViewById<LinearLayout>(R.id.ll_lock_show)
        llLockShow.setOnClickListener(LockShowRowClickListener(this))
        val llBackRun = findViewById<LinearLayout>(R.id.ll_back_run)
        llBackRun.setOnClickListener(BackRunRowClickListener(this))
        val llUsage = findViewById<LinearLayout>(R.id.ll_usage)
        // The usage row goes through ClickUtils.doubleClick instead.
        ClickUtils.doubleClick(llUsage, UsageRowClickListener(this))
        // Usage access is read here and again on every resume like the other rows, since the
        // settings screen the row opens returns no result.
        getUsage()
    }

    /**
     * The request is started only while NetworkChecker reports the app is not battery-whitelisted.
     * The row's state text is refreshed by getbz on resume or by onEvent.
     */
    inner class WallpaperRowClickListener(val activity: PermissionSettingsActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            if (!NetworkChecker.isBatteryWhitelisted(this@PermissionSettingsActivity)) {
                StartActivityUtil.setRequestIgnoreBatteryOptimizations(activity)
            }
        }
    }

    /**
     * Delegates to getNotification, which decides from the cached flags whether to open settings.
     */
    inner class NotificationRowClickListener(val activity: PermissionSettingsActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            getNotification()
        }
    }

    /**
     * Opens the overlay settings screen only when the floating-window check fails. The row updates
     * on the next resume through getFloat or getVivo.
     */
    inner class FloatRowClickListener(val activity: PermissionSettingsActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            if (!NetworkChecker.checkFloatPermission(this@PermissionSettingsActivity)) {
                StartActivityUtil.setSettingOverlay(this@PermissionSettingsActivity)
            }
        }
    }

    /**
     * Opens the vendor background-start settings with no prior check. The row is only visible on
     * the first manufacturer branch in onResume.
     */
    inner class BackStartRowClickListener(val activity: PermissionSettingsActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            StartActivityUtil.setMiSettingStart(this@PermissionSettingsActivity)
        }
    }

    /**
     * Opens the vendor lock-screen settings only when canShowLkView is false.
     */
    inner class LockShowRowClickListener(val activity: PermissionSettingsActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            if (!NetworkChecker.canShowLkView(this@PermissionSettingsActivity)) {
                StartActivityUtil.setMiSettingLock(this@PermissionSettingsActivity)
            }
        }
    }

    /**
     * Always fires the ignore-battery-optimizations request. The result comes back under
     * REQUEST_BACKRUN and triggers getWhite.
     */
    inner class BackRunRowClickListener(val activity: PermissionSettingsActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            requestIgnoreBatteryOptimizations()
        }
    }

    /**
     * Passes baseContext instead of the activity to UsagePermissionUtil when the usage-state check
     * fails.
     */
    inner class UsageRowClickListener(val activity: PermissionSettingsActivity) : ClickUtils.OnEvent {
        override fun onEventClick() {
            if (!NetworkChecker.checkUsageStatePermission(this@PermissionSettingsActivity)) {
                UsagePermissionUtil.getRecentPermissionActivity(this@PermissionSettingsActivity.baseContext)
            }
        }
    }

    /**
     * Both checks must pass for the row to count as granted. If either fails, the row shows "去开启",
     * stays clickable and is not selected.
     */
    private fun getUsage() {
        if (UsagePermissionUtil.isNoOption(this) && UsagePermissionUtil.isStatAccessPermissionSet(this)) {
            findViewById<TextView>(R.id.tv_usage_state).text = "已开启"
            findViewById<TextView>(R.id.tv_usage_state).isSelected = true
            findViewById<LinearLayout>(R.id.ll_usage)
                .isEnabled = false
        } else {
            findViewById<TextView>(R.id.tv_usage_state).text = "去开启"
            findViewById<TextView>(R.id.tv_usage_state).isSelected = false
            findViewById<LinearLayout>(R.id.ll_usage)
                .isEnabled = true

        }
    }


    /**
     * Re-reads every row on each return to the front, because most settings screens opened from
     * here report no result.
     */
    override fun onResume() {
        super.onResume()
        // The permission count and the two vendor rows depend on the manufacturer string: the
        // first branch shows "6" and both rows, and every other value shows "4" and hides both
        // rows.
        if ("Xiaomi" == manufacturer || "vivo" == manufacturer) {
            findViewById<TextView>(R.id.tv_permission_count).text = "6"
            val llLockShow = findViewById<LinearLayout>(R.id.ll_lock_show)
            llLockShow.visibility = View.VISIBLE
            val llBackStart = findViewById<LinearLayout>(R.id.ll_back_start)
            llBackStart.visibility = View.VISIBLE
        } else if ("OPPO" == manufacturer) {
            findViewById<TextView>(R.id.tv_permission_count).text = "4"
            val llBackStart = findViewById<LinearLayout>(R.id.ll_back_start)
            llBackStart.visibility = View.GONE
            val llLockShow = findViewById<LinearLayout>(R.id.ll_lock_show)
            llLockShow.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_permission_count).text = "4"
            val llLockShow = findViewById<LinearLayout>(R.id.ll_lock_show)
            llLockShow.visibility = View.GONE
            val llBackStart = findViewById<LinearLayout>(R.id.ll_back_start)
            llBackStart.visibility = View.GONE
        }
        // Must run before any notification-row tap, since getNotification reads the flags this
        // call caches.
        getStatu()

        // For the vivo branch the float row reads a numeric status, and every other manufacturer
        // uses the boolean check.
        if ("vivo" == manufacturer) {
            getVivo()
        } else {
            getFloat()
        }

        // The lock-screen and background-start rows are refreshed only for the two manufacturers
        // whose rows were made visible above. Other devices keep those rows hidden and
        // unrefreshed.
        if ("Xiaomi" == manufacturer) {
            getMiStatu()
            getMiSp()
        }
        if ("vivo" == manufacturer) {
            getVivoHt()
            getVivoSp()
        }

        // These three run for every manufacturer after the vendor-specific refreshes.
        getWhite()
        getbz()
        getUsage()

    }

    /**
     * Shows the wallpaper row as "已开启", disabled and selected when NetworkChecker reports battery
     * whitelisting; otherwise it shows "去开启", enabled and unselected.
     */
    private fun getbz() {
        if (NetworkChecker.isBatteryWhitelisted(this)) {
            findViewById<TextView>(R.id.tv_wallpaper_state).text = "已开启"
            val llWallpaper = findViewById<LinearLayout>(R.id.ll_wallpaper)
            llWallpaper.setEnabled(false)
            findViewById<TextView>(R.id.tv_wallpaper_state).isSelected = true

        } else {
            findViewById<TextView>(R.id.tv_wallpaper_state).text = "去开启"
            val llWallpaper = findViewById<LinearLayout>(R.id.ll_wallpaper)
            llWallpaper.setEnabled(true)
            findViewById<TextView>(R.id.tv_wallpaper_state).isSelected = false
        }
    }


    /**
     * Delivered on the main thread because of ThreadMode.MAIN, and only while registered between
     * initView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: PlateWallMsg) {
        // Only code 111 is handled. A granted result updates the wallpaper row and logs one
        // MobclickAgent event, while a denied result only logs another and leaves the row as it
        // was.
        if (wallMsg.getCode() == 111) {
            if (NetworkChecker.isBatteryWhitelisted(this)) {
                findViewById<TextView>(R.id.tv_wallpaper_state).text = "已开启"
                val llWallpaper = findViewById<LinearLayout>(R.id.ll_wallpaper)
                llWallpaper.setEnabled(false)
                findViewById<TextView>(R.id.tv_wallpaper_state).isSelected = true
                MobclickAgent.onEvent(this, "yy")
            } else {
                MobclickAgent.onEvent(this, "fh")
            }
        }
    }

    //跳转通知设置
    internal fun getNotification() {
        // From API 26 the settings intent carries EXTRA_APP_PACKAGE. Below that it carries
        // app_package and app_uid instead. Example: on API 26 with notifications on but channel
        // "Notifa" off, the tap still opens settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Nothing happens when both cached flags are true, which matches getStatu disabling
            // the row in that state.
            if (!notificationEnabled || !channelEnabled) {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS";
                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                startActivityForResult(intent, REQUEST_NOTIFA)
                // After 500 ms PermissionGuideActivity is started on top of the settings screen
                // just opened. The posted task is removed if onDestroy runs first.
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        val intent = Intent(this@PermissionSettingsActivity, PermissionGuideActivity::class.java)
                        startActivity(intent)
                    }
                }, 500);
            }
        } else {
            // Below API 26 only the app-wide notification flag decides whether settings open.
            if (!notificationEnabled) {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS";
                // 这种方案用于 API 26 以下的版本
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", this.getApplicationInfo().uid);
                startActivityForResult(intent, REQUEST_NOTIFA)
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        val intent = Intent(this@PermissionSettingsActivity, PermissionGuideActivity::class.java)
                        startActivity(intent)
                    }
                }, 500);
            }
        }
    }

    /**
     * The granted text here is "已修复", unlike the "已开启" rows. On API 26 and above the row counts as
     * granted only when both the app switch and the "Notifa" channel are on.
     */
    private fun getStatu() {
        notificationEnabled = NotificationUtil.areNotificationsEnabled(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the channel the app creates elsewhere, otherwise this
            // check reads that channel's state instead.
            channelEnabled = NotificationUtil.checkNotificationsChannelEnabled(this, "Notifa")
            if (notificationEnabled && channelEnabled) {
                findViewById<TextView>(R.id.tv_notification_state).text = "已修复"
                val llNotification = findViewById<LinearLayout>(R.id.ll_notification)
                llNotification.setEnabled(false)
                findViewById<TextView>(R.id.tv_notification_state).isSelected = true
            } else {
                findViewById<TextView>(R.id.tv_notification_state).text = "去修复"
                val llNotification = findViewById<LinearLayout>(R.id.ll_notification)
                llNotification.setEnabled(true)
                findViewById<TextView>(R.id.tv_notification_state).isSelected = false
            }
        } else {
            // Any exception while updating the row below API 26 is caught and dropped, and the row
            // keeps its previous text.
            try {
                if (notificationEnabled) {
                    findViewById<TextView>(R.id.tv_notification_state).text = "已修复"
                    val llNotification = findViewById<LinearLayout>(R.id.ll_notification)
                    llNotification.setEnabled(false)
                    findViewById<TextView>(R.id.tv_notification_state).isSelected = true
                } else {
                    findViewById<TextView>(R.id.tv_notification_state).text = "去修复"
                    val llNotification = findViewById<LinearLayout>(R.id.ll_notification)
                    llNotification.setEnabled(true)
                    findViewById<TextView>(R.id.tv_notification_state).isSelected = false
                }
            } catch (e: Exception) {

            }

        }
    }

    /**
     * Boolean overlay check used on every manufacturer except the vivo branch.
     */
    private fun getFloat() {
        if (NetworkChecker.checkFloatPermission(this)) {
            findViewById<TextView>(R.id.tv_float_state).text = "已修复"
            val llFlot = findViewById<LinearLayout>(R.id.ll_float)
            llFlot.setEnabled(false)
            findViewById<TextView>(R.id.tv_float_state).isSelected = true
        } else {
            findViewById<TextView>(R.id.tv_float_state).text = "去修复"
            val llFlot = findViewById<LinearLayout>(R.id.ll_float)
            llFlot.setEnabled(true)
            findViewById<TextView>(R.id.tv_float_state).isSelected = false
        }
    }

    /**
     * Status 1 means not granted and 0 means granted. Any other value leaves the row as set by the
     * layout or an earlier refresh. The status is read a second time for the 0 case.
     */
    private fun getVivo() {
        if (NetworkChecker.getFloatPermissionStatus(this) == 1) {
            findViewById<TextView>(R.id.tv_float_state).text = "去修复"
            val llFlot = findViewById<LinearLayout>(R.id.ll_float)
            llFlot.setEnabled(true)
            findViewById<TextView>(R.id.tv_float_state).isSelected = false
        } else if (NetworkChecker.getFloatPermissionStatus(this) == 0) {
            findViewById<TextView>(R.id.tv_float_state).text = "已修复"
            val llFlot = findViewById<LinearLayout>(R.id.ll_float)
            llFlot.setEnabled(false)
            findViewById<TextView>(R.id.tv_float_state).isSelected = true
        }
    }

    /**
     * Lock-screen row for the Xiaomi branch: the row is enabled while canShowLkView is false.
     */
    private fun getMiSp() {
        if (!NetworkChecker.canShowLkView(this)) {
            //去开启
            findViewById<TextView>(R.id.tv_lock_show_state).text = "去开启"
            val llLockShow = findViewById<LinearLayout>(R.id.ll_lock_show)
            llLockShow.setEnabled(true)
            findViewById<TextView>(R.id.tv_lock_show_state).isSelected = false
        } else {
            //已开启
            findViewById<TextView>(R.id.tv_lock_show_state).text = "已开启"
            val llLockShow = findViewById<LinearLayout>(R.id.ll_lock_show)
            llLockShow.setEnabled(false)
            findViewById<TextView>(R.id.tv_lock_show_state).isSelected = true
        }
    }

    /**
     * Only status 1 counts as not granted. Every other value, including ones other than 0, is
     * shown as "已开启" with the row disabled.
     */
    private fun getVivoSp() {
        if (NetworkChecker.getVivoLkStatus(this) == 1) {
            //去开启
            findViewById<TextView>(R.id.tv_lock_show_state).text = "去开启"
            val llLockShow = findViewById<LinearLayout>(R.id.ll_lock_show)
            llLockShow.setEnabled(true)
            findViewById<TextView>(R.id.tv_lock_show_state).isSelected = false
        } else {
            //已开启
            findViewById<TextView>(R.id.tv_lock_show_state).text = "已开启"
            val llLockShow = findViewById<LinearLayout>(R.id.ll_lock_show)
            llLockShow.setEnabled(false)
            findViewById<TextView>(R.id.tv_lock_show_state).isSelected = true
        }
    }

    /**
     * Background-start row for the Xiaomi branch, based on the boolean canBackgroundStart.
     */
    private fun getMiStatu() {
        //是否有后台启动权限
        if (!NetworkChecker.canBackgroundStart(this)) {
            //去开启
            findViewById<TextView>(R.id.tv_back_start_state).text = "去开启"
            val llBackStart = findViewById<LinearLayout>(R.id.ll_back_start)
            llBackStart.setEnabled(true)
            findViewById<TextView>(R.id.tv_back_start_state).isSelected = false
        } else {
            //已开启
            findViewById<TextView>(R.id.tv_back_start_state).text = "已开启"
            val llBackStart = findViewById<LinearLayout>(R.id.ll_back_start)
            llBackStart.setEnabled(false)
            findViewById<TextView>(R.id.tv_back_start_state).isSelected = true
        }
    }

    /**
     * Same rule as getVivoSp: status 1 shows "去开启", and any other value is treated as granted.
     */
    private fun getVivoHt() {
        //是否有后台启动权限
        if (NetworkChecker.getvivoBgStartActivityPermissionStatus(this) == 1) {
            //去开启
            findViewById<TextView>(R.id.tv_back_start_state).text = "去开启"
            val llBackStart = findViewById<LinearLayout>(R.id.ll_back_start)
            llBackStart.setEnabled(true)
            findViewById<TextView>(R.id.tv_back_start_state).isSelected = false
        } else {
            //已开启
            findViewById<TextView>(R.id.tv_back_start_state).text = "已开启"
            val llBackStart = findViewById<LinearLayout>(R.id.ll_back_start)
            llBackStart.setEnabled(false)
            findViewById<TextView>(R.id.tv_back_start_state).isSelected = true
        }
    }

    /**
     * Run on every resume and after a REQUEST_BACKRUN result, so the row reflects the user's
     * choice in the system dialog.
     */
    private fun getWhite() {
        if (!NetworkChecker.isIgnoringBatteryOptimizations(this)) {
            //去开启
            findViewById<TextView>(R.id.tv_back_run_state).text = "去开启"
            val llBackRun = findViewById<LinearLayout>(R.id.ll_back_run)
            llBackRun.setEnabled(true)
            findViewById<TextView>(R.id.tv_back_run_state).isSelected = false
        } else {
            //已开启
            findViewById<TextView>(R.id.tv_back_run_state).text = "已开启"
            val llBackRun = findViewById<LinearLayout>(R.id.ll_back_run)
            llBackRun.setEnabled(false)
            findViewById<TextView>(R.id.tv_back_run_state).isSelected = true
        }
    }

    //请求忽略电池优化
    fun requestIgnoreBatteryOptimizations() {
        // The URI takes the form package:<own package name>, which the system request screen needs
        // to know the target app. If starting the intent throws, the exception is printed and
        // nothing else happens.
        try {
            val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
            intent.data = Uri.parse("package:" + packageName)
            startActivityForResult(intent, REQUEST_BACKRUN)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The resultCode is not checked. Each known request code re-reads its own row, because the
     * state has to be queried again anyway.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            // Example: returning from notification settings brings REQUEST_NOTIFA (1), so only the
            // notification row and the cached flags are refreshed.
            if (requestCode == REQUEST_NOTIFA) {
                getStatu()
            } else if (requestCode == REQUEST_BACKRUN) {
                getWhite()
            } else if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
                getbz()
            } else if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
                getUsage()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Holds only the delayed guide-page launch. It is cleared in onDestroy.
     */
    val mHandler = Handler(Looper.getMainLooper())

    //事件开始监听
    override fun startObserve() {
        // The observer is tied to this activity's lifecycle, so ConfigData is delivered only while
        // the screen is at least started.
        mViewModel.apply {
            data.observe(this@PermissionSettingsActivity, object : Observer<ConfigData> {
                override fun onChanged(result: ConfigData) {
                    // configValue is parsed as JSON into VersionInfo before the status is checked.
                    // A status other than 1 goes straight to the "already latest" toast.
                    val versionInfo = Gson().fromJson(result.configValue, VersionInfo::class.java)
                    // With status 1 but a null VersionInfo or a null versionId, no dialog or toast
                    // is shown at all.
                    if (result.status == 1) {
                        if (versionInfo != null && versionInfo.versionId != null) {
                            // Compares the installed version name with the remote versionId, and a
                            // true result opens the dialog. For example, a remote version newer
                            // than the installed one shows the dialog, while an equal one shows
                            // the toast.
                            if (VersionChecker.isUpdata(AppUtils.getAppVersionName(), versionInfo.versionId!!)) {
                                versionDialog = VersionDialog(
                                    this@PermissionSettingsActivity,
                                    versionInfo.versionId!!,
                                    versionInfo.versionBody!!,
                                    versionInfo.downloadUrl!!, versionInfo.mustUpdate!!
                                )
                                versionDialog!!.show()
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        }
                    } else {
                        ToastUtils.showShort("您已是最新版本")
                    }
                }
            })
        }
    }

    /**
     * The PermissionViewModel comes from Koin's getViewModel, scoped to this activity.
     */
    override fun initVM(): PermissionViewModel {
        return getViewModel()
    }

    /**
     * Provides the layout that supplies every view id looked up in this class.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_permission_settings
    }

    /**
     * Clears only mHandler's pending guide launch. A scheduled exitTask on exitHandler stays
     * queued.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView, so no PlateWallMsg reaches this destroyed
        // screen.
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
    }

}
