/*
 * Three account visibility modes, each with a boolean check that compares against exactly one
 * constant.
 */
package ru.zensabex.core.domain.model.abaccount

enum class ABAccountsVisibility {

    SHOW_ALL,
    HIDE_ALL,
    HIDE_ZERO_BALANCE;

    fun isShowAll(): Boolean = this == SHOW_ALL
    fun isHiddenAll(): Boolean = this == HIDE_ALL
    fun isHiddenZero(): Boolean = this == HIDE_ZERO_BALANCE
}
