/*
 * Maps a task's status and seen flag to a sort rank, with lower ranks first.
 */
package ru.zensabex.promotion.domain.model

fun PromotionTask.getPriority(seen: Boolean): Int = when {
    status == PromotionTaskStatus.AVAILABLE && !seen -> 0
    status == PromotionTaskStatus.AVAILABLE -> 1
    status == PromotionTaskStatus.UNAVAILABLE -> 6
    else -> 7
}
