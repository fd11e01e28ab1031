/*
 * Gathers top-level helpers that Android screens call for ad display, permission requests, listing
 * installed apps, memory and storage figures, home-screen widget pinning and starting a
 * notification service. The ad loaders act only when both BasisTask switches are on. Each one
 * hands a placement to LuckWork and then runs the caller's then block when the ad closes or after
 * a 5-second main-thread fallback, whichever comes first. Permission checks explain themselves
 * through PermissionDialog before asking. For type 2 on Android 11 and later the grant comes back
 * from the system settings screen, so the caller must forward that activity result to
 * checkManagePermissionOnActivityResult.
 */
package com.lorsabex.common

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.androidx.basis.BasisTask
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.androidx.utils.PlateMmkvUtils
import com.androidx.utils.PlateStringUtils
import com.solviren.wwhxyesks.appmodel.AppItem
import com.app.application.AppContext
import com.lq.wifi.straining.R
import com.notify.service.NotifyService
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.toolkit.utils.ToastUtils
import com.ui.dialog.ConfirmDialog
import com.ui.dialog.DeleteConfirmDialog
import com.ui.dialog.PermissionDialog
import com.ui.dialog.PermissionGuideDialog
import com.quararo.clean.showApWidget

import io.reactivex.functions.Consumer

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Random
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.ceil

/**
 * Holds the 5-second fallback for loadInter. onShow, onClose and the disabled branch clear every
 * pending post on it, including one left by an earlier call. Each ad kind has its own handler, so
 * clearing one never cancels another kind's fallback.
 */
private val newHandlerRender: Handler = Handler(Looper.getMainLooper())

/**
 * Fallback handler for loadFull, used the same way as newHandlerRender.
 */
private val newHandlerFull: Handler = Handler(Looper.getMainLooper())

/**
 * Fallback handler for loadReward, used the same way as newHandlerRender.
 */
private val newHandlerReward: Handler = Handler(Looper.getMainLooper())

/**
 * Permission groups meant for the permissions argument of checkPermission.
 */
val permissionLocation = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
)

val permissionExternal = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

val permissionCamera = arrayOf(
    Manifest.permission.CAMERA
)

/**
 * Request code passed to startActivityForResult for the all-files settings screen; the activity's
 * onActivityResult compares against it to recognise that result.
 */
val manageExternalStorageRequestCode = 1111

fun Context.color(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

fun View.color(@ColorRes colorRes: Int) = context.color(colorRes)

/**
 * Resolves the theme attribute into this TypedValue, following references, and returns the
 * resolved resource id; the boolean result of resolveAttribute is ignored.
 */
fun TypedValue.resourceId(@AttrRes resId: Int, theme: Resources.Theme): Int {
    theme.resolveAttribute(resId, this, true)
    return resourceId
}

/**
 * The listener receives a plain View, so it is cast back to T to let the block use the caller's
 * concrete view type. The cast holds because the listener is set on this same view.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: T.() -> Unit) = setOnClickListener { block(it as T) }

/**
 * JvmName keeps this plain function from clashing on the JVM with the extension above, which
 * compiles to the same static signature.
 */
@JvmName("clickOf")
fun <T : View> click(view: T, block: T.() -> Unit) = view.click(block)

/**
 * Returns a value in min..max inclusive. For min 3 and max 5, nextInt(3) yields 0 to 2, which is
 * shifted to 3 to 5. If max is below min the bound is zero or negative and nextInt throws
 * IllegalArgumentException.
 */
fun getRandom(min: Int, max: Int): Int {
    return Random().nextInt(max - min + 1) + min
}

/**
 * With both switches on, asks for confirmation first and, on agree, shows the full-screen ad
 * through loadFull, which then runs then. In that branch then is reached only through
 * onClickAgree. With a switch off, then runs at once.
 */
fun Activity.loadGGDialog(then: (() -> Unit)? = null) {
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.setOnClickAgree(object :
            ConfirmDialog.OnClickListen {
            override fun onClickAgree() {
                loadFull {
                    then?.invoke()
                }
            }
        })
        confirmDialog.show()
    } else {
        then?.invoke()
    }
}

@JvmName("deleteFileDialogOf")
fun deleteFileDialog(activity: Activity, size: Int, then: (() -> Unit)? = null) = activity.deleteFileDialog(size, then)

