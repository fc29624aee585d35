/*
 * Enumerates the two promotion positions, MAIN and SHOWCASE, which carry no extra data.
 */
package ru.zensabex.promotion.domain.model

enum class PromotionPosition {
    MAIN,
    SHOWCASE
}
