/*
 * Fields of one feedback submission; feedbackType defaults to 0 and the text fields to null.
 */
package com.solviren.wwhxyesks.appmodel

class FeedbackRequest {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 0
}
