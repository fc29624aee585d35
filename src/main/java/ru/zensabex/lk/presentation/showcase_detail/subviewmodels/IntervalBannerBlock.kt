/*
 * Builds the interval block state by wrapping whatever the interval interactor returns for this
 * product id.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseIntervalBlockInteractor

internal class IntervalBannerBlock(
    id: ProductId,
    scope: CoroutineScope,
    private val getShowcaseIntervalBlockInteractor: GetShowcaseIntervalBlockInteractor =
        KoinJavaComponent.get(GetShowcaseIntervalBlockInteractor::class.java),
) : ShowcaseBlock<ShowcaseDetailBlockState.IntervalBlock?>(id, scope) {
    override suspend fun getData(): ShowcaseDetailBlockState.IntervalBlock? {
        // A null interactor result maps to null. Any other value is passed to the IntervalBlock
        // constructor through a function reference.
        return getShowcaseIntervalBlockInteractor.invoke(id)?.let(ShowcaseDetailBlockState::IntervalBlock)
    }
}
