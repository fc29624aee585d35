/*
 * Wraps the loaded IPO about info held in the view model's LiveData.
 */
package ru.zensabex.ipo.presentation.about

import ru.zensabex.ipo.domain.model.IpoAboutInfo

data class IpoAboutViewState(
    val info: IpoAboutInfo
)
