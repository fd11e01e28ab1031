/*
 * Stores the user's agreement choice as a boolean in the CacheStore instance named app_config,
 * read back as false until saved; the push flag goes to AdConfig instead.
 */
package com.data.store

import com.toolkit.utils.CacheStore

object AgreementStore {

    private const val CONFIG_NAME = "app_config"
    private const val AGREEMENT_STATUS = "agreement_status"

    fun isAgree(): Boolean {
        return CacheStore.getInstance(CONFIG_NAME)
            .getBoolean(AGREEMENT_STATUS, false)
    }

    fun saveAgreement(agree: Boolean) {
        CacheStore.getInstance(CONFIG_NAME)
            .put(AGREEMENT_STATUS, agree)
    }

    /**
     * Kept where the settings screen reads it back, AdConfig.push.
     */
    fun savePushSetting(push: Boolean) {
        AdConfig.getInstance().push = push
    }
}
