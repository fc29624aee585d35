/*
 * Holds the name and flags a profile screen needs, passed as one immutable value.
 */
package ru.zensabex.lk.domain.interactor.main_screen

data class MainProfileInteractorData(
    val name: String,
    val hasAlfaWealthPremium: Boolean,
    val reportsBtnAvailable: Boolean,
    val isPurchaseAvailable: Boolean,
    val showAppUpdateBanner: Boolean
)
