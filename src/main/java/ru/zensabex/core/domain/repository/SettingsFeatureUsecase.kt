/*
 * Declares suspend calls that change single app settings, mostly from a Boolean, a suspend read of
 * the whole AppSettings, and one plain callback, onABAccountsUpdated.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.AppSettings

interface SettingsFeatureUsecase {
    suspend fun updateChart(isEnable: Boolean)
    suspend fun updateEnterByFingerprint(isEnable: Boolean)
    suspend fun updatePushes(isEnable: Boolean)
    suspend fun disablePin()
    suspend fun updateAllowScreenshots(isEnable: Boolean)
    suspend fun updateShowClosedProducts(showClosed: Boolean)
    suspend fun updateShowCfaOnMain(showCfa: Boolean)
    suspend fun getAppSettings(): AppSettings
    fun onABAccountsUpdated()
}
