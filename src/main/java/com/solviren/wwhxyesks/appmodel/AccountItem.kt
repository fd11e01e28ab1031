/*
 * A plain mutable holder whose fields all start null, so a reader must allow for any of them being
 * absent.
 */
package com.solviren.wwhxyesks.appmodel

/**
 * A saved Wi-Fi entry. Stored as JSON under "password_list", so the field names are the stored
 * format. type 0 to 3 is the location picked on the edit screen.
 */
class AccountItem {
    var id: Int? = null
    var name: String? = null
    var password: String? = null
    var remarks: String? = null
    var type: Int? = null
}
