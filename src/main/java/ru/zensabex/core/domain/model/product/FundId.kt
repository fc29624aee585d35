/*
 * Inline, Serializable Long fund id whose toString gives only the number.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

@JvmInline
value class FundId(val value: Long) : Serializable {
    override fun toString(): String {
        return value.toString()
    }
}
