/*
 * Mutable holder for a channel's source, config key and name, all nullable.
 */
package com.solviren.wwhxyesks.appmodel

class ChannelConfig{
    var appSource: String? = null
    var configKey: String? = null
    var channelName: String? = null
}
