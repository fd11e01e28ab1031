/*
 * Holds shared string constants used as keys and identifiers; each is a compile-time const, so
 * changing a value changes every place that matches on it.
 */
package com.lorsabex.common

object AppConstants {
    const val IS_SHOW = "isShortcutCreated"

    const val FROM_STATU = "from_statu"
    const val appNotifa = "Notifa"

    const val SHOW_TIME = "showTime" //展示时间
    const val A_Time = "atime"
    const val PRE = "pre"

    const val BN_URL = "https://beian.miit.gov.cn/#/Integrated/recordQuery"

    const val MOB_PUSH_DEMO_INTENT = "intent"
    const val TOKEN = "token"

    const val DETAIL_PAGE_MUTED = "detail_page_muted"

    const val APP_SOURCE = "bxwf"

    /**
     * The four AGREEMENT_ strings differ, so comparisons can tell each agreement kind apart.
     */
    const val AGREEMENT_PRIVACY = "privacy_agreement"

    const val AGREEMENT_USER = "user_agreement"

    const val AGREEMENT_SDK_LIST = "sdk_list_agreement"

    const val AGREEMENT_DETAILED_LIST = "detailed_list_agreement"

    const val TOPON_AppKey="YOUR_TOPON_APP_KEY"
    const val TOPON_AppID="YOUR_TOPON_APP_ID"
}
