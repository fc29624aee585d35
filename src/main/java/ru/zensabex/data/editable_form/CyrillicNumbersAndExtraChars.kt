/*
 * Accepts a value only when isCyrillicNumbersAndExtraChars() holds, and otherwise returns the
 * shared illegal-characters error.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable

import ru.zensabex.core.utils.isCyrillicNumbersAndExtraChars

class CyrillicNumbersAndExtraChars : Validator, Serializable {

    override fun validate(value: String): FieldValidationError? {
        val error = FieldValidationError.Error(R.string.field_error_illegal_chars)
        // Null means valid, and every rejection yields the same error.
        return if (value.isCyrillicNumbersAndExtraChars()) null
        else error
    }
}
