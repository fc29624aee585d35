/*
 * Retryable error actions for motivations: one carries no data, and ProposalError carries the
 * Proposal it concerns.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.ui.common.common_error.ErrorAction

sealed class MotivationsNewError : ErrorAction {
    object MotivationsError : MotivationsNewError()
    class ProposalError(
        val proposal: Proposal,
    ) : MotivationsNewError()
}
