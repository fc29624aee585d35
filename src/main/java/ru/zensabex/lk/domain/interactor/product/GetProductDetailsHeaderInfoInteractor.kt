/*
 * Builds the header data for a product details screen, for either a fund or a contract. The invoke
 * operator picks a branch by the product id's kind. Each branch loads the product info and user
 * period, derives a "your money" period and a product period, fetches a banner that may fail, and
 * reads the special config and main filter. Two helpers then turn each period and its chips into a
 * NewHistoryDays state, and everything is packed into a ProductDetailsHeaderInfo.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.Filter
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.NewsBannersRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays
import ru.zensabex.lk.charts_common.presentation.filter.getNewDaysPeriodFromMainFilter
import ru.zensabex.lk.charts_common.presentation.filter.mapToNewDaysPeriod

class GetProductDetailsHeaderInfoInteractor(
    private val dashboardRepository: DashboardRepository,
    private val specialConfigRepository: SpecialConfigRepository,
    private val mainFilterRepository: FilterRepository,
    private val newsBannersRepository: NewsBannersRepository
) {

    /**
     * The when has no else branch, so it compiles as an expression only while Fund and Contract
     * cover every SpecProductId subtype.
     */
    suspend operator fun invoke(specProductId: SpecProductId) =
        when (specProductId) {
            is SpecProductId.Fund -> invokeFund(specProductId)
            is SpecProductId.Contract -> invokeContract(specProductId)
        }

    private suspend fun invokeFund(specProductId: SpecProductId.Fund): ProductDetailsHeaderInfo {
        val info = dashboardRepository.getFundInfo(specProductId.fundId.value)
        val userPeriod = specialConfigRepository.getUserPeriod()

        // Null when the fund has no investing start date, which later makes yourMoneyFilterState
        // null.
        val yourMoneyPeriod = getMaxMoneyPeriod(info, userPeriod)
        val productPeriod = info.fund.validProductPeriod

        // A failed banner request must not break the header
        val banner = kotlin.runCatching { newsBannersRepository.getPifBanner(specProductId.fundId.value) }
            .getOrNull()
        val specialConfig = specialConfigRepository.getSpecialConfig()
        val filter = mainFilterRepository.getFilter()

        // Fund headers always use the RUB code, while contract headers take the currency from the
        // contract info.
        return ProductDetailsHeaderInfo(
            productInfo = info,
            currency = Currency.RUB.code,
            yourMoneyFilterState = getYourMoneyFilterState(
                specProductId = info.fund.specProductId,
                yourMoneyPeriod = yourMoneyPeriod,
                yourMoneyChips = info.moneyPeriods,
                filter = filter
            ),
            productFilterState = getProductFilterState(
                productPeriod = productPeriod,
                productChips = info.productPeriods,
                filter = filter
            ),
            newsBanner = banner,
            netAssetValue = info.netAssetValue,
            chartDefaultTabDynamic = specialConfig.chartDefaultTabDynamic
        )
    }

    private suspend fun invokeContract(specProductId: SpecProductId.Contract): ProductDetailsHeaderInfo {
        val info = dashboardRepository.getContractInfo(specProductId.contractId.value)
        val userPeriod = specialConfigRepository.getUserPeriod()

        // Never depends on the investing start date being present, because the contract overload
        // falls back to the contract date.
        val yourMoneyPeriod = getMaxMoneyPeriod(info, userPeriod)
        val productPeriod = info.strategy.validProductPeriod

        // A failed banner request must not break the header
        val banner = kotlin.runCatching { getDuBanner(info) }.getOrNull()
        val specialConfig = specialConfigRepository.getSpecialConfig()
        val filter = mainFilterRepository.getFilter()

        return ProductDetailsHeaderInfo(
            productInfo = info,
            currency = info.currency.code,
            yourMoneyFilterState = getYourMoneyFilterState(
                specProductId = info.specProductId,
                yourMoneyPeriod = yourMoneyPeriod,
                yourMoneyChips = info.moneyPeriods,
                filter = filter
            ),
            productFilterState = getProductFilterState(
                productPeriod = productPeriod,
                productChips = info.productPeriods,
                filter = filter
            ),
            newsBanner = banner,
            netAssetValue = info.netAssetValue,
            chartDefaultTabDynamic = specialConfig.chartDefaultTabDynamic
        )
    }

    /**
     * A partly blocked contract gets the shared blocked banner no matter its strategy; any other
     * contract gets the banner for its strategy id.
     */
    private suspend fun getDuBanner(info: ClientProductInfo.ContractInfo) =
        when {
            info.isPartBlockedProduct -> {
                newsBannersRepository.getDuBlockedBanner()
            }
            else -> newsBannersRepository.getDuBanner(info.strategy.id.value)
        }


    /**
     * The period runs from the investing start date to the user period's max, and is null when
     * there is no start date.
     */
    private fun getMaxMoneyPeriod(
        fundInfo: ClientProductInfo.FundInfo,
        userPeriod: UserPeriod
    ) = fundInfo.startInvestingDate?.let { DatePeriod.from(it, userPeriod.max) }

    private fun getMaxMoneyPeriod(
        contractInfo: ClientProductInfo.ContractInfo,
        userPeriod: UserPeriod
    ) = DatePeriod.from(
        from = contractInfo.startInvestingDate ?: contractInfo.contractDate,
        to = userPeriod.max
    )

    /**
     * Returns null when there is no period or when no chip fits inside the capped period.
     */
    private fun getYourMoneyFilterState(
        specProductId: SpecProductId,
        yourMoneyPeriod: DatePeriod?,
        yourMoneyChips: List<ChartChips>,
        filter: Filter
    ): NewHistoryDays? {
        yourMoneyPeriod ?: return null

        // The cap on the visible range comes from a different user-period field for contracts than
        // for funds.
        val userPeriod = when (specProductId) {
            is SpecProductId.Contract -> filter.userPeriod.commonMaxReporting
            is SpecProductId.Fund -> filter.userPeriod.fundDisplayDate
        }

        // Chips are built only over the part of the period up to the cap. For example, a period
        // from day 0 to day 100 with a cap at day 60 gives chips for days 0 to 60.
        val optionalineChips = mapToNewDaysPeriod(
            chips = yourMoneyChips,
            calendarPeriod = yourMoneyPeriod.intersection(DatePeriod(yourMoneyPeriod.from, userPeriod))
        )
        if (optionalineChips.isEmpty()) return null

        // The selected chip is worked out against the full uncapped period and the raw chip list,
        // not the capped chips above.
        val currentChip = getNewDaysPeriodFromMainFilter(
            mainFilter = filter.periodFilter,
            productMaxPeriod = yourMoneyPeriod,
            visualPeriods = yourMoneyChips
        )

        return NewHistoryDays(
            maxPeriod = yourMoneyPeriod,
            visiblePeriods = optionalineChips,
            selectedPeriod = currentChip
        )
    }

    /**
     * Unlike the money state, this uses the product period with no cap and no empty-chip check, so
     * an empty chip list still yields a state.
     */
    private fun getProductFilterState(
        productPeriod: DatePeriod?,
        productChips: List<ChartChips>,
        filter: Filter
    ): NewHistoryDays? {
        productPeriod ?: return null

        // Chips cover the whole product period.
        val optionalineChips = mapToNewDaysPeriod(chips = productChips, calendarPeriod = productPeriod)

        val currentChip = getNewDaysPeriodFromMainFilter(
            mainFilter = filter.periodFilter,
            productMaxPeriod = productPeriod,
            visualPeriods = productChips
        )

        return NewHistoryDays(
            maxPeriod = productPeriod,
            visiblePeriods = optionalineChips,
            selectedPeriod = currentChip
        )
    }
}
