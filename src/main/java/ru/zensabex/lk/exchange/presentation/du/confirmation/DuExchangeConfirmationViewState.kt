/*
 * Immutable screen state that pairs the source contract args with the chosen destination product.
 */
package ru.zensabex.lk.exchange.presentation.du.confirmation

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.navigation.args.exchange.DuExchangeDestinationArgs

data class DuExchangeConfirmationViewState(
    val source: DuExchangeDestinationArgs,
    val destProduct: ShortAdsProduct
)
