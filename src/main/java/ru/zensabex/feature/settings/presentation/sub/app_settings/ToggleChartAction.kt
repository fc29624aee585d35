/*
 * Flips the chart setting: it saves the negation of the given current value, so true becomes
 * false.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

internal class ToggleChartAction(
    private val viewModel: SettingsAppViewModel,
    private val current: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.settingsFeatureUsecase.updateChart(!current)
    }
}
