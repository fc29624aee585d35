/*
 * Marks which condition hint a specification row belongs to.
 */
package ru.zensabex.lk.presentation.showcase_detail.view.conditions

enum class AdsHintTag {
    RISK,
    TERM,
    MIN_SUM,
    PRODUCT_TYPE,
    PIF_COMMISSION_INCREMENT,
    PIF_COMMISSION_SELL
}
