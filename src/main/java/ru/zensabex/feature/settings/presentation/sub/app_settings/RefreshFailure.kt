/*
 * Shows the error message only when the refresh result failed.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

internal fun SettingsAppViewModel.showRefreshFailure(result: Result<SettingsAppViewState>) {
    if (result.isFailure) showErrorMessage()
}
