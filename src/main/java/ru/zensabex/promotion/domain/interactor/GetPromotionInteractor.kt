/*
 * Chooses one promotion for a screen position from the repository's list, preferring the START
 * type.
 */
package ru.zensabex.promotion.domain.interactor

import ru.zensabex.promotion.domain.model.Promotion
import ru.zensabex.promotion.domain.model.PromotionPosition
import ru.zensabex.promotion.domain.model.PromotionType
import ru.zensabex.promotion.domain.repository.PromotionRepository

class GetPromotionInteractor(private val promotionRepository: PromotionRepository) {
    suspend operator fun invoke(position: PromotionPosition): Promotion? {
        val promotions = promotionRepository.getPromotion(position)
        // A START promotion wins even if listed later; an empty list gives null.
        return promotions.find { it.typeName == PromotionType.START } ?: promotions.firstOrNull()
    }
}
