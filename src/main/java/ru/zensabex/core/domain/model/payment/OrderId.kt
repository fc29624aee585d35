/*
 * Wraps a numeric order id, and toString prints just the bare number.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

@JvmInline
value class OrderId(val value: Long): Serializable {

    override fun toString(): String = value.toString()
}
