/*
 * Builds the risk state from the block's product through the risk profile banner interactor. A
 * null result yields null; otherwise the result is wrapped in RiskState through the constructor
 * reference.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.domain.interactor.showcase.GetRiskProfileBannerInteractor
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState.RiskState

internal class RiskProfileBlock(
    id: ProductId,
    scope: CoroutineScope,
    private val getRiskProfileBannerInteractor: GetRiskProfileBannerInteractor = KoinJavaComponent.get(GetRiskProfileBannerInteractor::class.java)
) : ShowcaseBlock<RiskState>(id, scope) {

    override suspend fun getData(): RiskState? {
        val product = getProduct()
        return getRiskProfileBannerInteractor(product)?.let(::RiskState)
    }
}
