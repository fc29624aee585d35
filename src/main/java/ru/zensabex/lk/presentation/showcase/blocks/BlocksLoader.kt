package ru.zensabex.lk.presentation.showcase.blocks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock

/**
 * Класс, отвечающий за загрузку информации по блокам витрины
 *
 * @param scope скоуп элемента, в котором создан загрузчик блоков
 * @param configurationProvider функция, возвращающая конфигурацию блоков витрины
 * @param analytics обработчик аналитики по блокам витрины
 * @param onEvent обработчик событий, исходящих из блоков витрины
 */
class BlocksLoader(
    private val scope: CoroutineScope,
    private val configurationProvider: ConfigurationProvider,
    analytics: BlockAnalytics = BlockAnalytics(),
    private val onEvent: (BlockEvent) -> Unit,
) {

    interface ConfigurationProvider {
        suspend fun get(): List<ShowcaseBlock>
    }

    private val factory = BlockFactory(
        scope = scope,
        analytics = analytics,
    )

    private var blocks: List<Block<*>> = emptyList()

    private val _state = MutableStateFlow<Map<Int, BlockState<*>>>(mapOf())
    val state: Flow<Map<Int, BlockState<*>>> = _state

    init {
        scope.launch(Dispatchers.IO) {
            // Any failure while getting the configuration gives an empty block list, so no blocks
            // are shown.
            val blocks = try {
                getBlocks()
            } catch (_: Throwable) {
                emptyList()
            }

            // The block list is set and the blocks are started on the main thread.
            withContext(Dispatchers.Main) {
                initBlocks(blocks)
            }
        }
    }

    /**
     * Инитит блоки и работает с ними
     */
    fun initBlocks(blocks: List<Block<*>>) {
        this.blocks = blocks

        blocks.forEach { block ->
            scope.launch { subscribeBlockEvent(block) }
            scope.launch { subscribeBlockState(block) }
            block.load()
        }
    }

    /**
     * Перезагрузка блоков
     */
    fun reload(silent: Boolean) {
        // Before the blocks are initialised the list is empty, so this does nothing.
        blocks.forEach { it.load(silent) }
    }

    /**
     * Обработка повторной загрузки блока
     */
    fun retry(id: Int) {
        val block: Block<*>? = blocks.firstOrNull { it.id == id }

        block?.load()
    }

    /**
     * Обработка события блока
     */
    fun action(action: BlockAction, blockId: Int? = null) {
        // Without a block id the action goes to every block.
        if (blockId == null) {
            blocks.forEach { it.onBlockAction(action) }
        } else {
            blocks.firstOrNull { it.id == blockId }?.onBlockAction(action)
        }
    }

    /**
     * Вызов события показа баннера
     */
    fun onBlockShow(blockId: Int, oneSec: Boolean) {
        // An unknown id is ignored.
        val block: Block<*> = blocks.firstOrNull { it.id == blockId } ?: return

        if (oneSec) {
            block.blockWasShown1Sec()
        } else {
            block.blockWasShown()
        }
    }

    /**
     * Вызов события показа баннера в течение 1 сек
     */
    fun onBlockShow1Sec(blockId: Int) {
        val block: Block<*> = blocks.firstOrNull { it.id == blockId } ?: return

        block.blockWasShown1Sec()
    }

    /**
     * Функция, возвращающая список блоков
     */
    private suspend fun getBlocks(): List<Block<*>> =
        configurationProvider.get().mapIndexed { index, showcaseBlock ->
            factory.create(id = index, meta = showcaseBlock)
        }

    private suspend fun subscribeBlockEvent(block: Block<*>) {
        block.events.collect { event -> onEvent(event) }
    }

    /**
     * Several block collectors can write into the shared map at once, so each write copies the
     * current map and retries until no other write slipped in between.
     */
    private suspend fun subscribeBlockState(block: Block<*>) {
        block.state.collect { state ->
            do {
                // The map is keyed by the state's own id; a later state for the same id replaces
                // the earlier one.
                val initialValue = _state.value
                val newValue = initialValue.toMutableMap()
                newValue[state.id] = state
            } while (!_state.compareAndSet(initialValue, newValue))
        }
    }
}
