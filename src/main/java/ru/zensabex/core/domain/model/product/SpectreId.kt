/*
 * Wraps a Long id in a serializable inline class that prints as the bare number.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

@JvmInline
value class SpectreId(val value: Long) : Serializable {
    override fun toString(): String = value.toString()
}
