package ru.zensabex.lk.domain.interactor.client_product_v3

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.domain.model.client_operations.CashFlowInfo

class GetDetailCashFlowInteractor(
    private val getClientDetailsTabActiveInteractor: GetClientDetailsTabActiveInteractor,
    private val getClientCashFlowInteractor: GetClientCashFlowInteractor,
) {

    suspend operator fun invoke(specProductId: SpecProductId): CashFlowInfo? {
        // Strategies never get cash flow, whatever the details tab state.
        if (specProductId.isStrategy) {
            // Мы здесь не показываем cash flow для стратегий.
            return null
        }

        // Если вкладка с деталями активна, cash flow не возвращаем.
        return if (getClientDetailsTabActiveInteractor.invoke(specProductId)) {
            // Cash flow is loaded only when the details tab is inactive, so the two are never both
            // in effect.
            null
        } else {
            getClientCashFlowInteractor.invoke(specProductId)
        }
    }
}
