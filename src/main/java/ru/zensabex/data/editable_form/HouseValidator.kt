/*
 * Accepts a value only if it passes isCyrillicNumbersAndChars and contains a digit; a character
 * failure is reported before a missing digit.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable
import ru.zensabex.core.utils.hasDigit
import ru.zensabex.core.utils.isCyrillicNumbersAndChars
import ru.zensabex.data.editable_form.FieldValidationError.Error

class HouseValidator : Validator, Serializable {

    override fun validate(value: String): FieldValidationError? {
        return when {
            value.isCyrillicNumbersAndChars().not() -> Error(R.string.field_error_illegal_chars)
            value.hasDigit().not() -> Error(R.string.field_error_need_chars)
            else -> null
        }
    }
}
