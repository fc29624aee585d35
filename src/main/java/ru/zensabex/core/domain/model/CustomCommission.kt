/*
 * Serializable commission, kept as text, with a description that may be null.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

data class CustomCommission(
    val commission: String,
    val description: String?,
) : Serializable
