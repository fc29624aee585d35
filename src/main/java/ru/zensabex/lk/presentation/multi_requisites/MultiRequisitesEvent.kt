/*
 * Sealed set of screen events: show the final screen or the confirmation, show a disclaimer with a
 * title and content, or share requisites mapped by string key.
 */
package ru.zensabex.lk.presentation.multi_requisites

import ru.zensabex.lk.select_requisites.domain.model.Requisites

sealed class MultiRequisitesEvent {

    object ShowFinal: MultiRequisitesEvent()

    object ShowConfirmation: MultiRequisitesEvent()

    class ShowDisclaimer(
        val title: String,
        val content: String,
    ): MultiRequisitesEvent()

    class ShareRequisite(
        val productsRequisites: Map<String, Requisites>
    ): MultiRequisitesEvent()
}
