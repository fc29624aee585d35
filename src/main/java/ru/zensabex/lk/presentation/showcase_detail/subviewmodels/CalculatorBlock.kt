/*
 * Supplies the yield calculator block for a showcase product. When the toggle is on, it fetches
 * calculator data by product id, logs a show event with the product's display name and wraps the
 * data in a state. If the toggle is off or the data is missing, it returns null and no block is
 * shown.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlowV2
import ru.zensabex.lk.domain.repository.YieldCalculatorRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

/**
 * Each collaborator defaults to a global Koin lookup at construction, so callers may pass their
 * own instances.
 */
internal class CalculatorBlock(
    id: ProductId,
    scope: CoroutineScope,
    private val yieldCalculatorRepository: YieldCalculatorRepository =
        KoinJavaComponent.get(YieldCalculatorRepository::class.java, null),
    private val featureToggler: FeatureToggler =
        KoinJavaComponent.get(FeatureToggler::class.java, null),
    private val analytics: ShowcaseDetailsAnalyticsFlowV2 =
        KoinJavaComponent.get(ShowcaseDetailsAnalyticsFlowV2::class.java, null)
) : ShowcaseBlock<ShowcaseDetailBlockState.CalculatorState>(
    id = id,
    scope = scope
) {

    override suspend fun getData(): ShowcaseDetailBlockState.CalculatorState? {
        if (!featureToggler.isEnabled(Feature.YIELD_CALCULATOR)) {
            return null
        }

        // Any exception from the repository, or a null result, makes getData return null and hides
        // the block.
        val data = runCatching {
            yieldCalculatorRepository.getData(id)
        }.getOrNull() ?: return null

        val product = getProduct()

        // This is reached only after data loads, so a disabled or failed calculator never logs a
        // show event.
        analytics.afNewproductcardCalculatorShow(product.displayName, id)

        return ShowcaseDetailBlockState.CalculatorState(data)
    }

}
