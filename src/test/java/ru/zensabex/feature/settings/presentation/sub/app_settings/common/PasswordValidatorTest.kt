/*
 * Checks PasswordValidator's results by their message resource, in order: an empty field, then
 * what a new password is made of, then whether the repeat matches.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.common

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.feature.settings.R

/** The change-password form's field checks. */
class PasswordValidatorTest {
    private val validator = PasswordValidator()

    /** The message of an error, or null for a pass. */
    private fun code(result: ValidatorResult) = (result as? ValidatorResult.Error)?.str

    @Test
    fun anEmptyFieldIsReportedBeforeAnyOtherRule() {
        // A single space gets the same error as an empty field.
        assertEquals(R.string.settings_app_additional_edit_password_error, code(validator.validateCurrentPassword(" ")))
        assertEquals(R.string.settings_app_additional_edit_password_error, code(validator.validateNewPasswords("", "")))
    }

    @Test
    fun aNewPasswordNeedsLatinLettersADigitAndEightCharacters() {
        // Each breaks one rule: no letter, no digit, Cyrillic letters, fewer than eight
        // characters; the value is the assertion's message.
        listOf("12345678", "Password", "Пароль2024", "Pass1").forEach {
            assertEquals(it, R.string.settings_app_additional_edit_password_error2, code(validator.validateNewPassword(it)))
        }
        assertEquals(ValidatorResult.Success, validator.validateNewPassword("Invest2024"))
    }

    @Test
    fun theRepeatMustMatch() {
        // Both values pass the rules for a new password, so the mismatch is the only error left.
        assertEquals(R.string.settings_app_additional_edit_password_error3, code(validator.validateNewPasswords("Invest2024", "Invest2025")))
        assertEquals(ValidatorResult.Success, validator.validateNewPasswords("Invest2024", "Invest2024"))
    }
}
