/*
 * Holds one promotion together with the client's standing in it, and derives a progress ratio and
 * a set of state flags once, when the object is built. Most flags need the promotion status to be
 * ACTIVE. These body properties are not constructor parameters, so the data class leaves them out
 * of equals and copy.
 */
package ru.zensabex.promotion.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.promotion.PromotionId

data class Promotion(
    val id: PromotionId,
    val name: String,
    val nameTag: String,
    val positions: List<PromotionPosition>,
    val datePeriod: DatePeriod,
    val image: String,
    val background: Gradient,
    val statusId: Int,
    val statusName: PromotionStatus,
    val typeId: Long,
    val typeName: PromotionType,
    val bestPossibleScore: Int,
    val clientStatus: ClientStatus
) : Serializable {
    /**
     * The score is divided by the best possible score, so 30 out of 120 gives 0.25; a best score
     * of zero or less yields 0 rather than dividing by zero.
     */
    val progress: Float = if (bestPossibleScore > 0)
        clientStatus.score.toFloat() / bestPossibleScore.toFloat() else 0f

    val isClientNotParticipant: Boolean =
        clientStatus.status == PromotionClientStatus.NOT_PARTICIPANT && statusName == PromotionStatus.ACTIVE

    val isClientParticipantNoTasks: Boolean =
        clientStatus.status == PromotionClientStatus.PARTICIPANT_NO_TASKS && statusName == PromotionStatus.ACTIVE

    /**
     * This flag and isClientParticipantDoneAllTasks never hold together: this one needs a task
     * count of exactly 0 (null fails) and a known wait until the next task, while the other counts
     * null as 0 and needs no such wait.
     */
    val isClientParticipantAllTasksComplete: Boolean =
        clientStatus.status == PromotionClientStatus.PARTICIPANT && clientStatus.availableTaskCount == 0 && statusName == PromotionStatus.ACTIVE && clientStatus.numberOfDaysUntilNextTask != null

    val isClientParticipantHaveTasks: Boolean =
        clientStatus.status == PromotionClientStatus.PARTICIPANT && clientStatus.availableTaskCount != null
                && (clientStatus.availableTaskCount ?: 0) > 0 && statusName == PromotionStatus.ACTIVE

    val isClientParticipantDoneAllTasks: Boolean =
        clientStatus.status == PromotionClientStatus.PARTICIPANT && (clientStatus.availableTaskCount
            ?: 0) == 0
                && clientStatus.numberOfDaysUntilNextTask == null && statusName == PromotionStatus.ACTIVE

    val isPromotionCalculating: Boolean = statusName == PromotionStatus.CALCULATING

    val isPromotionFinished: Boolean = statusName == PromotionStatus.FINISHED

    /**
     * This flag and promo2TasksFuture apply to START promotions for any client status except
     * NOT_PARTICIPANT.
     */
    val promo2HasTasks: Boolean =
        typeName == PromotionType.START && statusName == PromotionStatus.ACTIVE && clientStatus.status != PromotionClientStatus.NOT_PARTICIPANT
                && (clientStatus.availableTaskCount ?: 0) > 0

    /**
     * Unlike promo2HasTasks, this flag only needs a non-null task count, so a count of 0 with a
     * known wait still qualifies, and both flags can be true at once.
     */
    val promo2TasksFuture: Boolean =
        typeName == PromotionType.START && statusName == PromotionStatus.ACTIVE && clientStatus.status != PromotionClientStatus.NOT_PARTICIPANT
                && clientStatus.availableTaskCount != null && clientStatus.numberOfDaysUntilNextTask != null
}
