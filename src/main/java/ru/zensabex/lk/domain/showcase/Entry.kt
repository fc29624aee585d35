/*
 * Holds one product's showcase filter data as a Java-serializable record; serializing it fails
 * unless every field's runtime value is itself serializable.
 */
package ru.zensabex.lk.domain.showcase

import java.io.Serializable
import ru.zensabex.core.domain.model.assets.AdsAssetClass
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.RiskLevel
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.payment.Currency

/**
 * Only risk and assetClass may be null.
 */
internal class Entry(
    val id: ProductId,
    val minRubAmount: Double,
    val type: AdsFilterProductType,
    val risk: RiskLevel?,
    val assetClass: AdsAssetClass?,
    val currency: Currency,
    val qualified: Boolean
) : Serializable
