/*
 * Shows a permission guide dialog whose title and hint text depend on the code passed in, with one
 * button opening this app's system settings page and one that just closes. init fills the texts,
 * wires both buttons and loads content into a FrameLayout through loadNative; the context is cast
 * to Activity there, so it must be one.
 */
package com.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.FrameLayout
import android.widget.TextView
import com.lq.wifi.straining.R
import com.lorsabex.common.loadNative

class PermissionGuideDialog(context: Context, var code: Int) : BaseDialog(context) {
    private val contentViewId = R.layout.rvhang_kektx
    var listener: OnSelectQuitListener? = null
    var tcontext: Context? = context
    override fun init() {
        // Code 1 is camera, 2 storage, 3 location; any other value leaves both texts as the layout
        // sets them.
        if (code == 1) {
            findViewById<TextView>(R.id.yvhtn_usonbhh_bdjbqk).text="无法使用相机"
            // The app name is read from resources and placed inside the settings path of the hint.
            findViewById<TextView>(R.id.oorxqu_qtvvsi).text="在【设置】>【应用程序】>【"+tcontext?.resources?.getString(R.string.app_name)+"】>【权限】>【相机】中启用照相机"

        }else if (code == 2){
            findViewById<TextView>(R.id.yvhtn_usonbhh_bdjbqk).text="无法使用存储权限"
            findViewById<TextView>(R.id.oorxqu_qtvvsi).text="在【设置】>【应用程序】>【"+tcontext?.resources?.getString(R.string.app_name)+"】>【权限】>【存储】中启用照片存储权限"

        }else if (code == 3){
            findViewById<TextView>(R.id.yvhtn_usonbhh_bdjbqk).text="无法使用定位权限"
            findViewById<TextView>(R.id.oorxqu_qtvvsi).text="在【设置】>【应用程序】>【"+tcontext?.resources?.getString(R.string.app_name)+"】>【权限】>【定位】中启用定位权限"

        }
        findViewById<TextView>(R.id.jijokdu_tjlxlh_klbh).setOnClickListener {
            //跳转到应用程序设置界面
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package Uri scopes the settings screen to this app; the dialog closes right
            // after launching it.
            intent.data = Uri.fromParts("package", (tcontext as Activity).packageName, null)
            (tcontext as Activity).startActivity(intent)
            dismiss()
        }
        findViewById<TextView>(R.id.wkomfg_huluz).setOnClickListener {
            dismiss()
        }
        (tcontext as Activity).loadNative(findViewById<FrameLayout>(R.id.shaz_lkrxai))


    }

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    interface OnSelectQuitListener {
        fun sure()
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }
}
