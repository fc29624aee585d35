/*
 * Yields the IIS banner state only when the IIS_TYPE_3 feature is enabled and the product type is
 * IIS, and returns null otherwise.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

internal class IisBannerBlock(
    id: ProductId,
    scope: CoroutineScope,
    private val toggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java),
) : ShowcaseBlock<ShowcaseDetailBlockState.IisBanner?>(id, scope) {
    override suspend fun getData(): ShowcaseDetailBlockState.IisBanner? {
        // The toggle is checked before getProduct, so getProduct is never called while the feature
        // is off.
        if (!toggler.isEnabled(Feature.IIS_TYPE_3)) return null
        return getProduct().type
            .let { if (it.isIis) ShowcaseDetailBlockState.IisBanner else null }
    }
}
