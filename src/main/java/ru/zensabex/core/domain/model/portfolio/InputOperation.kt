/*
 * Closed set of input operations: a money amount on a given date, or the single Other case.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

sealed class InputOperation : Serializable {

    data class MoneyOperation(val money: Money, val date: LocalDate) : InputOperation()

    object Other : InputOperation()
}
