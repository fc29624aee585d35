/*
 * Immutable Serializable record of a management fee with its amount, average asset, percent,
 * optional minimum and dated asset amounts.
 */
package ru.zensabex.core.domain.model.commission

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

data class ManageFee(
    val value: Money,
    val averageAsset: Money,
    val percent: Double,
    val minValue: Money?,
    val assets: List<Pair<LocalDate, Money>>,
    val tariffs: Pair<Int, Double>
) : Serializable
