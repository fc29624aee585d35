/*
 * Serializable holder that pairs a fund id with the chosen SaleReason.
 */
package ru.zensabex.lk.presale.presentation.warning

import java.io.Serializable

import ru.zensabex.lk.presale.domain.model.SaleReason

class SellWarningArgs(
    val fundId: Long,
    val selectedReason: SaleReason
    ) : Serializable
