/*
 * Waits 500 ms, then bumps shakePushes, counting null as 0, so the first call gives 1.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

import kotlinx.coroutines.delay

internal suspend fun SettingsAppViewModel.incrementShakePushes() {
    delay(timeMillis = 500)
    state = state.copy(shakePushes = (state.shakePushes ?: 0) + 1)
}
