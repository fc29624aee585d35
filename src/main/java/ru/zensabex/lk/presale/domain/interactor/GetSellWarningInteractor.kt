/*
 * Assembles the data for a sell warning on one fund. It reads the manager, fund info, filter
 * period, discounts and a feature toggle from repositories, and looks up the optional wealth offer
 * and ad products named in the sale reason. The reason and the fund's indicators go to
 * GetWarningUserFlowInteractor to choose the user flow, and everything is returned as one
 * GetSellWarningData.
 */
package ru.zensabex.lk.presale.domain.interactor

import ru.zensabex.alfa_wealth.domain.AlfaWealthRepository
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.utils.asyncAllNotNull
import ru.zensabex.lk.presale.domain.model.SaleProduct
import ru.zensabex.lk.presale.domain.model.SaleReason
import ru.zensabex.lk.presale.domain.repository.PreSaleRepository
import ru.zensabex.lk.sell_product.domain.repository.SellFundRepository
import ru.zensabex.manager.domain.repository.ManagerRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetSellWarningInteractor(
    private val managerRepository: ManagerRepository,
    private val alfaWealthRepository: AlfaWealthRepository,
    private val adsRepository: AdsRepository,
    private val dashboardRepository: DashboardRepository,
    private val filterRepository: FilterRepository,
    private val preSaleRepository: PreSaleRepository,
    private val featureToggle: FeatureToggler,
    private val sellFundRepository: SellFundRepository,
    private val getWarningUserFlowInteractor: GetWarningUserFlowInteractor = GetWarningUserFlowInteractor(),
) {

    /**
     * Calls run in order. Only the offer and product lookups are wrapped in runCatching, so a
     * failure in the manager, fund info, filter, discount or toggle reads propagates to the
     * caller.
     */
    internal suspend operator fun invoke(fundId: Long, saleReason: SaleReason): GetSellWarningData {
        val manager = managerRepository.getManagerInfo()
        val info = dashboardRepository.getFundInfo(fundId)
        val period = filterRepository.getFilter().validPeriod

        // Only the first Offer product is used; a missing offerId and a failed lookup both leave
        // the offer null.
        val alfaWealthOffer = saleReason.products
            .filterIsInstance<SaleProduct.Offer>()
            .firstOrNull()
            ?.offerId
            ?.let { offerId ->
                runCatching {
                    alfaWealthRepository.getAlfaWealthOfferById(offerId)
                }.getOrNull()
            }

        val adPosIds = saleReason.products.filterIsInstance<SaleProduct.Fund>()
        // Each Fund product is looked up by its ads id, a failed lookup becomes null through
        // runCatching, and the results are collected by asyncAllNotNull.
        val products = adPosIds.asyncAllNotNull { product ->
            runCatching {
                adsRepository.getShortProduct(product.adsId.id)
            }.getOrNull()
        }

        val discounts = sellFundRepository.getDiscounts(fundId).amount
        val rebalanceAvailable = featureToggle.isEnabled(Feature.REBALANCE_RECOMMENDATIONS)

        // When the fund has no start investing date, the filter period's start is used instead, so
        // the day count then spans the whole filter period.
        val startInvestingDate = info.startInvestingDate ?: period.from
        val daysInFund = DatePeriod(startInvestingDate, period.to).daysBetween

        val indicators = info.indicators
        // The day count and the toggle are passed on to choose the flow; the flow itself is picked
        // from the reason code inside this call.
        val preSaleUserFlow = getWarningUserFlowInteractor(
            saleReason = saleReason,
            indicators = indicators,
            productDays = daysInFund,
            rebalanceAvailable = rebalanceAvailable,
        )

        return GetSellWarningData(
            fundInfo = info,
            manager = manager,
            offer = alfaWealthOffer,
            products = products,
            userFlow = preSaleUserFlow,
            availableFundShares = discounts,
        )
    }
}
