/*
 * Validates a field with isCyrillic() after dropping all whitespace, so spaces between words never
 * cause the illegal-characters error.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable

import ru.zensabex.core.utils.isCyrillic

class CyrillicAndSpace : Validator, Serializable {

    override fun validate(value: String): FieldValidationError? {
        val error = FieldValidationError.Error(R.string.field_error_illegal_chars)
        // Strips spaces, tabs and newlines first, e.g. "Анна Мария" is checked as "АннаМария".
        val text = value.filterNot { it.isWhitespace() }
        return if (text.isCyrillic()) null
        else error
    }
}
