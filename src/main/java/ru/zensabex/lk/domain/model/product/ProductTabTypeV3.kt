package ru.zensabex.lk.domain.model.product

/** Class representing the product tab types */
enum class ProductTabTypeV3 {
    /**
     * Declaration order fixes each ordinal and the order of values().
     */
    DETAILS,

    ABOUT,

    HISTORY
}
