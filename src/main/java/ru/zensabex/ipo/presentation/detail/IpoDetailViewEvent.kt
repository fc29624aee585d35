/*
 * Events the detail view model posts: show the final step or a given disclaimer.
 */
package ru.zensabex.ipo.presentation.detail

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId

sealed class IpoDetailViewEvent {

    object ShowFinal : IpoDetailViewEvent()

    class ShowDisclaimer(val disc: DisclaimerId) : IpoDetailViewEvent()
}
