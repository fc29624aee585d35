/*
 * A serializable pair of hint texts for a product's sum and tax fee.
 */
package ru.zensabex.lk.domain.config

import java.io.Serializable

data class ProductCommissionsInfo(
    val sumHint: String,
    val taxFeeHint: String
) : Serializable
