/*
 * Scans QR codes with the camera view and opens WebPayActivity, passing the decoded text under the
 * key "result". Preview and recognition start in onStart and stop in onStop, so scanning runs only
 * while the screen is visible, and onDestroy releases the view. A null or empty result shows a
 * toast instead. A camera open error is only logged.
 */
package com.lorvono.speedup.ui

import android.os.Bundle
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_qr_scan.*
import me.jessyan.autosize.utils.LogUtils
import org.jetbrains.anko.internals.AnkoInternals

class QrScanActivity : BaseActivity2() {
    override fun setLayoutId(): Int {
        return R.layout.activity_qr_scan
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingSmart(this, top_bar)
        StatusBarHelper.darkMode(this,false)
        backIv.setOnClickListener { finish() }
        zxingview.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeSuccess(result: String?) {
                LogUtils.e("扫描结果===$result")
                // isNullOrEmpty treats both null and "" as a failed scan.
                if (result.isNullOrEmpty()){
                    ToastUtils.showShort("识别失败")
                }else{
                    // This screen stays open, so coming back from WebPayActivity runs onStart
                    // again and restarts scanning.
                    AnkoInternals.internalStartActivity(this@QrScanActivity, WebPayActivity::class.java, arrayOf(Pair("result", result)))
                }
            }

            // The user gets no feedback here; the error only reaches the log.
            override fun onScanQRCodeOpenCameraError() {
                LogUtils.e("打开相机出错")
            }

            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

            }
        })

    }

    override fun onStart() {
        super.onStart()
        zxingview.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
        zxingview.startSpotAndShowRect() // 显示扫描框，并开始识别
    }

    override fun onStop() {
        zxingview.stopCamera() // 关闭摄像头预览，并且隐藏扫描框
        super.onStop()
    }

    override fun onDestroy() {
        // Scanner resources are released before the base class tears the activity down.
        zxingview.onDestroy()
        super.onDestroy()
    }
}
