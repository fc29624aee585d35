/*
 * actionEnabled is computed once per state, so each keystroke re-validates the login.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.adlogin

import ru.zensabex.core.domain.value_object.Login

data class AdditionalLoginViewState(
    val login: String
) {
    val actionEnabled = Login.isValid(login)
}
