/*
 * Kinds of hint shown next to the money amount input.
 */
package ru.zensabex.lk.exchange.presentation.fund.confirmation

enum class MoneyHint {
    Default, IntShares, LessOneShare
}
