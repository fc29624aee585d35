/*
 * Holds the app-settings screen state with defaults, and maps domain AppSettings onto it while
 * keeping fields the domain model does not carry.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

import ru.zensabex.core.domain.model.AppSettings

/**
 * enterByFingerprint is nullable but starts false, and allowScreenshots starts true.
 */
data class SettingsAppViewState(
    val displayName: String = "",
    val settingsEditable: Boolean = false,
    val showClosedProducts: Boolean = false,
    val cfaAvailable: Boolean? = null,
    val changePasswordAvailable: Boolean = false,
    val chart: Boolean = false,
    val showPushes: Boolean = false,
    val shakePushes: Int? = null,
    val systemPushEnabled: Boolean = false,
    val additionalLoginHint: String = "",
    val hasPin: Boolean? = null,
    val enterByFingerprint: Boolean? = false,
    val enterByPin: Boolean = false,
    val allowScreenshots: Boolean = true,
    val proNoticeBanner: Boolean? = null,
)

/**
 * Copies ten fields, renaming additionalLogin to additionalLoginHint; displayName,
 * settingsEditable, changePasswordAvailable, shakePushes and proNoticeBanner keep their current
 * values.
 */
fun SettingsAppViewState.setFrom(appSettings: AppSettings) = copy(
    showClosedProducts = appSettings.showClosedProducts,
    cfaAvailable = appSettings.cfaAvailable,
    chart = appSettings.chart,
    showPushes = appSettings.showPushes,
    systemPushEnabled = appSettings.systemPushEnabled,
    additionalLoginHint = appSettings.additionalLogin,
    hasPin = appSettings.hasPin,
    enterByFingerprint = appSettings.enterByFingerprint,
    enterByPin = appSettings.enterByPin,
    allowScreenshots = appSettings.allowScreenshots
)
