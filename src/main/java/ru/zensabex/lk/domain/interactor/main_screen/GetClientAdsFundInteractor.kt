package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.product.FundId

/**
 * UseCase для получения для клиента фонда с наибольшей стоимостью чистых активов.
 *
 * Фонд подходит, если:
 *   - совпадает идентификатор фонда
 *   - не закрыт
 *   - есть деньги
 *
 */
class GetClientAdsFundInteractor(
    private val getDayDashboardInteractor: GetDayDashboardInteractor,
) {
    /**
     * Null when nothing matches. Several funds can share the id; the one with the largest net
     * asset value wins, e.g. 500 over 200.
     */
    suspend operator fun invoke(id: FundId): ClientProduct.Fund? {
        return getDayDashboardInteractor().funds.funds
            .filter { fund -> fund.id == id }
            .filter { fund -> !fund.isClosed() }
            .filter { contract -> contract.hasMoney }
            .maxByOrNull { fund -> fund.indicators.netAssetValue.amount }
    }
}
