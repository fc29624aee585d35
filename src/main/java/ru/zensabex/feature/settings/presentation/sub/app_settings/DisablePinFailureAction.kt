/*
 * Turns a failed pin-disable result into the view model's error message.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

import ru.zensabex.core.domain.model.AppSettings

class DisablePinFailureAction(
    private val result: Result<AppSettings>,
    private val viewModel: SettingsAppViewModel,
) {
    operator fun invoke() {
        // A success result has no exception, so it returns here and shows nothing.
        result.exceptionOrNull() ?: return
        viewModel.showErrorMessage()
    }
}
