/*
 * One-shot events the requisites list view model posts to its view: open bank requisites
 * selection, open details of existing requisites, or close the screen.
 */
package ru.zensabex.iad_requisites.presentation.iad_list

import ru.zensabex.iad_requisites.presentation.model.PresentationAccrualRequisites
import ru.zensabex.iad_requisites.presentation.requisites.IadBankSelectRequisitesArgs

sealed class IadListRequisitesViewEvent {

    class NavigateToRequisitesSelect(val args: IadBankSelectRequisitesArgs) : IadListRequisitesViewEvent()
    object Close : IadListRequisitesViewEvent()
    class NavigateToIadRequisitesDetail(val args: PresentationAccrualRequisites.HaveRequisites) : IadListRequisitesViewEvent()
}
