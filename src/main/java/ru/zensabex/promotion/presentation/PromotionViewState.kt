/*
 * Pairs a promotion's details with its mapped tasks for display and derives whether the final view
 * applies.
 */
package ru.zensabex.promotion.presentation

import ru.zensabex.promotion.domain.model.PromoMappedTask
import ru.zensabex.promotion.domain.model.PromotionDetail
import ru.zensabex.promotion.domain.model.PromotionStatus
import ru.zensabex.promotion.domain.model.PromotionType

data class PromotionViewState(
    val promotion: PromotionDetail,
    val tasks: List<PromoMappedTask>,
) {

    /**
     * This is true only when the promotion is both finished and of the start type; any other
     * combination gives false.
     */
    val showFinal = promotion.promotion.statusName == PromotionStatus.FINISHED && promotion.promotion.typeName == PromotionType.START
}
