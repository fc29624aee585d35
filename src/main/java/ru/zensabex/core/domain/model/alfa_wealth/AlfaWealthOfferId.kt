/*
 * Serializable inline Long identifier whose string form is just the number.
 */
package ru.zensabex.core.domain.model.alfa_wealth

import java.io.Serializable

@JvmInline
value class AlfaWealthOfferId(
    val id: Long
) : Serializable {

    override fun toString() = id.toString()

}
