package ru.zensabex.promotion.domain.repository

import ru.zensabex.promotion.domain.model.Promotion
import ru.zensabex.promotion.domain.model.PromotionDetail
import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.promotion.domain.model.PromotionPosition

/**
 * Репозиторий Акции
 */
interface PromotionRepository {

    /**
     * Сохраняем имя клиента
     */
    suspend fun clientNicknameSave(nickname: String)

    /**
     * Получить акцию [position]
     */
    suspend fun getPromotion(position: PromotionPosition): List<Promotion>

    /**
     * Получить акцию [id]
     */
    suspend fun getPromotionDetail(id: PromotionId): PromotionDetail
}
