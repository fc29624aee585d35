/*
 * Groups commission operations under a month date, together with a monthSum supplied by the
 * caller; it is Serializable, as its elements are.
 */
package ru.zensabex.lk.domain.model.main

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

data class CommissionGroupedOperations(
    val month: LocalDate,
    val monthSum: Money,
    val operations: List<CommissionOperation>
): Serializable
