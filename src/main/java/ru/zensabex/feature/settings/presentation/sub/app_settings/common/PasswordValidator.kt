/*
 * Checks password input for the password-edit screen and returns a ValidatorResult that holds a
 * string resource for the rule that failed. A blank password gets the first error message, and
 * every other rule on a new password shares the second. validateNewPasswords runs
 * validateNewPassword first, so a confirmation mismatch is reported only after the new password
 * itself passes.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.common

import ru.zensabex.core.utils.containCyrillic
import ru.zensabex.core.utils.hasDigit
import ru.zensabex.core.utils.isOnlyDigits
import ru.zensabex.feature.settings.R

class PasswordValidator(
    val minPasswordLength: Int = 8,
    val maxPasswordLength: Int = 200,
) {

    fun validateCurrentPassword(password: String): ValidatorResult {
        return if (password.isBlank()) ValidatorResult.Error(R.string.settings_app_additional_edit_password_error) else ValidatorResult.Success
    }

    fun validateNewPassword(password: String): ValidatorResult {
        return if (password.isBlank()) {
            ValidatorResult.Error(R.string.settings_app_additional_edit_password_error)
        } else {
            // Any one of these conditions gives the same error2. The length bounds are inclusive,
            // so with the defaults a length of 8 or 200 passes and a length of 7 or 201 fails.
            if (password.isOnlyDigits() || !password.hasDigit() || password.containCyrillic() || minPasswordLength > password.length || password.length > maxPasswordLength) {
                ValidatorResult.Error(R.string.settings_app_additional_edit_password_error2)
            } else {
                ValidatorResult.Success
            }
        }
    }

    fun validateNewPasswords(password: String, newPasswordConfirm: String): ValidatorResult {
        validateNewPassword(password).apply { if (this != ValidatorResult.Success) return this }
        return if (password != newPasswordConfirm) {
            ValidatorResult.Error(R.string.settings_app_additional_edit_password_error3)
        } else {
            ValidatorResult.Success
        }
    }
}
