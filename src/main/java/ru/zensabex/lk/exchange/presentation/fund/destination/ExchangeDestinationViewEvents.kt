/*
 * One-shot events the fund exchange destination view model posts for its view: go back, show the
 * banner, open exchange product details, or show a disclaimer.
 */
package ru.zensabex.lk.exchange.presentation.fund.destination

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.lk.navigation.args.ProductDetailsArgs

internal sealed class ExchangeDestinationViewEvents {

    object GoBack : ExchangeDestinationViewEvents()

    object ShowBanner : ExchangeDestinationViewEvents()

    class ShowNextStepShowcaseDetail(val args: ProductDetailsArgs) : ExchangeDestinationViewEvents()

    class ShowDisclaimer(val disclaimerId: DisclaimerId) : ExchangeDestinationViewEvents()
}
