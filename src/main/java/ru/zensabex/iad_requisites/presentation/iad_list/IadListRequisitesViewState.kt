/*
 * Holds the requisites list the screen renders, and each successful load replaces it whole.
 */
package ru.zensabex.iad_requisites.presentation.iad_list

import ru.zensabex.iad_requisites.presentation.model.PresentationAccrualRequisites

data class IadListRequisitesViewState(
    val requisites: List<PresentationAccrualRequisites>
)
