/*
 * Returns the illegal-characters error when isLatinAndSpaceAndDash is false, else null; empty
 * input never reaches it through FieldValidator.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable
import ru.zensabex.core.utils.isLatinAndSpaceAndDash
import ru.zensabex.data.editable_form.FieldValidationError.Error

class LatinAndSpaceAndDash : Validator, Serializable {

    override fun validate(value: String): FieldValidationError? {
        return Error(R.string.field_error_illegal_chars).takeIf { value.isLatinAndSpaceAndDash().not() }
    }
}
