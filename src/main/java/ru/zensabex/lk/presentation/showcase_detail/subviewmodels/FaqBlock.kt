/*
 * Builds the FAQ block state from the product's FAQ and type, plus the news interactor's result
 * for the product identifier.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.domain.interactor.GetNewsForAdsInteractor

internal class FaqBlock(
    id: ProductId,
    scope: CoroutineScope,
    private val getNewsForAdsInteractor: GetNewsForAdsInteractor =
        KoinJavaComponent.get(GetNewsForAdsInteractor::class.java),
) : ShowcaseBlock<ShowcaseDetailBlockState.FaqState>(id, scope) {
    /**
     * The product is fetched first and its identifier is then passed to the news interactor, so
     * the two calls run one after the other in this suspend function.
     */
    override suspend fun getData() =
        getProduct().let { product ->
            ShowcaseDetailBlockState.FaqState(
                faq = product.faq,
                type = product.type,
                hasNews = getNewsForAdsInteractor.invoke(product.identifier),
            )
        }
}
