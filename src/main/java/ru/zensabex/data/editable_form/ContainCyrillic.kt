/*
 * Accepts a field value only when containCyrillic() reports true, and otherwise returns the
 * illegal-characters error.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable

import ru.zensabex.core.utils.containCyrillic

class ContainCyrillic : Validator, Serializable {

    override fun validate(value: String): FieldValidationError? {
        val error = FieldValidationError.Error(R.string.field_error_illegal_chars)
        // A null result means the value is valid.
        return if (value.containCyrillic()) null
        else error
    }
}
