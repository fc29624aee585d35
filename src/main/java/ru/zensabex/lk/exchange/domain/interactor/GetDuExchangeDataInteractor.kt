/*
 * Lists the strategies a contract can be exchanged into. Invoke fetches them from the repository,
 * then wraps each one with its own yield info, keeping repository order.
 */
package ru.zensabex.lk.exchange.domain.interactor

import ru.zensabex.lk.exchange.domain.model.AvailableToExchangeStrategies
import ru.zensabex.lk.exchange.domain.model.ExchangeDuDestination
import ru.zensabex.lk.exchange.domain.repository.ExchangeRepository

class GetDuExchangeDataInteractor(
    private val exchangeRepository: ExchangeRepository
) {
    suspend operator fun invoke(sourceContactId: Long): List<ExchangeDuDestination> {
        val strategies = exchangeRepository.getDestinationsForContract(sourceContactId)
        return getDestinations(strategies)
    }

    private fun getDestinations(strategies: AvailableToExchangeStrategies): List<ExchangeDuDestination> {
        // There is one destination per strategy, so an empty strategy list gives an empty result.
        return strategies.strategies.map { ExchangeDuDestination(product = it, yield = it.yieldInfo) }
    }
}
