package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.portfolio.ClientProduct

/**
 * UseCase для получения для клиента лучшего ИИС.
 *
 * ИИС подходит, если:
 * - не закрыт
 * - есть деньги
 * - тип контракта ИИС
 *
 */
class GetClientIisInteractor(
    private val getDayDashboardInteractor: GetDayDashboardInteractor,
) {
    /**
     * Null when the client has no open, funded IIS; among several, the largest net asset value
     * wins, and on a tie the first one is kept.
     */
    suspend operator fun invoke(): ClientProduct.Contract? {
        return getDayDashboardInteractor().contracts.contracts
            .filter { contract -> !contract.isClosed() }
            .filter { contract -> contract.hasMoney }
            .filter { contract -> contract.type.isIis }
            .maxByOrNull { contract -> contract.indicators.netAssetValue.amount }
    }
}
