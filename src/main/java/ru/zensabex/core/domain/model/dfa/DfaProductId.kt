/*
 * Wraps a product's string id in its own type, distinct from plain strings.
 */
package ru.zensabex.core.domain.model.dfa

import java.io.Serializable

@JvmInline
value class DfaProductId(
    val id: String
) : Serializable
