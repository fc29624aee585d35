package ru.zensabex.feature.settings.presentation.sub.app_settings

/**
 * cfaAvailable, hasPin and proNoticeBanner start as null rather than false. A null shakePushes is
 * read as zero when incremented.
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
