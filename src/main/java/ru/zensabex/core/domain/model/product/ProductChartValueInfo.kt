/*
 * Serializable chart point with an optional balance, Money share value and date.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

data class ProductChartValueInfo(
  val balance: Double?,
  val shareValue: Money?,
  val date: LocalDate?,
) : Serializable
