/*
 * Lists eight product tab kinds, from info through commission.
 */
package ru.zensabex.lk.domain.model.product

enum class ProductTabTypeOld {
    INFO,

    DETAILS,

    CONDITION,

    /** FAQs */
    FAQ,

    PAST,

    FUTURE,

    DU_ASSETS,

    COMMISSION
}