/**
 * then runs only from onClickAgree; size is handed to the dialog as is.
 */
fun Activity.deleteFileDialog(size: Int, then: (() -> Unit)? = null) {
    val deleteConfirmDialog = DeleteConfirmDialog(this, size)
    deleteConfirmDialog.setOnClickAgree(object :
        DeleteConfirmDialog.OnClickListen {
        override fun onClickAgree() {
            then?.invoke()
        }
    })
    deleteConfirmDialog.show()
}

@JvmName("checkPermissionOf")
fun checkPermission(activity: FragmentActivity, permissions: Array<String>, type: Int = 1, then: (() -> Unit)? = null) =
    activity.checkPermission(permissions, type, then)

/**
 * Runs then at once when access is already held; otherwise it shows PermissionDialog and asks only
 * after the user agrees. Type 2 on Android 11 and later checks all-files access instead of the
 * listed permissions. On older versions type 2 falls through to the runtime request for the given
 * permissions.
 */
fun FragmentActivity.checkPermission(
    permissions: Array<String>,
    type: Int = 1,
    then: (() -> Unit)? = null
) {
    if (type == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //所有文件访问权限
            if (!Environment.isExternalStorageManager()) {
                val permissionDialog =
                    PermissionDialog(this, type)
                permissionDialog.setOnClickAgree(object :
                    PermissionDialog.OnClickListen {
                    override fun onClickAgree() {
                        val intent =
                            Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        // then is not called here. The result comes back through onActivityResult
                        // with manageExternalStorageRequestCode and should go to
                        // checkManagePermissionOnActivityResult.
                        startActivityForResult(intent, manageExternalStorageRequestCode)
                    }
                })
                permissionDialog.show()
            } else {
                then?.invoke()
            }
        }
    } else {
        // isGranted checks against the application context, so the result does not depend on which
        // activity calls.
        if (isGranted(*permissions)) {
            then?.invoke()
        } else {
            val permissionDialog =
                PermissionDialog(this, type)
            permissionDialog.setOnClickAgree(object :
                PermissionDialog.OnClickListen {
                override fun onClickAgree() {
                    val rxPermissions = RxPermissions(this@checkPermission)
                    // requestEachCombined emits one Permission whose granted flag is true only
                    // when every requested permission was granted. A single denial shows the guide
                    // dialog instead of running then.
                    rxPermissions
                        .requestEachCombined(*permissions)
                        .subscribe(object : Consumer<Permission> {
                            override fun accept(permission: Permission) {
                                if (permission.granted) {
                                    then?.invoke()
                                } else {
                                    val guideDialog =
                                        PermissionGuideDialog(
                                            this@checkPermission,
                                            type
                                        )
                                    guideDialog.show()
                                }
                            }
                        })
                }
            })
            permissionDialog.show()
        }
    }
}

//返回结果回调
fun checkManagePermissionOnActivityResult(then: (() -> Unit)? = null) {
    // Below Android 11 there is no all-files access to check, so then always runs. On 11 and later
    // it runs only if the user granted access in settings; otherwise a long toast is shown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) { //所有文件访问权限
        ToastUtils.showLong("无法使用文件权限")
    } else {
        then?.invoke()
    }
}

/**
 * 判断权限是否已授予
 */
fun isGranted(vararg permissions: String): Boolean {
    // Returns true for an empty argument list, since the loop has nothing to reject; otherwise it
    // stops at the first missing permission.
    for (permission in permissions) if (!isPermissionGranted(permission)) return false
    return true
}

