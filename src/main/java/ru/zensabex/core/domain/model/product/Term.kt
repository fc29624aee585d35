/*
 * Holds a serializable string value and an optional description; equality compares both fields.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

data class Term(
    val value: String,
    val description: String?,
) : Serializable
