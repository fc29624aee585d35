/*
 * A validation outcome: either Success, or Error holding a string resource id that is exposed as
 * reason Text.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.common

import ru.zensabex.ui.common.Text

sealed class ValidatorResult {

    class Error(val str: Int) : ValidatorResult() {
        val reason = Text(str)
    }

    object Success : ValidatorResult()

    val isValid: Boolean
        get() = this is Success
}
