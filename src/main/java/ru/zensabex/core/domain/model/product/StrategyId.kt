/*
 * Wraps a Long id in a serializable inline class.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

@JvmInline
value class StrategyId(val value: Long) : Serializable {
    /**
     * Prints only the number, e.g. 7 rather than StrategyId(value=7).
     */
    override fun toString(): String = value.toString()
}
