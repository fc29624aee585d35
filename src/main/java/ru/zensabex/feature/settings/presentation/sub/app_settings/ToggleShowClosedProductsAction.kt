/*
 * Flips the show-closed-products setting by saving the negation of the given current value through
 * the settings use case.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

internal class ToggleShowClosedProductsAction(
    private val viewModel: SettingsAppViewModel,
    private val current: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.settingsFeatureUsecase.updateShowClosedProducts(!current)
    }
}
