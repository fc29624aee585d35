/*
 * Identifies one asset position within a contract and product on a given date; only assetIsin may
 * be null.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.assets.AssetClass

class PositionDetailsArgs(
    val contractId: Long,
    val product: AnalyticsProduct,
    val assetId: Long,
    val assetIsin: String?,
    val assetClass: AssetClass,
    val assetName: String,
    val date: LocalDate
) : Serializable
