/*
 * Pairs a Money value with the LocalDate it applies to, serializable.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

data class Quotation(
    val value: Money,
    val date: LocalDate
) : Serializable
