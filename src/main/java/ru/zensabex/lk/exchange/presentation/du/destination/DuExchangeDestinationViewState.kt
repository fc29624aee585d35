/*
 * Immutable screen state holding the screen arguments and the loaded destinations, with the
 * disclaimer id derived once at construction from the destinations' strategy ids.
 */
package ru.zensabex.lk.exchange.presentation.du.destination

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.lk.exchange.domain.model.ExchangeDuDestination
import ru.zensabex.lk.navigation.args.exchange.DuExchangeDestinationArgs

data class DuExchangeDestinationViewState(
    val source: DuExchangeDestinationArgs,
    val destinations: List<ExchangeDuDestination>,
) {

    /**
     * Ids keep the order of the destinations; for example, two destinations give a two-element
     * list, and none gives an empty list.
     */
    val disclaimerId: DisclaimerId = DisclaimerId.DuExchangeDestPicker(
        ids = destinations.map { it.product.identifier.requireStrategyId }
    )
}
