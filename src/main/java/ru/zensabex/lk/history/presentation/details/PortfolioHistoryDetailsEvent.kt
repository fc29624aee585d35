/*
 * Closed set of one-shot actions the history details screen can emit: going back to main, opening
 * the replenish or autopayment flow, showing a manager, or opening a file by URI.
 */
package ru.zensabex.lk.history.presentation.details

import android.net.Uri

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.lk.navigation.args.AutopaymentArgs

sealed class PortfolioHistoryDetailsEvent {
    /**
     * A singleton, since going back carries no data.
     */
    object BackToMain : PortfolioHistoryDetailsEvent()
    /**
     * Only the product is required here; the purchase request may be null.
     */
    class NavigateReplenish(
        val shortClientProduct: ShortClientProduct,
        val purchaseRequest: PurchaseRequest?
    ) : PortfolioHistoryDetailsEvent()
    class NavigateAutopayment(val args: AutopaymentArgs) : PortfolioHistoryDetailsEvent()
    class ShowManager(val manager: InvestManager) : PortfolioHistoryDetailsEvent()
    class OpenFile(val uri: Uri) : PortfolioHistoryDetailsEvent()
}
