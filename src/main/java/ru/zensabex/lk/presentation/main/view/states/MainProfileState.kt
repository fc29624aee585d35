/*
 * Immutable snapshot of the main profile view values; copying changes single fields, and defaults
 * give zero counts and every flag false.
 */
package ru.zensabex.lk.presentation.main.view.states

data class MainProfileState(
    val userName: String = "",
    val notificationsCount: Int = 0,
    val hasAlfaWealthPremium: Boolean = false,
    val offersAlfaWealthCount: Int = 0,
    val replenishBtnAvailable: Boolean = false,
    val reportsBtnAvailable: Boolean = false,
    val showAppUpdateBanner: Boolean = false,
)
