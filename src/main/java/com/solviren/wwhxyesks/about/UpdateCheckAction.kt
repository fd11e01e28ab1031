/*
 * Logs an analytics event, then fills a ChannelConfig with the app source, the install channel and
 * the version-info config key. It then asks the activity's view model to fetch update data with
 * it.
 */
package com.solviren.wwhxyesks.about

import com.solviren.wwhxyesks.appmodel.ChannelConfig
import com.umeng.analytics.MobclickAgent
import com.toolkit.utils.ChannelUtils

class UpdateCheckAction(private val activity: PermissionSettingsActivity) : () -> Unit {
    override fun invoke() {
        MobclickAgent.onEvent(activity, "jcgx")
        val channelConfig = ChannelConfig()
        channelConfig.appSource = "bxwf"
        channelConfig.channelName = ChannelUtils.getChannel(activity)
        channelConfig.configKey = "version_message_info"
        activity.mViewModel.getMainUpdate(channelConfig)
    }
}
