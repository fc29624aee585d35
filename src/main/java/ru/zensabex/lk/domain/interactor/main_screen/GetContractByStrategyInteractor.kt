package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.product.StrategyId

/**
 * UseCase для получения для клиента лучшего контракта по стратегии.
 *
 * Контракт подходит, если:
 * - контракт принадлежит заданной стратегии
 * - не закрыт
 * - есть деньги
 *
 */
class GetContractByStrategyInteractor(
    private val getDayDashboardInteractor: GetDayDashboardInteractor,
) {
    /**
     * Null when nothing passes the filters. Of two open, funded contracts on this strategy with
     * net asset values 100 and 300, the one with 300 is returned.
     */
    suspend operator fun invoke(id: StrategyId): ClientProduct.Contract? {
        return getDayDashboardInteractor().contracts.contracts
            .filter { contract -> contract.strategy.id == id }
            .filter { contract -> !contract.isClosed() }
            .filter { contract -> contract.hasMoney }
            .maxByOrNull { contract -> contract.indicators.netAssetValue.amount }
    }
}
