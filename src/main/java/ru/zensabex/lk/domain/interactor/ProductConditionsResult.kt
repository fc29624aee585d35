/*
 * Lists the outcomes a product-conditions check can produce as a sealed, Serializable hierarchy,
 * so callers can branch on it exhaustively with when. The object cases carry no data, while the
 * class cases carry a message, operation type, day count, cash-flow info or sale options.
 */
package ru.zensabex.lk.domain.interactor

import java.io.Serializable

import ru.zensabex.lk.domain.model.OperationType
import ru.zensabex.lk.domain.model.client_operations.CashFlowInfo
import ru.zensabex.lk.sell_product.domain.model.ContractSaleOptions

sealed class ProductConditionsResult : Serializable {


    object Unavailable : ProductConditionsResult()
    class ErrorMessage(val msg: String?) : ProductConditionsResult()
    class ShowAntimotivation(
        val operationType: OperationType
    ) : ProductConditionsResult()
    class ShowIIsTermBottomSheet(val days: Int) : ProductConditionsResult()
    class ShowCashFlowBottomSheet(
        val cashFlowInfo: CashFlowInfo
    ) : ProductConditionsResult()
    object RouteToSaleFund : ProductConditionsResult()
    /**
     * Unlike RouteToSaleFund, the contract route carries sale options.
     */
    class RouteToSaleContract(val options: ContractSaleOptions) : ProductConditionsResult()
    class ShowIllegalPassport(val msg: String) : ProductConditionsResult()

}
