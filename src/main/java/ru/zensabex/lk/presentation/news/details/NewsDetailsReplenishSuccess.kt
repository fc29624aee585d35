/*
 * Forwards a successful payment-navigation result, with the screen's source argument, as an event
 * that opens the buy or replenish flow.
 */
package ru.zensabex.lk.presentation.news.details

import ru.zensabex.core.domain.interactor.PaymentNavigation

internal fun NewsDetailsViewModel.onReplenishSuccess(result: Result<PaymentNavigation>) {
    result.onSuccess {
        post(NewsDetailsNewsEvent.ShowBuyOrReplenishProduct(it, args.source))
    }
}
