/*
 * Names the two sale modes: part of a contract or all of it.
 */
package ru.zensabex.lk.sell_product.presentation.du

enum class SellDuTabs {
    PART,
    FULL,
}
