/*
 * Shows the investor's personal manager as a showcase block. getData loads the manager info from
 * ManagerRepository and keeps it only when hasPersonalManager is true. ManagerRender draws that
 * data, and a tap comes back through onBlockAction. The tap logs a click in analytics and posts
 * ShowPersonalManager with the loaded manager.
 */
package ru.zensabex.lk.presentation.showcase.blocks.manager

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.manager.domain.repository.ManagerRepository
import ru.zensabex.presentation.base.BaseViewModel

class ManagerBlock(
    id: Int,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val managerRepository: ManagerRepository = KoinJavaComponent.get(ManagerRepository::class.java)
) : Block<InvestManager>(
    id = id,
    scope = scope,
    render = ManagerRender()
) {

    /**
     * The custom getter calls createErrorLogger(scope) again on each access rather than storing
     * one logger.
     */
    override val logger: BaseViewModel.ErrorLogger get() = createErrorLogger(scope)

    override fun onBlockAction(event: BlockAction) {
        when (event) {
            is ManagerBlockAction.ShowManager -> {
                // While data is null the tap is ignored, so neither the click analytics nor the
                // event fires.
                data?.let {
                    analytics.onConsultantBlockClick()
                    post(
                        BlockEvent.ShowPersonalManager(
                            manager = it
                        )
                    )
                }
            }
        }
    }

    override suspend fun getData(): InvestManager? {
        // Returns null both when the repository has no info and when the manager exists but
        // hasPersonalManager is false.
        return managerRepository.getManagerInfo()?.takeIf {
            it.hasPersonalManager
        }
    }

    override fun onBlockShow() {
        analytics.onConsultantBlockShow(oneSec = false)
    }

    /**
     * Sends the same analytics event as onBlockShow, but with oneSec = true.
     */
    override fun onBlockShow1Sec() {
        analytics.onConsultantBlockShow(oneSec = true)
    }
}
