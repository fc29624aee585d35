/*
 * Loads one page of portfolio operations for a history filter. The filter's moneyMovement flag
 * chooses between the money-movement query and the full-history query. Both branches treat an
 * empty selection as "use everything available", so the repository gets explicit id, currency and
 * type lists instead of the empty selection. Paging values pass straight through.
 */
package ru.zensabex.lk.history.domain.interactor

import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter
import ru.zensabex.lk.history.domain.model.PortfolioOperations
import ru.zensabex.lk.history.domain.repository.HistoryRepositoryV2

internal class GetHistoryInteractor(
  private val historyRepository: HistoryRepositoryV2,
) {

  suspend operator fun invoke(
    filter: PortfolioHistoryFilter,
    pageSize: Int,
    pageNumber: Int,
  ): PortfolioOperations {
    return when {
      filter.moneyMovement -> getPortfolioMoneyMovement(filter, pageSize, pageNumber)
      else -> getPortfolioHistory(filter, pageSize, pageNumber)
    }
  }

  private suspend fun getPortfolioMoneyMovement(
    filter: PortfolioHistoryFilter,
    pageSize: Int,
    pageNumber: Int,
  ): PortfolioOperations {
    // An empty selection means no narrowing. For example, if no contracts are picked, all contract
    // ids are sent instead.
    val contractIds = filter.selectedContractsIds.ifEmpty { filter.allContractsIds }
    val currencies = filter.selectedCurrency.ifEmpty { filter.availableCurrencies }.toList()

    return historyRepository.getPortfolioMoneyMovement(
      period = filter.selectedPeriod,
      contractIds = contractIds,
      currencies = currencies,
      pageSize = pageSize,
      pageNumber = pageNumber,
    )
  }

  private suspend fun getPortfolioHistory(
    filter: PortfolioHistoryFilter,
    pageSize: Int,
    pageNumber: Int,
  ): PortfolioOperations {
    // Each product id may carry a fund id, a contract id or neither. mapNotNull splits them into
    // the two lists the query takes and drops ids lacking that part.
    val productIds = filter.selectedProducts.ifEmpty { filter.availableProducts.map { it.specProductId } }

    val fundIds = productIds.mapNotNull { it.safeFundId }
    val contractIds = productIds.mapNotNull { it.safeContractId }
    val currencies = filter.selectedCurrency.ifEmpty { filter.availableCurrencies }.toList()
    val types = filter.selectedTypes.ifEmpty { filter.availableTypes }.toList()

    return historyRepository.getPortfolioHistory(
      period = filter.selectedPeriod,
      contractIds = contractIds,
      fundIds = fundIds,
      types = types,
      currencies = currencies,
      pageSize = pageSize,
      pageNumber = pageNumber,
    )
  }
}