private fun isPermissionGranted(permission: String): Boolean {
    // Before Android M permissions are granted at install time, so every permission counts as
    // granted there.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
        AppContext.CONTEXT, permission
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * 加载插屏
 */
@JvmName("loadInterOf")
fun loadInter(activity: Activity, then: (() -> Unit)? = null) = activity.loadInter(then)

/**
 * With both switches on, loads the placement looked up through BasisTask and starts a 5-second
 * fallback. onShow cancels that fallback, so then waits for onClose; if the ad neither shows nor
 * closes within 5000 ms, the fallback runs then. With a switch off, any pending fallback is
 * cleared and then runs immediately.
 */
fun Activity.loadInter(then: (() -> Unit)? = null) {
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        // Set once then has run, so onClose after the fallback (or the fallback after onClose) skips it.
        var done = false
        LuckWork.loadV(this,
            BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ONE)),
            true,
            object : ResourceCallback() {
                override fun onShow() {
                    newHandlerRender.removeCallbacksAndMessages(null)
                }

                override fun onClose() {
                    newHandlerRender.removeCallbacksAndMessages(null)
                    if (!done) then?.invoke()
                    done = true
                }
            }
        )
        newHandlerRender.postDelayed({
            if (!done) then?.invoke()
            done = true
        }, 5000)
    } else {
        newHandlerRender.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

/**
 * 加载原生、自渲染
 */
@JvmName("loadNativeOf")
fun loadNative(activity: Activity, viewGroup: ViewGroup, type: Int = 0) = activity.loadNative(viewGroup, type)

/**
 * Fills viewGroup with the placement looked up from BASIS_THREE and passes type through to
 * LuckWork.loadN. There is no completion callback, and with a switch off nothing is loaded and
 * viewGroup is left untouched.
 */
fun Activity.loadNative(viewGroup: ViewGroup, type: Int = 0) {
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        LuckWork.loadN(
            this,
            BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_THREE)),
            viewGroup,
            true, type
        )
    }
}

/**
 * 加载全屏
 */
@JvmName("loadFullOf")
fun loadFull(activity: Activity, complete: (() -> Unit)? = null) = activity.loadFull(complete)

/**
 * Same flow as loadInter, but with its own handler and the BASIS_TWO placement. When
 * getLuckGGSSource returns 7, a null entry is passed instead of a lookup.
 */
