/*
 * Loads special offers and all short ads products, then maps each offered identifier to its
 * product, keeping the offer order and skipping identifiers with no product.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.repository.SpecialOffersRepository

/**
 * Интерактор для получения специальных рекомендаций
 */
class GetSpecialSuggestionsInteractor(
    private val specialOffersRepository: SpecialOffersRepository,
    private val adsRepository: AdsRepository
) {
    /**
     * The Boolean tells whether the returned list comes from the client's personal suggestions.
     */
    suspend operator fun invoke(): Pair<List<ShortAdsProduct>, Boolean>? {
        val specialOffers = specialOffersRepository.loadSpecialOffers() //Загружаем рекомендации (идентификаторы в разных полях)
        val products = adsRepository.getShortAdsProducts() //Загружаем все продукты

        // When identifiers repeat, associateBy keeps the last product.
        val identifiedProductsMap = products.associateBy { shortProduct -> shortProduct.identifier } //Продукты по идентификатору

        val clientPersonalList = buildList {
            specialOffers.clientPersonalSuggestions.forEach { identifier ->
                val mapProduct = identifiedProductsMap[identifier]
                if (mapProduct != null) add(mapProduct)
            }
        }
        val defaultList = buildList {
            specialOffers.defaultSuggestions.forEach { identifier ->
                val mapProduct = identifiedProductsMap[identifier]
                if (mapProduct != null) add(mapProduct)
            }
        }

        // Personal matches win: personal [A, X] with only A known gives ([A], true) even when
        // defaults also match. Null is returned only when both lists are empty.
        return when {
            clientPersonalList.isNotEmpty() -> clientPersonalList to true
            defaultList.isNotEmpty() -> defaultList to false
            else -> null
        }
    }
}
