/*
 * Nullable text fields for a version's id, body, download URL and mustUpdate value.
 */
package com.solviren.wwhxyesks.appmodel

class VersionInfo{
    var mustUpdate: String? = null
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
}
