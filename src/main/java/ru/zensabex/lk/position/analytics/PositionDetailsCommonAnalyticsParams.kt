/*
 * Holds the product and asset fields that PositionDetailsAnalyticsFlow puts on most events. The
 * primary constructor is private, so each instance comes from one of the two screen-argument
 * constructors, and these decide which optional fields are filled.
 */
package ru.zensabex.lk.position.analytics

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.presentation.position_structure_details.PositionStructureDetailsArgs

class PositionDetailsCommonAnalyticsParams private constructor(
    val product: AnalyticsProduct,
    val assetClass: String,
    val assetName: String?,
    val assetIsin: String?,
    val currency: String?,
) {

    /**
     * Currency is reduced to its code, and a null currency leaves the field null.
     */
    constructor(
        args: PositionDetailsArgs,
        currency: Currency?,
    ) : this(
        product = args.product,
        assetClass = args.assetClass.name,
        assetName = args.assetName,
        assetIsin = args.assetIsin,
        currency = currency?.code
    )

    /**
     * ISIN and currency are always null here, so events built from structure details never carry
     * those keys.
     */
    constructor(
        args: PositionStructureDetailsArgs,
    ) : this(
        product = args.product.analyticsProduct,
        assetClass = args.type,
        assetName = args.name,
        assetIsin = null,
        currency = null
    )

}
