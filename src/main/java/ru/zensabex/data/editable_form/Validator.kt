/*
 * Single-method contract: return an error for an invalid value, or null.
 */
package ru.zensabex.data.editable_form

interface Validator {

    fun validate(value: String): FieldValidationError?
}
