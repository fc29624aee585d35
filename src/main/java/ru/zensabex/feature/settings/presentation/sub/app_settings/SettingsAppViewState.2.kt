package ru.zensabex.feature.settings.presentation.sub.app_settings

import ru.zensabex.core.domain.model.AppSettings

/**
 * Returns a copy: view-state fields not listed here keep their current values, and only these
 * settings are overwritten from appSettings.
 */
fun SettingsAppViewState.setFrom(appSettings: AppSettings) = copy(
    showClosedProducts = appSettings.showClosedProducts,
    isCfaAvailable = appSettings.cfaAvailable,
    chartState = appSettings.chart,
    showPushes = appSettings.showPushes,
    isSystemPushEnabled = appSettings.systemPushEnabled,
    additionalLogin = appSettings.additionalLogin,
    hasPin = appSettings.hasPin,
    enterByFingerprint = appSettings.enterByFingerprint,
    enterByPin = appSettings.enterByPin,
    allowScreenshots = appSettings.allowScreenshots
)
