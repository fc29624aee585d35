/*
 * Wraps a binding's string identifier in a serializable inline value class.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

@JvmInline
value class BindingId(val value: String) : Serializable
