/*
 * Inline, Serializable Long wrapper whose toString prints only the bare number.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

@JvmInline
value class ContractId(val value: Long) : Serializable {
    override fun toString(): String {
        return value.toString()
    }
}
