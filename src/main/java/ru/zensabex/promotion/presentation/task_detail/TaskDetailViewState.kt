/*
 * Holds the task detail screen state. The button is enabled for non-Telegram tasks, and for
 * Telegram tasks once a nick is entered.
 */
package ru.zensabex.promotion.presentation.task_detail

import ru.zensabex.promotion.domain.model.PromotionTask
import ru.zensabex.promotion.domain.model.PromotionTaskType
import ru.zensabex.promotion.domain.model.PromotionType

data class TaskDetailViewState(
    val task: PromotionTask,
    val type: PromotionType,
    val taskTelegram: TaskTelegram?,
) {
    val btnEnabled =
        if (task.taskType == PromotionTaskType.TELEGRAM)
            /**
             * A null taskTelegram or an empty nick gives false.
             */
            taskTelegram?.nick?.isNotEmpty() == true
        else
            true
}
