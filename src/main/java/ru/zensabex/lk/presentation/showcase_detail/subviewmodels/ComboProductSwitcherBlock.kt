/*
 * Builds the switcher state that links this product to a related product, which the interactor
 * finds from the current product's type.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.domain.interactor.showcase.GetLinkedProductInteractor

internal class ComboProductSwitcherBlock(
    id: ProductId,
    scope: CoroutineScope,
    private val getLinkedProductInteractor: GetLinkedProductInteractor =
        KoinJavaComponent.get(GetLinkedProductInteractor::class.java),
) : ShowcaseBlock<ShowcaseDetailBlockState.ComboProductSwitcherState?>(id, scope) {
    /**
     * Returns null when the interactor finds no linked product or that product has no identifier.
     * The return@let null exits only the inner lambda, so the whole result becomes null.
     */
    override suspend fun getData() =
        getProduct().type.let { type ->
            getLinkedProductInteractor.invoke(type)
                ?.let { linkedProduct ->
                    ShowcaseDetailBlockState.ComboProductSwitcherState(
                        id = linkedProduct.identifier ?: return@let null,
                        isIis = type.isIis
                    )
                }
        }
}
