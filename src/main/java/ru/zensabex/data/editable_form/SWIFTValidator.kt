/*
 * Accepts any value passing isLatinAndDigitsAndSpaceAndDash and otherwise returns the
 * illegal-characters error; length and structure are not checked here.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable
import ru.zensabex.core.utils.isLatinAndDigitsAndSpaceAndDash
import ru.zensabex.data.editable_form.FieldValidationError.Error

class SWIFTValidator : Validator, Serializable {

    override fun validate(value: String): FieldValidationError? {
        return when {
            value.isLatinAndDigitsAndSpaceAndDash().not() -> Error(R.string.field_error_illegal_chars)
            else -> null
        }
    }
}
