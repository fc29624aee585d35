/*
 * Holds the criteria for filtering showcase products along with their sort order. The criteria are
 * amount bounds, risks, currencies, product types, asset classes and a qualified-products flag. By
 * default every criterion is null or empty, and the sort is yield descending.
 */
package ru.zensabex.core.domain.model.showcase

import java.io.Serializable

import ru.zensabex.core.domain.model.assets.AdsAssetClass
import ru.zensabex.core.domain.model.product.RiskLevel
import ru.zensabex.core.domain.payment.Currency

/**
 * Example: two risks, one type and only maxAmount set give activeFilterCount 2 + 1 + 0 + 1 = 4.
 * The count is fixed when the object is built, and copy() builds a new one.
 */
data class ShowcaseFilter(
    val minAmount: Double? = null,
    val maxAmount: Double? = null,
    val risks: List<RiskLevel> = emptyList(),
    val currencies: List<Currency> = emptyList(),
    val types: List<AdsFilterProductType> = emptyList(),
    val assetClass: List<AdsAssetClass> = emptyList(),
    val isQualifiedProducts: Boolean? = null,
    val sorting: ShowcaseSorting = ShowcaseSorting()
) : Serializable {

    // Selected risks, types and asset classes, plus one if an amount bound is set
    val activeFilterCount: Int = risks.size
        .plus(types.size).plus(assetClass.size)
        .plus(if (minAmount == null && maxAmount == null) 0 else 1)
}
