/*
 * Serializable snapshot the detail screen renders: requisites known to be present, plus the loaded
 * investor.
 */
package ru.zensabex.iad_requisites.presentation.iad_detail

import java.io.Serializable

import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.iad_requisites.presentation.model.PresentationAccrualRequisites

data class IadRequisitesDetailViewState(
    val data: PresentationAccrualRequisites.HaveRequisites,
    val investor: Investor
) : Serializable
