/*
 * Hands out at most one promo per call for a given screen, loading that screen's list once and
 * then serving it from a cache. The first request for a place fetches promos from the main-screen
 * strategy or the popup-stories interactor, stores the list under the place's string tag and
 * returns its head. Later calls keep taking the next promo until the list is empty, and then
 * return null without loading again. Every call returns null when the build flag turns promos off.
 */
package ru.zensabex.lk.domain.promo

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.domain.interactor.promo.GetPopupStoriesInteractor
import ru.zensabex.lk.presentation.promo.Promo

public class PromoStrategy(
    private val popupStoriesInteractor: GetPopupStoriesInteractor = KoinJavaComponent.get(
        GetPopupStoriesInteractor::class.java
    ),
    private val mainScreenPromoStrategy: MainScreenPromoStrategy = MainScreenPromoStrategy()
) {

    // Loaded promos per screen tag; each request takes the next one from the list
    private val promoMaps = mutableMapOf<String, List<Promo>>()

    public suspend operator fun invoke(screenPlace: PromoPlace): Promo? {
        if (!BuildInfo.showAnnoyingPromo) return null
        return if (promoMaps.containsKey(screenPlace.getTag())) {
            screenPlace.getFromMap()
        } else {
            screenPlace.getFromInteractors()
        }
    }

    private suspend fun PromoPlace.getFromInteractors(): Promo? = try {
        promoMaps[this.getTag()] = when (this) {
            is PromoPlace.Main -> mainScreenPromoStrategy(Story.PopupPlace.MAIN)
            is PromoPlace.MainNew -> mainScreenPromoStrategy(Story.PopupPlace.NEW_MAIN)
            is PromoPlace.News -> getPromoForNews()
            is PromoPlace.Settings -> getPromoForSettings()
            is PromoPlace.Showcase -> popupStoriesInteractor(Story.PopupPlace.SHOWCASE)?.let { listOf(Promo.PopupStories(it)) }.orEmpty()
            is PromoPlace.ClientProductDetails -> getPromoForClientDetails(this.productId)
        }
        getFromMap()
    } catch (t: Throwable) {
        null
    }

    private fun PromoPlace.getFromMap(): Promo? {
        val list = promoMaps[this.getTag()] ?: return null
        if (list.isEmpty()) return null
        // The stored list is replaced by a shorter copy rather than changed in place; for example,
        // [A, B] returns A and stores [B].
        val listMutable = list.toMutableList()
        val firstPromo = listMutable.removeFirst()
        promoMaps[this.getTag()] = listMutable
        return firstPromo
    }

    private suspend fun getPromoForNews(): List<Promo> = popupStoriesInteractor(Story.PopupPlace.NEWS)?.let { listOf(Promo.PopupStories(it)) }.orEmpty()

    private suspend fun getPromoForSettings(): List<Promo> =
        popupStoriesInteractor(Story.PopupPlace.SETTINGS)?.let { listOf(Promo.PopupStories(it)) }.orEmpty()

    private suspend fun getPromoForClientDetails(productId: ProductId): List<Promo> {
        // Products with isStrategy set use CLIENT_DU_DETAILS, and all others use
        // CLIENT_PIF_DETAILS.
        val popupPlace = if (productId.isStrategy) Story.PopupPlace.CLIENT_DU_DETAILS else Story.PopupPlace.CLIENT_PIF_DETAILS
        val promoList = mutableListOf<Promo>()
        popupStoriesInteractor(popupPlace)?.let { promoList.add(Promo.PopupStories(it)) }
        return promoList
    }

    private fun PromoPlace.getTag() = when (this) {
        is PromoPlace.Main -> "Main"
        is PromoPlace.MainNew -> "MainNew"
        is PromoPlace.ClientProductDetails -> "CProductDetails_" + this.productId.id
        is PromoPlace.Settings -> "Settings"
        is PromoPlace.News -> "News"
        is PromoPlace.Showcase -> "Showcase"
    }
}
