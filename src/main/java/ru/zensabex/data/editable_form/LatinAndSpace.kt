/*
 * Returns the illegal-characters error when isLatinAndSpace is false and null otherwise, using
 * takeIf on an eagerly built Error.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable
import ru.zensabex.core.utils.isLatinAndSpace
import ru.zensabex.data.editable_form.FieldValidationError.Error

class LatinAndSpace : Validator, Serializable {
    override fun validate(value: String): FieldValidationError? {
        return Error(R.string.field_error_illegal_chars).takeIf { value.isLatinAndSpace().not() }
    }
}
