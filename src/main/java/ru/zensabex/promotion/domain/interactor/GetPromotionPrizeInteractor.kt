/*
 * Returns a START promotion's first prize when the store allows the first screen, then records
 * that screen as shown.
 */
package ru.zensabex.promotion.domain.interactor

import ru.zensabex.promotion.data.repository.PromotionStore
import ru.zensabex.promotion.domain.model.PromotionClientStatus
import ru.zensabex.promotion.domain.model.PromotionDetail
import ru.zensabex.promotion.domain.model.PromotionPrize
import ru.zensabex.promotion.domain.model.PromotionStatus
import ru.zensabex.promotion.domain.model.PromotionType

class GetPromotionPrizeInteractor(private val promotionStore: PromotionStore) {

    operator fun invoke(promo: PromotionDetail): PromotionPrize? {
        val promotionId = promo.promotion.id
        // Only the first prize counts; beyond that, the type must be START and the client a
        // non-participant or the promotion ACTIVE or CALCULATING.
        val prize = promo.prizes.firstOrNull()
        // prizes could be absent
        if (prize == null ||
            promo.promotion.typeName != PromotionType.START ||
            !(promo.promotion.clientStatus.status == PromotionClientStatus.NOT_PARTICIPANT
                    || promo.promotion.statusName == PromotionStatus.ACTIVE
                    || promo.promotion.statusName == PromotionStatus.CALCULATING)
            || !promotionStore.showFirstScreen(promotionId)
        ) return null

        // The store is told the screen was shown only when a prize is returned.
        return prize.also {
            promotionStore.setFirstScreenShown(promotionId)
        }
    }
}
