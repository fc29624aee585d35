/*
 * Stores the loaded pro-notice banner flag in the view state, and in one case first triggers the
 * flow's banner display.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

class LoadProNoticeBannerSuccessAction(
    private val result: Result<Boolean?>,
    private val viewModel: SettingsAppViewModel,
) {
    operator fun invoke() {
        result.onSuccess { isBannerVisible ->
            if (viewModel.state.proNoticeBanner == null && isBannerVisible == false) {
                viewModel.settingsFlow.proBannerShow()
            }
            viewModel.state = viewModel.state.copy(
                proNoticeBanner = isBannerVisible,
            )
        }
    }
}
