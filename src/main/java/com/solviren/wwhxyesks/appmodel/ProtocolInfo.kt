/*
 * Nullable fields for a protocol link's source, numeric type, URL and channel.
 */
package com.solviren.wwhxyesks.appmodel

class ProtocolInfo {
    var appSource: String? = null
    var protocolType: Int? = null
    var protocolUrl: String? = null
    var channel: String? = null
}
