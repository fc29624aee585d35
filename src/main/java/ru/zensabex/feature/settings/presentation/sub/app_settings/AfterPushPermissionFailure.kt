/*
 * Shows the error message only when the push-permission result failed.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

internal fun SettingsAppViewModel.showPushPermissionFailure(result: Result<SettingsAppViewState>) {
    if (result.isFailure) {
        showErrorMessage()
    }
}
