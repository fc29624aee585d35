/*
 * Serializable entry with an issuer's current amount and difference at a change date.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

import org.joda.time.LocalDate

data class ProductManagement(
  val changeDate: LocalDate,
  val currentAmount: Double,
  val difference: Double,
  val issuerName: String,
  val assetClassName: String?,
  val issuerImageUrl: String?,
) : Serializable
