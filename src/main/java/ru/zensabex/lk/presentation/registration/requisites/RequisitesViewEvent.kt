/*
 * One-off actions the requisites screen can raise: copying text, sharing a product's requisites
 * under a display name, and showing a disclaimer, the confirmation or the final step.
 */
package ru.zensabex.lk.presentation.registration.requisites

import ru.zensabex.lk.select_requisites.domain.model.Requisites

sealed class RequisitesViewEvent {

    class CopyToClipboard(val text: String) : RequisitesViewEvent()

    class ShareRequisite(val displayName: String, val requisites: Requisites) : RequisitesViewEvent()

    class ShowDisclaimer(val title: String, val content: String) : RequisitesViewEvent()

    object ShowConfirmation : RequisitesViewEvent()

    object ShowFinal : RequisitesViewEvent()
}
