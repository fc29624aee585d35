/*
 * Rejects a department code only when its digitsOnly() form is exactly six zeros.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable

import ru.zensabex.core.utils.digitsOnly

class DepartmentCodeValidator : Validator, Serializable {
    override fun validate(value: String): FieldValidationError? {
        val unmaskedValue = value.digitsOnly()
        // The exact string "000000" is the only rejected value.
        if (unmaskedValue == "000000") {
            return FieldValidationError.Error(R.string.field_error_dep_code)
        }

        // Every other value passes, including empty input and codes of the wrong length.
        return null
    }
}
