/*
 * On success, swaps in the whole refreshed state, then loads the pro notice banner.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

internal fun SettingsAppViewModel.applyRefreshSuccess(result: Result<SettingsAppViewState>) {
    if (result.isSuccess) {
        val newState = result.getOrThrow()
        state = newState
        loadProNoticeBanner()
    }
}
