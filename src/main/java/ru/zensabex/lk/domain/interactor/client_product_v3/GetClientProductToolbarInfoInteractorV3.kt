/*
 * Builds the toolbar data for a client's product screen and picks a separate path for a fund or a
 * contract. Each path loads the product info from the dashboard repository, the current main
 * filter and the about content. It then assembles the visible tabs and an optional news banner
 * into a ToolbarInfoV3. A failure while loading a banner gives a null banner and leaves the rest
 * of the toolbar intact, while failures from the other calls still propagate.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.NewsBannersRepository
import ru.zensabex.lk.domain.model.product.ProductTabTypeV3

/**
 * Интерактор возвращает информацию для тулбара активного продукта клиента.
 *
 * @param dashboardRepository репозиторий для получения данных и операциях по продуктам.
 * @param mainFilterRepository репозиторий для хранения основного фильтра.
 * @param newsBannersRepository репозиторий баннеров новостей.
 * @param getAboutInteractor получаем описание
 * @param getClientDetailsTabActiveInteractor проверяем активна ли вкладка с деталями.
 *
 */
class GetClientProductToolbarInfoInteractorV3(
    private val dashboardRepository: DashboardRepository,
    private val mainFilterRepository: FilterRepository,
    private val newsBannersRepository: NewsBannersRepository,
    private val getAboutInteractor: GetClientProductAboutInteractorV3,
    private val getClientDetailsTabActiveInteractor: GetClientDetailsTabActiveInteractor,
) {

    suspend operator fun invoke(specProductId: SpecProductId): ToolbarInfoV3 {
        // The when is used as an expression with no else branch, so Contract and Fund must cover
        // every SpecProductId case for it to compile.
        return when (specProductId) {
            is SpecProductId.Contract -> invokeContract(specProductId)
            is SpecProductId.Fund -> invokeFund(specProductId)
        }
    }

    private suspend fun invokeFund(id: SpecProductId.Fund): ToolbarInfoV3 {
        val fundInfo = dashboardRepository.getFundInfo(id.fundId.value)
        val filter = mainFilterRepository.getFilter()
        val about = getAboutInteractor.invoke(id)
        val isDetailsActive = getClientDetailsTabActiveInteractor.invoke(id)
        // Tabs keep the order details, about, history, and history is always present; for example,
        // an inactive details tab and empty about content leave only HISTORY.
        val tabs = listOfNotNull(
            ProductTabTypeV3.DETAILS.takeIf { isDetailsActive },
            ProductTabTypeV3.ABOUT.takeIf { about.isNotEmpty },
            ProductTabTypeV3.HISTORY,
        )
        // Any exception from loading the fund banner is swallowed and becomes a null banner.
        val banner = runCatching { newsBannersRepository.getPifBanner(id.fundId.value) }.getOrNull()
        return ToolbarInfoV3(
            product = fundInfo,
            image = fundInfo.fund.detailImage,
            displayDate = filter.fundDateTo ?: filter.validPeriod.to,
            tabs = tabs,
            newsBanner = banner,
        )
    }

    private suspend fun invokeContract(id: SpecProductId.Contract): ToolbarInfoV3 {
        val dashboard = dashboardRepository.getContractInfo(id.contractId.value)
        val filter = mainFilterRepository.getFilter()
        val about = getAboutInteractor.invoke(id)
        // Unlike funds, contracts show the details tab unconditionally.
        val tabs = listOfNotNull(
            ProductTabTypeV3.DETAILS,
            ProductTabTypeV3.ABOUT.takeIf { about.isNotEmpty },
            ProductTabTypeV3.HISTORY,
        )
        val banner = getSafeDuBanner(dashboard)
        return ToolbarInfoV3(
            product = dashboard,
            image = dashboard.strategy.detailImage,
            displayDate = filter.validPeriod.to,
            tabs = tabs,
            newsBanner = banner,
        )
    }

    /**
     * Partly blocked contracts get the blocked-product banner whatever their strategy, and other
     * contracts get the banner for their strategy id; any exception yields null.
     */
    private suspend fun getSafeDuBanner(contractInfo: ClientProductInfo.ContractInfo): BubbleNewsBanner? {
        return runCatching {
            if (contractInfo.isPartBlockedProduct) {
                newsBannersRepository.getDuBlockedBanner()
            } else {
                newsBannersRepository.getDuBanner(contractInfo.strategy.id.value)
            }
        }.getOrNull()
    }
}
