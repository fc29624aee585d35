/*
 * Shows the view model's error message when loading the initial settings state failed; a success
 * result is ignored.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

class LoadInitialFailureAction(
    private val result: Result<SettingsAppViewState>,
    private val viewModel: SettingsAppViewModel,
) {
    operator fun invoke() {
        result.exceptionOrNull() ?: return
        viewModel.showErrorMessage()
    }
}
