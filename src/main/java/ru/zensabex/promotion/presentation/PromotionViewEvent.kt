/*
 * One-shot navigation events from the promotion detail view model: task detail, prize screen, or
 * the prizes bottom sheet for an unfinished prize.
 */
package ru.zensabex.promotion.presentation

import ru.zensabex.promotion.domain.model.PromotionPrize
import ru.zensabex.promotion.presentation.task_detail.TaskDetailArgs

sealed class PromotionViewEvent {

    class ShowTaskDetail(val args: TaskDetailArgs) : PromotionViewEvent()

    class ShowPrizeFragment(val prize: PromotionPrize) : PromotionViewEvent()

    class ShowPrizesBottomSheet(val prize: PromotionPrize) : PromotionViewEvent()
}
