/*
 * Binds each ApkFile row to an icon, name, formatted size and selection mark. For the icon,
 * convert prefers the drawable already on the item. If there is none, it asks getApkIcon to read
 * the icon from the archive at the item's path, and if that also fails it uses a bundled image.
 */
package com.app.scanner.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.wifi.straining.R
import com.files.manager.ApkFile
import com.storage.files.FileSizeUtils

class ApkFileAdapter(context: Context) :
    BaseQuickAdapter<ApkFile, BaseViewHolder>(R.layout.jrxfthy_smkkn) {

    //获取apk安装包的Icon
    fun getApkIcon(context: Context, apkPath: String?): Drawable? {
        val pm: PackageManager = context.packageManager
        // A null path, or an archive that PackageManager cannot parse, yields null and leads
        // convert to the fallback image.
        val info = if (apkPath != null) pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) else null
        if (info != null) {
            val appInfo = info.applicationInfo
            // Pointing both source dirs at the archive path lets loadIcon resolve the icon from
            // the uninstalled file itself.
            appInfo.sourceDir = apkPath
            appInfo.publicSourceDir = apkPath
            return try {
                appInfo.loadIcon(pm)
            } catch (e: OutOfMemoryError) {
                null
            }
        }
        return null
    }

    override fun convert(holder: BaseViewHolder, item: ApkFile) {
        val appIcon = holder.getView<ImageView>(R.id.pgsi_claozmd)
        val select = holder.getView<ImageView>(R.id.zomse_hwojl)
        if (item.drawable != null) {
            appIcon.setImageDrawable(item.drawable)
        } else {
            // The parsed icon is not stored back on the item, so each bind of such an item reads
            // the archive again.
            val apkIcon = getApkIcon(context, item.path)
            if (apkIcon != null) {
                appIcon.setImageDrawable(apkIcon)
            } else {
                appIcon.setImageResource(R.mipmap.ubng_glusjrr_npofh)
            }
        }
        holder.setText(R.id.bdktdik_bbudh, item.name)
        holder.setText(R.id.hegxarr_vqbli, FileSizeUtils.formetFileSize(item.size).toString())
        // This is set on every bind, so a recycled view never keeps a previous row's selection.
        select.isSelected = item.isSelect
    }
}
