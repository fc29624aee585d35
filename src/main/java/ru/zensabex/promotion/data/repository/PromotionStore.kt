/*
 * Keeps per-promotion UI state: which tasks of a promotion were seen and whether its first screen
 * was already shown.
 */
package ru.zensabex.promotion.data.repository

import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.data.store.Store
import ru.zensabex.promotion.domain.model.PromotionTaskId

interface PromotionStore : Store {
    fun getSeenTasks(id: PromotionId): List<PromotionTaskId>

    fun setTaskSeen(id: PromotionId, taskId: PromotionTaskId)

    fun setFirstScreenShown(id: PromotionId)

    fun showFirstScreen(id: PromotionId): Boolean
}
