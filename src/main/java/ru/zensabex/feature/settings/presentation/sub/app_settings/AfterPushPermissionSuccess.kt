/*
 * On success, copies just the system push flag from the result into state, then continues the push
 * click with that updated flag.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

internal fun SettingsAppViewModel.applyPushPermissionSuccess(result: Result<SettingsAppViewState>) {
    if (result.isSuccess) {
        val newState = result.getOrThrow()
        state = state.copy(systemPushEnabled = newState.systemPushEnabled)
        onPushClickedProceed()
    }
}