fun Activity.loadFull(then: (() -> Unit)? = null) {
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        // Set once then has run, as in loadInter.
        var done = false
        LuckWork.loadV(
            this,
            // 来源为 7 时不传入广告位
            when (BasisTask.getLuckGGSSource()) {
                7 -> null
                else -> BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_TWO))
            },
            true,
            object : ResourceCallback() {
                override fun onShow() {
                    newHandlerFull.removeCallbacksAndMessages(null)
                }

                override fun onClose() {
                    newHandlerFull.removeCallbacksAndMessages(null)
                    if (!done) then?.invoke()
                    done = true
                }
            }
        )
        newHandlerFull.postDelayed({
            if (!done) then?.invoke()
            done = true
        }, 5000)
    } else {
        newHandlerFull.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

/**
 * 加载激励视频
 */
@JvmName("loadRewardOf")
fun loadReward(activity: Activity, then: (() -> Unit)? = null) = activity.loadReward(then)

/**
 * Same flow as loadFull, using newHandlerReward and the BASIS_FOUR placement. Here then does not
 * depend on any reward outcome: it runs on close or from the fallback.
 */
fun Activity.loadReward(then: (() -> Unit)? = null) {
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        // Set once then has run, as in loadInter.
        var done = false
        LuckWork.loadV(
            this,
            // 来源为 7 时不传入广告位
            when (BasisTask.getLuckGGSSource()) {
                7 -> null
                else -> BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_FOUR))
            },
            true,
            object : ResourceCallback() {
                override fun onShow() {
                    newHandlerReward.removeCallbacksAndMessages(null)
                }
                override fun onClose() {
                    newHandlerReward.removeCallbacksAndMessages(null)
                    if (!done) then?.invoke()
                    done = true
                }
            }
        )
        newHandlerReward.postDelayed({
            if (!done) then?.invoke()
            done = true
        }, 5000)
    } else {
        newHandlerReward.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

/**
 * 获取应用列表
 */
@JvmName("getAppListOf")
fun getAppList(activity: FragmentActivity, getNumber: Int = Int.MAX_VALUE) = activity.getAppList(getNumber)

/**
 * Collects non-system apps with a label and icon, skipping three hard-coded packages, up to
 * getNumber entries. With getNumber 0, the first non-system app hits the cap and breaks the loop,
 * so the list stays empty and the placeholders are used. A negative getNumber never equals the
 * size, so it sets no cap.
 */
fun FragmentActivity.getAppList(getNumber: Int = Int.MAX_VALUE): MutableList<AppItem> {
    val appList = arrayListOf<AppItem>()
    //获取应用程序包的PackageManager实例
    val packageManager: PackageManager = packageManager
    //获取所有安装的应用程序信息，传入的是标志位 flags，这里使用了 PackageManager.MATCH_UNINSTALLED_PACKAGES，也包含已卸载但保留数据的应用。
    val installedApps = packageManager.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)
    // 遍历已安装应用列表
    for (appInfo in installedApps) {
        if ((appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
            // 跳过系统应用
            continue
        }
        // 获取应用名
        val appName = appInfo.loadLabel(packageManager).toString()
        // 获取包名
        val packageName = appInfo.packageName
        // Label and icon are loaded before the cap check, so the app that triggers the break is
        // still loaded.
        val icon = appInfo.loadIcon(packageManager)
        // 判断集合是否满了
        if (appList.size == getNumber) {
            // 当集合满了时，跳出循环
            break
        }
        // 排除指定的包名
        if ("com.lq.wifi.straining" != packageName &&
            "com.cmic.mmnes" != packageName &&
            "com.xd.clear.photosynthesis" != packageName &&
            null != icon && //必须是icon能够获取了
            !appName.isNullOrEmpty() //必须要有应用名字了
        ) {
            appList.add(AppItem(appName, packageName, icon, false))
        }
    }
    // When no app qualifies, including when the cap is 0, four built-in entries with empty package
    // names and bundled icons are returned instead. Callers therefore never receive an empty list.
    if (appList.size == 0) {
        appList.add(
            AppItem(
                "微信", "",
                resources.getDrawable(R.mipmap.ic_wechat, null), false
            )
        )
        appList.add(
            AppItem(
                "抖音", "",
                resources.getDrawable(R.mipmap.ic_douyin, null), false
            )
        )
        appList.add(
            AppItem(
                "支付宝", "",
                resources.getDrawable(R.mipmap.ic_alipay, null), false
            )
        )
        appList.add(
            AppItem(
                "钉钉", "",
                resources.getDrawable(R.mipmap.ic_dingtalk, null), false
            )
        )
    }
    // Shuffling happens after the cap, so the cap picks apps in PackageManager order and shuffling
    // only reorders the kept ones.
    appList.shuffle()
    println("返回数据的个数" + appList.size)

    return appList
}

/**
 * 判断是否存在
 */
fun JudgeIsHave(name: String, list: List<AppItem>): Boolean {
    // An empty name counts as present, so callers treat it as already in the list.
    if (name.isNullOrEmpty()) {
        return true
    }
    var found = false
    list.forEach {
        // Compares case-sensitively and keeps scanning after a match; the result is true if any
        // label equals name.
        if (it.label.equals(name, false)) {
            found = true
        }
    }
    return found
}

/**
 * 计算两个日期之间的差距
 */
fun getDaysBetweenDates(timestamp1: Long, timestamp2: Long): Long {
    // abs makes the argument order irrelevant, and toDays drops partial days. For example, 36
    // hours apart gives 1 full day, returned as 2, and equal timestamps give 1.
    val duration = abs(timestamp1 - timestamp2)
    val days = TimeUnit.MILLISECONDS.toDays(duration)
    return days + 1 // Add 1 to include the start date as a day count
}

fun createAppWidget(context: Context?) {
    // Pins only when isCreateAppWidget allows it, BasisTask.exeTaskEventResultBoolen(null, 5)
    // returns true and the device runs Android O or later.
    if (isCreateAppWidget(context) && BasisTask.exeTaskEventResultBoolen(
            null,
            5
        ) &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    ) {
        // The creation time is stored before the pin request, and exceptions from showApWidget are
        // swallowed, so the time is recorded even if pinning throws. A null context skips
        // showApWidget but still records the time.
        PlateMmkvUtils.set(
            PlateStringUtils.getString(com.androidx.provider.R.string.key_widget_create_time),
            System.currentTimeMillis()
        )
        try {
            context?.let { showApWidget(it) }
        } catch (e: Exception) {
        }
    }
}

fun isCreateAppWidget(context: Context?): Boolean {
    // Returns false as soon as the stored "isCreateWg" flag is true, without asking the system.
    if (PlateMmkvUtils.getBoolean(
            "isCreateWg"
        )
    ) return false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        // True only where the default launcher accepts pin requests; before Android O pinning does
        // not exist, so the result is false.
        return appWidgetManager.isRequestPinAppWidgetSupported
    }
    return false
}

