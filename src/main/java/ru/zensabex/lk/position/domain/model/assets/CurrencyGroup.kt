/*
 * Ties one currency and its given total to the AssetClassGroupOld groups listed under it.
 */
package ru.zensabex.lk.position.domain.model.assets

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

public data class CurrencyGroup(
    val currency: Currency,
    val total: Money,
    val assetClassGroups: List<AssetClassGroupOld>
)
