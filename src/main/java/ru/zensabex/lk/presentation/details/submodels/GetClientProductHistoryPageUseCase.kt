package ru.zensabex.lk.presentation.details.submodels

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.history.di.HistoryFilterFactory
import ru.zensabex.lk.history.domain.interactor.GetHistoryInteractor
import ru.zensabex.lk.history.domain.model.PortfolioOperations

/**
 * A page of one product's history. The period is a [DatePeriod] as its toString writes it
 * ("from_to"); a null period keeps the product filter's own period.
 */
internal class GetClientProductHistoryPageUseCase(
    private val getHistoryInteractor: GetHistoryInteractor,
    private val historyFilterFactory: HistoryFilterFactory
) {

    suspend operator fun invoke(
        productId: SpecProductId,
        period: String?,
        pageSize: Int,
        pageNumber: Int
    ): PortfolioOperations {
        val filter = historyFilterFactory.getHistoryFilterRepository(productId).getFilter()
        val selectedPeriod = period?.split("_")?.let { (from, to) -> DatePeriod(LocalDate.parse(from), LocalDate.parse(to)) }
            ?: filter.selectedPeriod
        return getHistoryInteractor(filter.copy(selectedPeriod = selectedPeriod), pageSize, pageNumber)
    }
}
