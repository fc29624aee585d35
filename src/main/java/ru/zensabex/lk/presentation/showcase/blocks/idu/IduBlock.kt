/*
 * Shows a banner block whose data is whatever offer IduRepository returns, drawn by IduRender. A
 * click on the banner is reported to block analytics and then posts ShowIduDetail. The first show
 * is reported twice, to block analytics with false and to iduAnalyticsFlow, while the one-second
 * show goes only to block analytics with true.
 */
package ru.zensabex.lk.presentation.showcase.blocks.idu

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.lk.analytics.flow.IduAnalyticsFlow
import ru.zensabex.lk.domain.repository.IduRepository
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Баннер персонального консультанта.
 */
class IduBlock(
    id: Int,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val iduRepository: IduRepository = KoinJavaComponent.get(IduRepository::class.java),
    private val iduAnalyticsFlow: IduAnalyticsFlow = KoinJavaComponent.get(IduAnalyticsFlow::class.java)
) : Block<IduOffer>(id, scope, IduRender()) {

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger(scope)

    override fun onBlockAction(event: BlockAction) {
        // Only IduBlockAction is handled; every other action is ignored.
        if(event is IduBlockAction) {
            when(event) {
                is IduBlockAction.OnClick -> {
                    analytics.onPersonalConsultantClick()
                    post(BlockEvent.ShowIduDetail)
                }
            }
        }
    }

    /**
     * Returns the repository result unchanged, so a null offer passes straight through.
     */
    override suspend fun getData(): IduOffer? {
        return iduRepository.getIduOffer()
    }

    override fun onBlockShow() {
        analytics.onPersonalConsultantShow(false)
        iduAnalyticsFlow.iduBannerShow()
    }

    override fun onBlockShow1Sec() {
        analytics.onPersonalConsultantShow(true)
    }
}
