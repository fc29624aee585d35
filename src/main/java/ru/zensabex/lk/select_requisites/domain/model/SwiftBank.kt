/*
 * A bank given by name and SWIFT code, Serializable so ForeignCurrencyRequisites can serialize.
 */
package ru.zensabex.lk.select_requisites.domain.model

import java.io.Serializable

data class SwiftBank(
    val name: String,
    val swift: String
) : Serializable
