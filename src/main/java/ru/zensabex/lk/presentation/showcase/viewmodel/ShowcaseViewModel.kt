/*
 * Backs the showcase screen by forwarding UI calls to two sub view models and reporting analytics
 * on the way. ShowcaseConfigurationProvider reads a block id from the config and loads the blocks
 * from ShowcaseRepository. ShowcaseBlocksViewModel takes those blocks through that provider, and
 * its view state is exposed here unchanged. Both sub view models are registered at construction,
 * so their events come out as this component's ShowcaseEvents. Client deeplinks are read from a
 * channel on a shared holder.
 */
package ru.zensabex.lk.presentation.showcase.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

import org.koin.java.KoinJavaComponent.get

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.lk.analytics.flow.ShowcaseFlow
import ru.zensabex.lk.analytics.flow.ShowcaseV4Flow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.usecase.deeplinks.client.DeeplinkFlowHolder
import ru.zensabex.lk.data.usecase.deeplinks.client.ShowcaseClientDeeplink
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.domain.repository.ShowcaseRepository
import ru.zensabex.lk.presentation.showcase.ShowcaseEvents
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlocksLoader
import ru.zensabex.lk.presentation.showcase.blocks.ContentState
import ru.zensabex.lk.presentation.showcase.blocks.ShowcaseBlocksViewModel
import ru.zensabex.lk.presentation.showcase.toShowcaseEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.ComponentViewModel
import ru.zensabex.ui.utils.className

/**
 * Default arguments are evaluated in order, so the default configurationProvider uses the first
 * two parameters and the default showcaseBlocksViewModel uses that provider; passing a custom
 * provider bypasses configProvider and showcaseRepository.
 */
class ShowcaseViewModel(
    configProvider: ConfigProvider = get(ConfigProvider::class.java),
    showcaseRepository: ShowcaseRepository = get(ShowcaseRepository::class.java),
    configurationProvider: BlocksLoader.ConfigurationProvider =
        ShowcaseConfigurationProvider(configProvider, showcaseRepository),
    private val showcaseBlocksViewModel: ShowcaseBlocksViewModel =
        ShowcaseBlocksViewModel(configurationProvider),
    private val analytics: ShowcaseFlow = get(ShowcaseFlow::class.java),
    private val showcaseV4Flow: ShowcaseV4Flow = get(ShowcaseV4Flow::class.java),
    private val otherViewModel: ShowcaseOtherViewModel = ShowcaseOtherViewModel(),
    clientDeeplinksFlow: DeeplinkFlowHolder = DeeplinkFlowHolder,
) : ComponentViewModel<ShowcaseEvents>() {

    /**
     * Same LiveData reference as the blocks view model, so observers see its states directly.
     */
    val viewState: LiveData<ContentState> = showcaseBlocksViewModel.viewState

    /**
     * Being built from a channel, each deeplink goes to only one collector, and the default holder
     * object is shared by every instance.
     */
    val clientDeeplinkEvents: Flow<ShowcaseClientDeeplink> =
        clientDeeplinksFlow.deeplinkShowcaseChannel.receiveAsFlow()

    /**
     * The getter builds a new logger on every access.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    init {
        // Block events are mapped to ShowcaseEvents, while otherViewModel is registered without a
        // mapper.
        registerSubViewModel(showcaseBlocksViewModel) {
            it.toShowcaseEvent()
        }
        registerSubViewModel(otherViewModel)
    }

    fun onAllProductsClick() {
        // The analytics click is recorded before the blocks view model handles it.
        showcaseV4Flow.onAllProductsBtnClick()
        showcaseBlocksViewModel.onAllProductsClick()
    }

    fun onDisclaimerClick() {
        otherViewModel.onDisclaimerClick()
    }

    fun onBlockAction(action: BlockAction, id: Int? = null) {
        showcaseBlocksViewModel.onBlockAction(action, id)
    }

    fun onScreenShown() {
        analytics.onShowcaseShown()
        showcaseBlocksViewModel.onScreenShown()
    }

    fun onResultAfterPromo() {
        otherViewModel.onResultAfterPromo()
    }

    fun onBlockShow(id: Int, oneSec: Boolean) {
        showcaseBlocksViewModel.onBlockShow(id, oneSec)
    }

    /**
     * Returning the Job lets the caller wait for or cancel the proposal update.
     */
    fun onMotivationUpdate(proposal: Proposal): Job = otherViewModel.updateProposal(proposal)

    // Loads the showcase blocks for the configuration id taken from the remote config
    private class ShowcaseConfigurationProvider(
        private val configProvider: ConfigProvider,
        private val showcaseRepository: ShowcaseRepository
    ) : BlocksLoader.ConfigurationProvider {

        override suspend fun get(): List<ShowcaseBlock> {
            // The config is read on every load, so a changed id applies to the next reload.
            val id = configProvider.get().showcaseClientBlocksId
            Log.d("Showcase", "Configuration id: $id")

            val blocks = showcaseRepository.getBlocks(id)
            Log.d("Showcase", "LoadedBlocks: ${blocks.joinToString { it.className() }}")
            return blocks
        }
    }
}
