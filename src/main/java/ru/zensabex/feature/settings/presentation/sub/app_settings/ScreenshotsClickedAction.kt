/*
 * Passes the requested screenshot permission straight to the settings use case; the caller gives
 * the new value, not the current one.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

internal class ScreenshotsClickedAction(
    private val viewModel: SettingsAppViewModel,
    private val isEnabled: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.settingsFeatureUsecase.updateAllowScreenshots(isEnabled)
    }
}
