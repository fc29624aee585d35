/*
 * Serializable record of one dated Money operation, carrying both a type string and a type name
 * string.
 */
package ru.zensabex.lk.position.domain.model.fund_positions

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

data class Operation(
    val date: LocalDate,
    val value: Money,
    val type: String,
    val typeName: String
) : Serializable
