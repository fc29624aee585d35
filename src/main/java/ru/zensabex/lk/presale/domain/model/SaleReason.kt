/*
 * Bundles one reason's id, code, text, linked products and bottom info into a serializable value.
 */
package ru.zensabex.lk.presale.domain.model

import java.io.Serializable

data class SaleReason(
    val id: Long,
    val code: SaleCode,
    val reason: String,
    val products: List<SaleProduct>,
    val bottomInfo: BottomInfo,
) : Serializable
