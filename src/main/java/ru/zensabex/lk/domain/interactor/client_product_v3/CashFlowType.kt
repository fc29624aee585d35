/*
 * Classifies pending operations: PIF values combine buy, sell and exchange, and DU values combine
 * buy and sell.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

internal enum class CashFlowType {

    PIF_BUY,
    PIF_EXCHANGE,
    PIF_SELL,

    PIF_BUY_AND_EXCHANGE,
    PIF_BUY_AND_SELL,
    PIF_SELL_AND_EXCHANGE,

    PIF_BUY_SELL_AND_EXCHANGE,

    DU_SELL,
    DU_BUY,
    DU_BUY_AND_SELL,
}
