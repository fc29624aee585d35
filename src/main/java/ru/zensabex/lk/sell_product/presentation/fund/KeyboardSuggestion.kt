/*
 * A suggested sell count with its price, typed PIES by default.
 */
package ru.zensabex.lk.sell_product.presentation.fund

data class KeyboardSuggestion(
    val count: Double,
    val price: Double,
    val type: KeyboardSuggestionType = KeyboardSuggestionType.PIES,
)
