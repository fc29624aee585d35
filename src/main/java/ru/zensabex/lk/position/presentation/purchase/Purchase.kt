/*
 * Carries one purchase as ready-to-show strings plus its date and a gain-sign flag; it is
 * Serializable, and its nullable fields hold values a screen may omit.
 */
package ru.zensabex.lk.position.presentation.purchase

import java.io.Serializable

import org.joda.time.LocalDate

internal data class Purchase(
    val date: LocalDate,
    val total: String,
    val count: String,
    val price: String?,
    val purchaseTotal: String,
    val currentTotal: String,
    val currentNkd: String?,
    val purchaseNkd: String?,
    val gain: String,
    val gainPositive: Boolean,
    val gainCoupons: String?,
    val gainDividends: String?
) : Serializable
