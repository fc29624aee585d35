/*
 * Lists refill entry points, each with a string id; UNKNOWN uses "-1".
 */
package ru.zensabex.lk.analytics.data

enum class RefillOption(val id: String) {
    UNKNOWN("-1"),
    SHOWCASE_DETAIL("0"),
    CLIENT_DETAIL_PRODUCT("1"),
    MAIN_SCREEN_REFILL("2"),
    MAIN_SCREEN_TOOLBAR_REFILL("3")
}
