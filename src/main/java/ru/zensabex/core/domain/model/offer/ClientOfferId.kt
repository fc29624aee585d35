/*
 * Wraps a Long offer id inline as a distinct serializable type.
 */
package ru.zensabex.core.domain.model.offer

import java.io.Serializable

@JvmInline
value class ClientOfferId(val id: Long) : Serializable
