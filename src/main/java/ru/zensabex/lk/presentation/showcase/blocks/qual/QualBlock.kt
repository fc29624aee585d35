/*
 * Builds the qualified-products showcase block. It fetches products, moves those listed in the
 * hotspot information to the top, and records whether the user is qualified. The resulting
 * QualBlockState carries the title and text of the QualProducts meta passed in. Product taps send
 * click analytics and ask the host for product details, while the all-products action asks for a
 * list filtered to qualified products. Impression analytics report the product count and
 * qualification flag once data has loaded.
 */
package ru.zensabex.lk.presentation.showcase.blocks.qual

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.core.domain.repository.ShowcaseHotspotsInfoRepository
import ru.zensabex.data.qualification.domain.interactor.GetQualificationInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetQualityProductBlockInteractor
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

class QualBlock(
    id: Int,
    private val meta: ShowcaseBlock.QualProducts,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val getQualityProductBlockInteractor: GetQualityProductBlockInteractor =
        KoinJavaComponent.get(GetQualityProductBlockInteractor::class.java, null),
    private val showcaseHotspotsInfoRepository: ShowcaseHotspotsInfoRepository =
        KoinJavaComponent.get(ShowcaseHotspotsInfoRepository::class.java, null),
    private val getQualificationInteractor: GetQualificationInteractor =
        KoinJavaComponent.get(GetQualificationInteractor::class.java, null)
) : Block<QualBlockState>(id, scope, QualRender()) {

    override val logger: BaseViewModel.ErrorLogger get() = createErrorLogger(scope)

    override fun onBlockAction(event: BlockAction) {
        if (event !is QualBlockAction) {
            return
        }
        when (event) {
            is QualBlockAction.ProductDetail -> {
                // The qualification flag falls back to false while no data is loaded.
                analytics.onQualBlockShowcaseClicked(event.title, data?.isQual ?: false)
                post(BlockEvent.ShowDetailedProduct(event.id))
            }
            // Opens the product list filtered to qualified products.
            QualBlockAction.AllProducts -> {
                post(
                    BlockEvent.AllProducts(
                        filter = ShowcaseFilter(isQualifiedProducts = true)
                    )
                )
            }
        }
    }

    override suspend fun getData(): QualBlockState? {
        val products = getQualityProductBlockInteractor()
        val hotspots = showcaseHotspotsInfoRepository.getHotspotInformation().products
        // products marked in hotspots go first
        val state = products.map {
            it to hotspots.contains(it.identifier)
        }.sortedBy { it.second.not() }
        // A failing qualification lookup counts as not qualified instead of failing the whole
        // load.
        val isQual = runCatching { getQualificationInteractor().isQualified }.getOrDefault(false)
        // The empty check runs after both lookups, so those calls happen even when there are no
        // products; no products means no state.
        return if (products.isNotEmpty()) QualBlockState(
            title = meta.title,
            text = meta.text,
            isQual = isQual,
            products = state
        ) else null
    }

    override fun onBlockShow() {
        data?.let {
            // Reports the product count and qualification flag, flagged false for the immediate
            // impression.
            analytics.onQualBlockShowcaseShow(it.products.size, it.isQual, false)
        }
    }

    override fun onBlockShow1Sec() {
        data?.let {
            // Same report, flagged true for the one-second impression.
            analytics.onQualBlockShowcaseShow(it.products.size, it.isQual, true)
        }
    }
}
