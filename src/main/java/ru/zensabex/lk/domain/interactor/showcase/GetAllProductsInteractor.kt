/*
 * Wraps the showcase products with an optional id filter and the IIS type 3 banner flag. An empty
 * ids list means no filtering, so every product is returned. Otherwise only products whose
 * identifier appears in ids are kept, in showcase order. boughtIds pass through unfiltered.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetAllProductsInteractor(
    private val getShowcaseProductsInteractor: GetShowcaseProductsInteractor,
    private val toggler: FeatureToggler
) {

    suspend operator fun invoke(
        ids: List<ProductId> = emptyList(),
        isClient: Boolean
    ): Data {
        val data = getShowcaseProductsInteractor.invoke(isClient)
        return Data(
            products = data.products.filter { ids.isEmpty() || ids.contains(it.identifier) },
            isNewIisBannerAvailable = toggler.isEnabled(feature = Feature.IIS_TYPE_3),
            boughtIds = data.boughtIds
        )
    }

    class Data(
        val products: List<ShortAdsProduct>,
        val boughtIds: List<ProductId>,
        val isNewIisBannerAvailable: Boolean
    )
}
