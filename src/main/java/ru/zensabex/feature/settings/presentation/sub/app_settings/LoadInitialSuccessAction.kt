/*
 * On a successful initial load, replaces the view state with the loaded one and then processes the
 * view model's deeplink arguments.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

class LoadInitialSuccessAction(
    private val result: Result<SettingsAppViewState>,
    private val viewModel: SettingsAppViewModel,
) {
    operator fun invoke() {
        result.onSuccess { initialState ->
            viewModel.state = initialState
            // Deeplinks are handled only after the state has been replaced.
            viewModel.processDeeplinks(viewModel.args)
        }
    }
}
