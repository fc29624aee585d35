/*
 * Lists the ways products can be selected for a report: one or several, limited to funds, to
 * contracts, to either, or none. Each flag is derived from the mode by an exhaustive when or an
 * equality check.
 */
package ru.zensabex.feature.reports.domain.model

enum class ProductSelectionType {
    SINGLE_FUND,
    SINGLE_CONTRACT,
    SINGLE_ANY,

    MULTIPLE_FUND,
    MULTIPLE_CONTRACT,
    MULTIPLE_ANY,

    NO_PRODUCTS;

    /**
     * True only for the three SINGLE_ modes; NO_PRODUCTS counts as not single.
     */
    val isSingleSelect: Boolean
        get() = when (this) {
            SINGLE_FUND, SINGLE_CONTRACT, SINGLE_ANY -> true
            MULTIPLE_ANY, MULTIPLE_FUND, MULTIPLE_CONTRACT, NO_PRODUCTS -> false
        }

    val withFunds: Boolean
        get() = when (this) {
            SINGLE_FUND, SINGLE_ANY -> true
            SINGLE_CONTRACT, MULTIPLE_CONTRACT, NO_PRODUCTS -> false
            MULTIPLE_FUND -> true
            MULTIPLE_ANY -> true
        }

    val withContracts: Boolean
        get() = when (this) {
            SINGLE_CONTRACT, MULTIPLE_CONTRACT, SINGLE_ANY -> true
            SINGLE_FUND, NO_PRODUCTS -> false
            MULTIPLE_FUND -> false
            MULTIPLE_ANY -> true
        }

    /**
     * Unlike withFunds, this is false for the ANY modes: MULTIPLE_ANY has withFunds true but
     * onlyFunds false.
     */
    val onlyFunds: Boolean
        get() = this == SINGLE_FUND || this == MULTIPLE_FUND

    val onlyContracts: Boolean
        get() = this == SINGLE_CONTRACT || this == MULTIPLE_CONTRACT
}
