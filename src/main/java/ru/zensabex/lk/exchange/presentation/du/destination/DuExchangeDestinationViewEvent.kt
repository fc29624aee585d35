/*
 * One-shot navigation commands that the destination-picker view model posts to its screen: go
 * back, show a disclaimer by its id, or continue with the chosen product id plus the original
 * screen arguments.
 */
package ru.zensabex.lk.exchange.presentation.du.destination

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.navigation.args.exchange.DuExchangeDestinationArgs

internal sealed class DuExchangeDestinationViewEvent {

    object GoBack : DuExchangeDestinationViewEvent()

    class ShowDisclaimer(
        val disclaimerId: DisclaimerId,
    ): DuExchangeDestinationViewEvent()

    class ShowNext(
        val id: ProductId,
        val source: DuExchangeDestinationArgs,
    ): DuExchangeDestinationViewEvent()
}
