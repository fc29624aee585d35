/*
 * Offers a Yandex cashback promo during a purchase: the cashback amount paired with a fixed
 * banner, or null when no promo applies.
 */
package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.domain.model.PurchaseBanner
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.NewsBannersRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.BottomSheetInfo
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.LL

class GetYandexPromoInteractor(
    private val featureToggler: FeatureToggler,
    private val newsBannersRepository: NewsBannersRepository,
) {

    suspend operator fun invoke(
        productId: ProductId,
        amount: Double
    ): Pair<Long, PurchaseBanner>? {
        val cashback = getCashbackAmount(productId, amount) ?: return null
        return cashback to yandexCashbackBanner
    }

    private suspend fun getCashbackAmount(productId: ProductId, amount: Double): Long? {
        // The toggle is checked first, so no repository request is made while the feature is off.
        if (!featureToggler.isEnabled(Feature.YANDEX_CASHBACK)) return null
        // A failed request yields null, so invoke returns null and no banner is shown rather than
        // an error.
        return kotlin.runCatching { newsBannersRepository.getYandexCashback(productId, amount) }
            .getOrNull()
    }
}

/**
 * Built once on first access and shared by every result. The id of -1 is passed to NewsId as
 * given.
 */
internal val yandexCashbackBanner by lazy {
    PurchaseBanner(
        id = NewsId(id = -1),
        title = LL.yandex_preview_title,
        description = LL.yandex_preview_text,
        image = LL.yandex_preview_image,
        bottomInfo = BottomSheetInfo(
            image = null,
            title = "",
            content = BodyHtml(raw = ""),
            buttonText = null,
            buttonActionType = null
        )
    )
}
