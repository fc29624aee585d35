/*
 * A fixed set of codes that a SaleReason uses to classify itself.
 */
package ru.zensabex.lk.presale.domain.model

enum class SaleCode {
    DEPOSIT,
    PROFIT,
    DECREASE_MARKET,
    OWN_CONTROL,
    OWN_GOAL,
    NOT_YIELD,
    OTHER
}
