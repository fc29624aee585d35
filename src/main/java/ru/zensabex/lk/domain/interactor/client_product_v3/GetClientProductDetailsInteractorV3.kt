/*
 * Assembles the details-screen data for one client product, either a contract or a fund, into a
 * ProductDetailsInfoV3. invoke dispatches on the id type, and each branch loads product info, a
 * structure list, cash flow operations and a dividends flag. Contracts also get their asset
 * positions, while funds get a flag for showing the fund position. The dividends flag reads the
 * user period from the special config repository before querying the dividend calendar. All calls
 * run one after another in the calling coroutine.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

import kotlin.math.max
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.feature.dividend_calendar.domain.repository.DividendCalendarRepository
import ru.zensabex.lk.domain.interactor.product.GetAssetsInteractor
import ru.zensabex.lk.position.domain.interactor.GetFundPositionInteractor
import ru.zensabex.toggler.FeatureToggler

class GetClientProductDetailsInteractorV3(
    private val specialConfigRepository: SpecialConfigRepository,
    private val dashboardRepository: DashboardRepository,
    private val featureToggler: FeatureToggler,
    private val getClientCashFlowInteractor: GetClientCashFlowInteractor,
    private val dividendCalendarRepository: DividendCalendarRepository,
    private val getFundPositionInteractor: GetFundPositionInteractor,
    private val getDuAssetsInteractor: GetAssetsInteractor
) {

    @Suppress("IMPLICIT_CAST_TO_ANY")
    suspend operator fun invoke(specProductId: SpecProductId): ProductDetailsInfoV3 {
        return when(specProductId) {
            is SpecProductId.Contract -> invokeContract(specProductId)
            is SpecProductId.Fund -> invokeFund(specProductId)
        }
    }

    private suspend fun invokeContract(id: SpecProductId.Contract): ProductDetailsInfoV3 {
        val info = dashboardRepository.getContractInfo(id.contractId.value)
        val hasDividends = hasDividendsFor(id)
        val structure = when {
            // Structure is requested only when the strategy allows common info, and any exception
            // from that request yields an empty list.
            info.strategy.showCommonInfo -> runCatching { dashboardRepository.getDuStructure(id.contractId.value) }.getOrDefault(emptyList())
            else -> emptyList()
        }
        val contractAssets = getDuAssetsInteractor(id.contractId.value)
        return ProductDetailsInfoV3(
            product = info,
            showFundPosition = false,
            showDividends = hasDividends,
            structure = structure,
            cashFlowOperations = getClientCashFlowInteractor(id),
            duPositions = contractAssets
        )
    }

    private suspend fun invokeFund(id: SpecProductId.Fund): ProductDetailsInfoV3 {
        val info = dashboardRepository.getFundInfo(id.fundId.value)
        // A failed position request becomes null, which later forces showFundPosition to false.
        val fundPosition = runCatching { getFundPositionInteractor(id.fundId.value) }.getOrNull()?.fundPosition
        // Both the fund's accounts and the loaded position's accounts must be non-empty; a null
        // position or null accounts gives false.
        val hasLastFundPosition = info.accounts.isNotEmpty() && fundPosition?.accounts?.isNotEmpty() == true
        val hasDividends = hasDividendsFor(id)
        // Unlike the contract branch, an exception here propagates to the caller.
        val structure = dashboardRepository.getFundStructure(id.fundId.value)
        return ProductDetailsInfoV3(
            product = info,
            showFundPosition = hasLastFundPosition,
            showDividends = hasDividends,
            structure = structure,
            cashFlowOperations = getClientCashFlowInteractor(id),
            duPositions = null
        )
    }

    // Checks the last year of the user period and the year before it (not earlier than the period start)
    private suspend fun hasDividendsFor(id: SpecProductId): Boolean {
        val period = specialConfigRepository.getUserPeriod().fullPeriod
        val endYear = period.to.year
        val dividendsCurrent = dividendCalendarRepository.getYearDividend(endYear, setOf(id))
        // For a period 2022–2024 the second query is 2023; for a period within 2024 only, max
        // yields 2024 and the same year is queried twice.
        val dividendsPrev = dividendCalendarRepository.getYearDividend(max(endYear - 1, period.from.year), setOf(id))
        // Dividends are shown if either year reports any totals.
        return dividendsCurrent.totals.total.isNotEmpty() || dividendsPrev.totals.total.isNotEmpty()
    }

}
