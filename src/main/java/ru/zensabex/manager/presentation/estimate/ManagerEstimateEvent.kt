/*
 * One-off events posted by the estimate view model: a send failure, or the chosen estimate with
 * its manager.
 */
package ru.zensabex.manager.presentation.estimate

import ru.zensabex.manager.domain.model.ManagerEstimate

sealed class ManagerEstimateEvent {

    object ShowErrorSendingEstimate : ManagerEstimateEvent()

    class ShowManagerEstimateFinal(
        val manager: ManagerEstimateArgs,
        val estimate: ManagerEstimate
    ) : ManagerEstimateEvent()
}
