/*
 * Turns the per-block state map from BlocksLoader into one ContentState for the showcase screen,
 * and passes user input back to that loader. The init collector copies each map into _viewState,
 * from which viewState is derived, and registers a retry action for each failed block.
 * onScreenShown reloads the blocks, and the loader sends events through post.
 */
package ru.zensabex.lk.presentation.showcase.blocks

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.DataTs
import ru.zensabex.lk.data.logs.ScreenErrorLogger
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.presentation.showcase.ShowcaseBlockAnalytics
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.mapDistinct
import ru.zensabex.ui.common.common_error.ErrorAction

class ShowcaseBlocksViewModel(
    configurationProvider: BlocksLoader.ConfigurationProvider,
    private val dataActualityRepository: DataActualityRepository = KoinJavaComponent.get(DataActualityRepository::class.java),
) : BaseViewModel<BlockEvent>() {

    /**
     * Timestamp taken at construction; onScreenShown compares it with the repository's current
     * value to choose how to reload.
     */
    private var dataTs: DataTs = dataActualityRepository.getShowcaseTs()

    private val _viewState = NotNullMutableLiveData<Map<Int, BlockState<*>>>(emptyMap())
    /**
     * The loader gets ::post so it can emit BlockEvents through this view model.
     */
    private val blocks = BlocksLoader(
        viewModelScope,
        configurationProvider,
        ShowcaseBlockAnalytics(),
        ::post
    )

    // Keeps the loader until at least three blocks are shown or nothing is loading any more.
    val viewState: LiveData<ContentState> = _viewState.mapDistinct { map ->
        val blocks = map.values.toList()
            .filter { it !is BlockState.Empty }

        val loadedBlocks = blocks.filterIsInstance<BlockState.Show<*>>()
        val loadingCount = blocks.count { it is BlockState.Loading }
        val loadedCount = loadedBlocks.size
        // Empty blocks are dropped first. For example, 2 shown and 1 loading gives Loading, while
        // 2 shown and 0 loading gives ShowBlocks. If every remaining block is an error,
        // loadedCount is 0 and the state stays Loading.
        if (loadedCount >= 3 || (loadingCount == 0 && loadedCount != 0)) {
            ContentState.ShowBlocks(loadedBlocks)
        } else {
            ContentState.Loading
        }
    }

    init {
        viewModelScope.launch {
            blocks.state.collect { map ->
                _viewState.value = map
                // Runs on every emitted map, so addErrorAction is called for each block in Error
                // state each time.
                map.values
                    .filterIsInstance<BlockState.Error<*>>()
                    .map { it.id }
                    .forEach {
                        addErrorAction(ShowcaseErrorAction(it))
                    }
            }
        }
    }

    override val logger: ScreenErrorLogger
        get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only ShowcaseErrorAction retries here, by its block id; other actions get just the base
        // handling.
        when (action) {
            is ShowcaseErrorAction -> blocks.retry(action.id)
        }
    }

    fun onBlockAction(action: BlockAction, blockId: Int?) {
        blocks.action(action, blockId)
    }

    fun onAllProductsClick() {
        post(BlockEvent.AllProducts())
    }

    fun onScreenShown() {
        // A changed timestamp is stored before reload(false); an unchanged one leads to
        // reload(true).
        if (dataTs != dataActualityRepository.getShowcaseTs()) {
            dataTs = dataActualityRepository.getShowcaseTs()
            blocks.reload(false)
        } else {
            blocks.reload(true)
        }
    }

    fun onBlockShow(id: Int, oneSec: Boolean) {
        blocks.onBlockShow(id, oneSec)
    }

    /**
     * Data class, so two actions for the same block id compare equal.
     */
    data class ShowcaseErrorAction(val id: Int) : ErrorAction
}
