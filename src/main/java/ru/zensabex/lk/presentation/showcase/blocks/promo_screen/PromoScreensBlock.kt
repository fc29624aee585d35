/*
 * Loads promo screens from the showcase repository, draws them with PromoScreenRender, and turns
 * taps and impressions into analytics and navigation. Analytics titles and counts come from the
 * loaded data, so they are reported only after getData has produced a state. Link taps either post
 * a BlockEvent to the host or pass the deeplink to the deeplink repository, tagged with the
 * PromoScreens source.
 */
package ru.zensabex.lk.presentation.showcase.blocks.promo_screen

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.LinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.domain.repository.ShowcaseRepository
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

class PromoScreensBlock(
    id: Int,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val deeplinkRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java, null),
    private val showcaseRepository: ShowcaseRepository = KoinJavaComponent.get(ShowcaseRepository::class.java, null),
) : Block<PromoScreenBlockState>(id, scope, PromoScreenRender()) {

    override val logger: BaseViewModel.ErrorLogger get() = createErrorLogger(scope)

    override suspend fun getData(): PromoScreenBlockState? {
        val screens = showcaseRepository.getPromoScreens()
        // An empty list gives no state rather than an empty one.
        return if (screens.isNotEmpty()) PromoScreenBlockState(screens) else null
    }

    override fun onBlockAction(event: BlockAction) {
        // Actions meant for other block types are ignored.
        if (event !is PromoScreenBlockAction) {
            return
        }
        when (event) {
            is PromoScreenBlockAction.Action -> {
                // Click analytics fire for every tap, including link kinds that the inner when
                // ignores.
                analytics.onTopProductsClick(getTitleForPosition(event.position))
                when (event.action) {
                    is LinkAction.ActionDeepLink -> deeplink(event.action.deeplink)
                    is LinkAction.ActionWebView -> post(BlockEvent.WebView(event.action.url))
                    else -> Unit
                }
            }
            is PromoScreenBlockAction.OnShow -> {
                analytics.onTopProductsXShow(event.position, getTitleForPosition(event.position))
            }
        }
    }

    override fun onBlockShow() {
        data?.let {
            analytics.onTopProductsShow(it.screens.size, false)
        }
    }

    /**
     * Same count as onBlockShow, flagged true for the one-second impression.
     */
    override fun onBlockShow1Sec() {
        data?.let {
            analytics.onTopProductsShow(it.screens.size, true)
        }
    }

    /**
     * Falls back to an empty title while no data is loaded.
     */
    private fun getTitleForPosition(position: Int): String = data?.screens?.get(position)?.title ?: ""

    private fun deeplink(deeplink: DeeplinkAction) {
        // Product and news deeplinks open in place through block events, and a product with no
        // identifier does nothing; any other deeplink goes to the repository.
        when (deeplink) {
            is DeeplinkAction.Main.Product -> deeplink.identifier?.let { post(BlockEvent.ShowDetailedProduct(it)) }
            is DeeplinkAction.NewsDetails -> post(BlockEvent.ShowNewsDetail(deeplink.newsId))
            else -> deeplinkRepository.putDeeplink(deeplink, DeeplinkSource.PromoScreens)
        }
    }
}
