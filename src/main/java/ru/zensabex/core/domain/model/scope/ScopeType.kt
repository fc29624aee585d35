/*
 * Lists the scope types as plain enum constants, with no data or behaviour.
 */
package ru.zensabex.core.domain.model.scope

enum class ScopeType {

    /**
     * Read and write access for autopayments and orders are separate constants, so each one is
     * checked on its own.
     */
    AUTOPAYMENTS_READ,

    AUTOPAYMENTS_WRITE,

    ORDERS_READ,

    ORDERS_WRITE,

    DOCUMENTS,

    CHAT,

    ADS_PRODUCTS,

    PERSONAL_DATA,

    SETTINGS_LOGIN,

    RISK_PROFILE,

    FUND_PURCHASE,

    FUND_SALE,

    FUND_EXCHANGE,

    DU_PURCHASE,

    DU_BUY,

    DU_EXCHANGE,

    DU_SALE,

    EDUCATION,
}
