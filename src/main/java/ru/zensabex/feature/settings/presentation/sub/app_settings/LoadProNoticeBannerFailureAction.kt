/*
 * Shows the view model's error message when loading the pro-notice banner flag failed; successes
 * are ignored.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

class LoadProNoticeBannerFailureAction(
    private val result: Result<Boolean?>,
    private val viewModel: SettingsAppViewModel,
) {
    operator fun invoke() {
        result.exceptionOrNull() ?: return
        viewModel.showErrorMessage()
    }
}
