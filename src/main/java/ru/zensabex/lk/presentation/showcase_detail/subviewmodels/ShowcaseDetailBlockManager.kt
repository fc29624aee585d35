/*
 * Builds the product detail screen from an ordered list of block kinds and merges the blocks'
 * states into one screen state. In the init flow, running on the IO dispatcher, the code fills the
 * block map, starts every block loading in parallel, then combines all block state flows. Each
 * combined emission produces the visible list and an error flag. reloadErrorBlocks later reruns
 * loading only for failed blocks, and their new states reach the screen through the same combine.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.zensabex.core.domain.model.product.ProductId

class ShowcaseDetailBlockManager(
    id: ProductId,
    showReplenishBanner: Boolean,
    private val scope: CoroutineScope,
    blocksOrder: suspend () -> List<ShowcaseDetailBlock>,
) {
    /**
     * The map keeps the order given by blocksOrder, so the screen list follows that order; a kind
     * listed twice ends up as one key.
     */
    private val blocks = mutableMapOf<ShowcaseDetailBlock, ShowcaseBlock<*>>()

    private val _state = MutableStateFlow<ImmutableList<ShowcaseDetailBlockState>>(persistentListOf())
    private val _errorState = MutableStateFlow(false)

    val state: StateFlow<ImmutableList<ShowcaseDetailBlockState>> = _state
    val errorState: StateFlow<Boolean> = _errorState

    init {
        flow {
            blocks.putAll(blocksOrder().associateWith { createBlock(it, id, showReplenishBanner, scope) })

            // This call must come after the map is filled, or nothing would be loaded; its Job is
            // not awaited, so loading runs alongside the combine below.
            subscribe()

            val states = blocks.values.map { it.state }.toTypedArray()
            combine(*states) { it }.collect { emit(it) }
        }.flowOn(Dispatchers.IO).onEach { items ->
            _state.value = items.mapNotNull { it.second }.toImmutableList()
            // Each item pairs a loading state with an optional block state. For example, (Loaded,
            // A), (Loading, null), (Error, null) yields the list [A] and an error flag of true.
            _errorState.value = items.any { it.first == LoadingState.Error }
        }.launchIn(scope)
    }

    private suspend fun subscribe(): Job = scope.launch {
        blocks.values.forEach { launch(Dispatchers.IO) { it.load() } }
    }

    /**
     * Blocks that report no error keep their current state and are not reloaded.
     */
    fun reloadErrorBlocks() {
        scope.launch {
            blocks.values
                .filter { it.hasError() }
                .forEach { launch(Dispatchers.IO) { it.load() } }
        }
    }

    enum class LoadingState {
        Loading, Error, Loaded
    }

    /**
     * Maps each block kind to its block class; only the replenish banner receives the
     * showReplenishBanner flag.
     */
    private fun createBlock(
        block: ShowcaseDetailBlock,
        id: ProductId,
        showReplenishBanner: Boolean,
        scope: CoroutineScope,
    ): ShowcaseBlock<*> {
        return when (block) {
            ShowcaseDetailBlock.Faq -> FaqBlock(id, scope)
            ShowcaseDetailBlock.ReplenishBanner -> ReplenishBannerBlock(id, scope, showReplenishBanner)
            ShowcaseDetailBlock.Video -> VideoBlock(id, scope)
            ShowcaseDetailBlock.AboutProductInfo -> AboutProductBlock(id, scope)
            ShowcaseDetailBlock.ProductManager -> ProductManagerBlock(id, scope)
            ShowcaseDetailBlock.ProductOperations -> ProductOperationsBlock(id, scope)
            ShowcaseDetailBlock.Categories -> CategoriesBlock(id, scope)
            ShowcaseDetailBlock.Issuers -> IssuersStateBlock(id, scope)
            ShowcaseDetailBlock.Condition -> ConditionBlock(id, scope)
            ShowcaseDetailBlock.Chart -> ChartBlock(id, scope)
            ShowcaseDetailBlock.Qualify -> QualifyBlock(id, scope)
            ShowcaseDetailBlock.RiskProfile -> RiskProfileBlock(id, scope)
            ShowcaseDetailBlock.Calculator -> CalculatorBlock(id, scope)
            ShowcaseDetailBlock.ComboProductSwitcher -> ComboProductSwitcherBlock(id, scope)
            ShowcaseDetailBlock.IisBanner -> IisBannerBlock(id, scope)
            ShowcaseDetailBlock.IntervalBanner -> IntervalBannerBlock(id, scope)
        }
    }
}
