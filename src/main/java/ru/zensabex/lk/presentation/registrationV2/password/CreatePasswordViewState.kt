/*
 * Screen state for the two password fields, each starting from PassState's defaults.
 */
package ru.zensabex.lk.presentation.registrationV2.password

import ru.zensabex.feature.settings.presentation.sub.app_settings.password.PassState

data class CreatePasswordViewState(
    val pass1: PassState = PassState(),
    val pass2: PassState = PassState(),
)
