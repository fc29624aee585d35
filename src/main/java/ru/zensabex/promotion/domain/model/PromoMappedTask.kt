package ru.zensabex.promotion.domain.model

import java.io.Serializable

sealed class PromoMappedTask(val priority: Int): Serializable {

    // Only ordinary tasks the client has not seen yet are marked as new
    val newIndicator get() = this is Usial && !seen

    data class Usial(val task: PromotionTask, val seen: Boolean): PromoMappedTask(task.getPriority(seen))
    /**
     * Banners always take the fixed priority 5, while Usial priority depends on task and seen.
     */
    data class PromotionFutureBanner(val score: Int, val image: String, val daysUntil: Int): PromoMappedTask(5)
}
