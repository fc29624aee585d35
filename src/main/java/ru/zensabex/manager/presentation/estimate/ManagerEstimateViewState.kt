/*
 * Holds the rating screen's state in two phases: InitialLoading defaults to no error, empty text
 * and no stars, while Loaded adds the estimates list and chosen reason ids.
 */
package ru.zensabex.manager.presentation.estimate

import ru.zensabex.manager.domain.model.EstimateReasonId
import ru.zensabex.manager.domain.model.ManagerEstimate

sealed class ManagerEstimateViewState {

    abstract val isShowError: Boolean
    abstract val manager: ManagerEstimateArgs
    abstract val valueTextArea: String
    abstract val selectedStars: Int?

    data class InitialLoading(
        override val isShowError: Boolean = false,
        override val manager: ManagerEstimateArgs,
        override val valueTextArea: String = "",
        override val selectedStars: Int? = null,
    ) : ManagerEstimateViewState()

    /**
     * Reasons are kept in a Set, so choosing one twice stores it once; the set starts empty.
     */
    data class Loaded(
        override val isShowError: Boolean,
        override val manager: ManagerEstimateArgs,
        override val valueTextArea: String,
        override val selectedStars: Int?,
        val estimates: List<ManagerEstimate>,
        val selectedReasons: Set<EstimateReasonId> = emptySet(),
    ) : ManagerEstimateViewState()
}
