/*
 * Enables pushes through the view model's settings use case and suspends until that call returns.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

internal class PushClickedProceedAction(
    private val viewModel: SettingsAppViewModel,
) {
    suspend operator fun invoke() {
        viewModel.settingsFeatureUsecase.updatePushes(true)
    }
}
