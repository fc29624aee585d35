/*
 * Fetches promotions and promotion details from the remote promo service and maps the returned
 * DTOs to domain models through ResponseConverter. The list call turns any failure into an empty
 * list, while the detail call and the nickname save let failures reach the caller.
 */
package ru.zensabex.promotion.data.repository

import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.PromoServiceApi
import ru.zensabex.data.open_model.ClientNicknameSaveOpenDto
import ru.zensabex.data.open_model.PromoOpenDto
import ru.zensabex.data.open_model.PromoShortResponseOpenDto
import ru.zensabex.promotion.data.converter.toModel
import ru.zensabex.promotion.domain.model.Promotion
import ru.zensabex.promotion.domain.model.PromotionDetail
import ru.zensabex.promotion.domain.model.PromotionPosition
import ru.zensabex.promotion.domain.repository.PromotionRepository

class PromotionRepositoryImpl(
    private val openApi: PromoServiceApi,
    private val converter: ResponseConverter
) : PromotionRepository {


    /**
     * The position is turned into its numeric service id and sent as a one-element list; for
     * example, SHOWCASE sends [2]. Any exception thrown inside runCatching, from the call or the
     * conversion, returns an empty list, so callers see the same result as when there are no
     * promotions.
     */
    override suspend fun getPromotion(position: PromotionPosition): List<Promotion> {
        return runCatching {
            val promoPositionId = when (position) {
                PromotionPosition.MAIN -> PROMO_POSITION_MAIN
                PromotionPosition.SHOWCASE -> PROMO_POSITION_SHOWCASE
            }
            converter.customConvert(openApi.findPersonalPromo(listOf(promoPositionId))) { dto: PromoShortResponseOpenDto ->
                dto.toModel()
            }
        }.getOrElse { emptyList() }
    }

    override suspend fun getPromotionDetail(id: PromotionId): PromotionDetail {
        // The id is sent as its decimal string, and exceptions are not caught here.
        return converter.customConvert(openApi.getPromoById(id.id.toString())) { dto: PromoOpenDto ->
            dto.toModel()
        }
    }

    override suspend fun clientNicknameSave(nickname: String) {
        // The response of the call is discarded.
        openApi.clientNicknameSave(ClientNicknameSaveOpenDto(nickname))
    }

    private companion object {
        const val PROMO_POSITION_MAIN = 1L
        const val PROMO_POSITION_SHOWCASE = 2L
    }
}
