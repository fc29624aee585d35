/*
 * Builds the dashboard's product structure in a given currency. It reads the end date of the
 * filter's valid period, loads the portfolio structure for that date and the currency code, and
 * passes the result through the invest-idea interactor to get the final value.
 */
package ru.zensabex.lk.domain.interactor.portfolio_analytics

import ru.zensabex.core.domain.model.structure.InvestIdeaProductStructure
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.domain.interactor.GetInvestIdeaInteractor
import ru.zensabex.lk.domain.repository.ProductStructureRepository

class GetDashboardStructureInteractor(
    private val filterRepository: FilterRepository,
    private val structureRepository: ProductStructureRepository,
    private val getInvestIdeaInteractor: GetInvestIdeaInteractor
) {
    suspend operator fun invoke(currency: Currency): InvestIdeaProductStructure {
        val date = filterRepository.getFilter().validPeriod.to
        val productStructure = structureRepository.getPortfolioStructure(
            date,
            null,
            currency.code
        )
        return getInvestIdeaInteractor.invoke(productStructure)
    }
}
