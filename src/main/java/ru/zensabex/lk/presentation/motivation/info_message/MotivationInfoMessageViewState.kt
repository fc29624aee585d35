/*
 * Holds the loaded proposal that the info message screen renders.
 */
package ru.zensabex.lk.presentation.motivation.info_message

import ru.zensabex.core.domain.model.Proposal

class MotivationInfoMessageViewState(
    val proposal: Proposal
)
