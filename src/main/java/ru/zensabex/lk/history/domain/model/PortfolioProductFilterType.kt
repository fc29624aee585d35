/*
 * Lists the operation kinds the server identifies by name. Each constant carries its exact server
 * string, and fromString maps a raw string back to a constant. isFund splits the constants into
 * two groups.
 */
package ru.zensabex.lk.history.domain.model

import java.io.Serializable

enum class PortfolioProductFilterType(val serverName: String) : Serializable {
    AM_INPUT                   ("AM_INPUT"),
    AM_OUTPUT                  ("AM_OUTPUT"),
    AM_OPERATION               ("AM_OPERATION"),
    AM_COUPONPAY               ("AM_COUPONPAY"),
    AM_DIVIDENDPAY             ("AM_DIVIDENDPAY"),
    AM_TAX                     ("AM_TAX"),
    AM_TAX_PAID                ("AM_TAX_PAID"),
    AM_CONVERSION              ("AM_CONVERSION"),
    AM_WITHDRAW                ("AM_WITHDRAW"),
    AM_CASHFLOW                ("AM_CASHFLOW"),
    AM_AMORTIZATION            ("AM_AMORTIZATION"),
    MF_PURCHASE                ("MF_PURCHASE"),
    MF_REPAYMENT               ("MF_REPAYMENT"),
    MF_ZPIF_REVENUE            ("MF_ZPIF_REVENUE"),
    PURCHASE                   ("PURCHASE"),
    ACCOUNT_OPENING            ("ACCOUNT_OPENING"),
    EXCHANGE                   ("EXCHANGE"),
    REPAYMENT                  ("REPAYMENT"),
    CHANGE_DATA                ("CHANGE_DATA");

    /**
     * True for the eight listed constants and false for every AM_ constant.
     */
    fun isFund(): Boolean = when (this) {
        MF_PURCHASE,
        MF_REPAYMENT,
        MF_ZPIF_REVENUE,
        PURCHASE,
        ACCOUNT_OPENING,
        EXCHANGE,
        REPAYMENT,
        CHANGE_DATA -> true
        else -> false
    }

    companion object {
        /**
         * Scans all constants and compares serverName to key exactly, so case matters. A null or
         * unmatched key yields null.
         */
        fun fromString(key: String?): PortfolioProductFilterType? =
            allTypes.find { it.serverName == key }
    }
}

/**
 * Filled once so that fromString does not call values() on every lookup, since each values() call
 * allocates a new array.
 */
private val allTypes = PortfolioProductFilterType.values()
