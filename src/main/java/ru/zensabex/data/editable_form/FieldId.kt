/*
 * A string key that identifies a field, wrapped in a serializable value class.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable

@JvmInline
value class FieldId(val value: String) : Serializable
