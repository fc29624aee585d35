/*
 * Kinds of keyboard suggestion; PIES is the default in KeyboardSuggestion.
 */
package ru.zensabex.lk.sell_product.presentation.fund

enum class KeyboardSuggestionType { ALL, WITHOUT_COMMISSION, PIES }