fun getTotalRam(): String {
    var lastValue: String? = null
    // 读取失败时返回的默认值
    val defaultValue = 0
    try {
        val reader = BufferedReader(FileReader("/proc/meminfo"), 4096)
        val line = reader.readLine()
        // The first line of /proc/meminfo is read as a label followed by a number in kB, so
        // splitting on whitespace puts the number at index 1. For example, 3891788 kB / 1048576 ≈
        // 3.71, which rounds up to "4GB". A read failure leaves lastValue null and gives "0GB".
        val fields = line.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        lastValue = fields[1] // 得出来的值的单位是KB
        reader.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return (lastValue?.let { ceil(it.toFloat() / (1024 * 1024)).toInt() } ?: defaultValue).toString() + "GB"
}

/**
 * 返回当前系统可用内存
 * @param context 上下文
 */
fun getSystemAvaialbeMemorySize(context: Context): Long {
    //获得MemoryInfo对象
    val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
    //获得系统可用内存，保存在MemoryInfo对象上
    var activityManager: ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // availMem is reported in bytes and reflects the moment of the call.
    activityManager.getMemoryInfo(memoryInfo)
    return memoryInfo.availMem
}

fun getTotalAvailableInternalMemorySize(): String {
    var path: File = Environment.getDataDirectory()
    var stat: StatFs = StatFs(path.path)
    var blockSize: Long = stat.blockSizeLong
    var blockCount: Long = stat.blockCountLong
    // Total capacity of the data partition in bytes, not its free space.
    var value: Long = blockCount * blockSize

    var tiers: LongArray = longArrayOf(
        2 * (1L shl 30),
        4 * (1L shl 30),
        8 * (1L shl 30),
        16 * (1L shl 30),
        32 * (1L shl 30),
        64 * (1L shl 30),
        128 * (1L shl 30),
        256 * (1L shl 30),
        512 * (1L shl 30),
        1024 * (1L shl 30),
        2048 * (1L shl 30)
    )
    var names: Array<String> = arrayOf(
        "2GB",
        "4GB",
        "8GB",
        "16GB",
        "32GB",
        "64GB",
        "128GB",
        "256GB",
        "512GB",
        "1024GB",
        "2048GB"
    )
    var num: Int = 0
    // Advances while value exceeds the current tier, so the result is the smallest listed size at
    // least as large as value; an exact match stays on that tier. For example, 100 GiB passes 2
    // through 64, stops at 128 with num 6, and returns "128GB".
    while (num < 11 && value > tiers[num]) {
        num = if (num == 11) 10 else num
        num++
    }

    return names[num]
}

/**
 * 获取手机SD卡的可用存储空间，单位为Byte
 */
fun getAvailableInternalMemorySize(): Long {
    var path: File = Environment.getExternalStorageDirectory()
    var stat: StatFs = StatFs(path.getPath())
    // Multiplies the blocks available to apps by the block size, giving bytes free on the external
    // storage volume.
    var blockSize: Long = stat.getBlockSize().toLong()
    var availableBlocks: Long = stat.getAvailableBlocks().toLong()
    return availableBlocks * blockSize
}

fun showNotify(context: Context) {
    val intent = Intent(context, NotifyService::class.java)
    // From Android O, background starts need startForegroundService, and the started service is
    // expected to call startForeground within a short time limit.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(intent)
    } else {
        context.startService(intent)
    }
}

fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val activityManager: ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Matches by class name only. From Android O, getRunningServices returns only the calling
    // app's own services.
    for (service in activityManager.getRunningServices(Int.MAX_VALUE)) {
        if (service.service.className == serviceClass.name) return true
    }
    return false
}

fun getUnitValue(size: Long, base: Float) = getUnitValue(size.toFloat(), base)

/**
 * Divides by base while value exceeds base, at most four times, and returns the integer part. For
 * example, 1536000 with base 1024 becomes 1500, then about 1.46, and returns 1. A value equal to
 * base is not divided.
 */
fun getUnitValue(size: Float, base: Float): Int {
    var unit = 0
    var value = size
    while (value > base && unit < 4) {
        value /= base
        unit++
    }
    return value.toInt()
}
