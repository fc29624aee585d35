/*
 * Applies a successful pin-disable result by rebuilding the view state from the returned settings,
 * then calling the flow's pin-code action with false; failures do nothing.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

import ru.zensabex.core.domain.model.AppSettings

class DisablePinSuccessAction(
    private val result: Result<AppSettings>,
    private val viewModel: SettingsAppViewModel,
) {
    operator fun invoke() {
        result.onSuccess { settings ->
            viewModel.state = viewModel.state.setFrom(settings)
            viewModel.settingsFlow.pinCodeAction(false)
        }
    }
}
