/*
 * Yields the qualification state only for products marked as qualified, and only when the qual
 * detail interactor returns something non-null.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.domain.interactor.showcase.GetQualDetailInfoInteractor
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState.QualifyState

internal class QualifyBlock(
    id: ProductId,
    scope: CoroutineScope,
    private val getQualDetailInfoInteractor: GetQualDetailInfoInteractor = GetQualDetailInfoInteractor()
) : ShowcaseBlock<QualifyState>(id, scope) {

    override suspend fun getData(): QualifyState? {
        val product = getProduct()
        if (!product.qualified)
            return null

        // The interactor's result serves only as a presence check. QualifyState is returned by
        // itself with no arguments, so no data from the result reaches it.
        getQualDetailInfoInteractor() ?: return null
        return QualifyState
    }
}
