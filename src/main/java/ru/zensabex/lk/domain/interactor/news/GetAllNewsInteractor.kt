/*
 * Loads one page of news for the chips selected on the news screen. The selected chips become a
 * set of news type ids. When the products chip is selected, the day dashboard also supplies fund
 * and strategy ids. All of these go to the news repository with a fixed page size.
 */
package ru.zensabex.lk.domain.interactor.news

import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.domain.model.news.AlfaNewsChips

class GetAllNewsInteractor(
    private val newsRepository: NewsRepository,
    private val getDayDashboardInteractor: GetDayDashboardInteractor,
) {

    suspend operator fun invoke(
        pageNumber: Int,
        newsTypes: List<AlfaNewsChips>
    ) = loadOnlyNews(
        pageNumber = pageNumber,
        newsTypes = newsTypes
    )

    private suspend fun loadOnlyNews(
        pageNumber: Int,
        newsTypes: List<AlfaNewsChips>
    ) = buildSet {
        if (newsTypes.contains(AlfaNewsChips.NEWS)) {
            add(element = NewsTypeId.NEWS)
        }
        if (newsTypes.contains(AlfaNewsChips.ANALYTICS)) {
            add(element = NewsTypeId.ANALYTICS)
        }

        // With neither NEWS nor ANALYTICS selected, both types are requested, so a list holding
        // only PRODUCTS yields NEWS and ANALYTICS.
        if (
            !newsTypes.contains(element = AlfaNewsChips.NEWS)
            && !newsTypes.contains(element = AlfaNewsChips.ANALYTICS)
        ) {
            add(element = NewsTypeId.NEWS)
            add(element = NewsTypeId.ANALYTICS)
        }
    }.toList().run {
        val fundIds = mutableListOf<FundId>()
        val strategyIds = mutableListOf<StrategyId>()

        // The dashboard is fetched only for the products chip; otherwise both id lists are passed
        // to the repository empty.
        if (newsTypes.contains(AlfaNewsChips.PRODUCTS)) {
            getDayDashboardInteractor().let { dashboard ->
                fundIds.addAll(
                    elements = dashboard.funds.funds.map { fund -> fund.id }
                )

                strategyIds.addAll(
                    elements = dashboard.contracts.contracts.map { contract ->
                        contract.strategy.id
                    }
                )
            }
        }

        // Here this is the news type list built above, not the chip list.
        newsRepository.getAllNews(
            newsTypes = this,
            fundIds = fundIds,
            strategyIds = strategyIds,
            pageNumber = pageNumber,
            pageSize = NEWS_PAGE_SIZE
        )
    }

}

internal const val NEWS_PAGE_SIZE = 10
