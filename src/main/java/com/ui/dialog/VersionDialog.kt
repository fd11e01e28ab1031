/*
 * An update prompt built from version fields passed in by the caller.
 */
package com.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.lq.wifi.straining.R
import com.lorsabex.common.click

/**
 * The new version's number and notes; "立即更新" opens downloadUrl. When mustUpdate is "1" the
 * update cannot be put off: there is no cancel button and back does not close the dialog.
 */
class VersionDialog(
    private val activity: Activity,
    private val versionId: String?,
    private val versionBody: String?,
    private val downloadUrl: String?,
    private val mustUpdate: String?
) : BaseDialog(activity) {

    override fun getContentViewId(): Int = R.layout.foundation_version

    override fun init() {
        // Any mustUpdate other than "1", including null, makes the update optional.
        val must = mustUpdate == "1"
        setCancelable(!must)
        // A null versionId leaves the title ending in a bare "V".
        findViewById<TextView>(R.id.foundation_version_title).text = "发现新版本 V${versionId ?: ""}"
        findViewById<TextView>(R.id.foundation_version_body).text = versionBody ?: ""
        findViewById<TextView>(R.id.oatnk_qmda_uioqxzm).apply {
            visibility = if (must) View.GONE else View.VISIBLE
            click { dismiss() }
        }
        // With an empty or null downloadUrl the button opens nothing. In a forced update it never
        // dismisses, so the prompt is still there when the user returns.
        findViewById<TextView>(R.id.ctbdx_nefg_spsw).click {
            if (!downloadUrl.isNullOrEmpty()) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            }
            if (!must) dismiss()
        }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f
}
