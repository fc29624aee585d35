/*
 * Accepts a value only when isCyrillicAndNumbersAndPunctuation() holds, and otherwise returns the
 * illegal-characters error.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable

import ru.zensabex.core.utils.isCyrillicAndNumbersAndPunctuation

class CyrillicAndNumbersAndPunctuation : Validator, Serializable {

    override fun validate(value: String): FieldValidationError? {
        val error = FieldValidationError.Error(R.string.field_error_illegal_chars)
        // Null means valid, and every failure yields the same error.
        return if (value.isCyrillicAndNumbersAndPunctuation()) null
        else error
    }
}
