/*
 * Serializable payment period: a value with an optional description.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

data class PaymentPeriod(
  val value: String,
  val description: String?,
) : Serializable
