package ru.zensabex.lk.presentation.showcase.blocks

/**
 * Состояния блоков витрины
 */
sealed class ContentState {
    /**
     * Лоадер
     */
    object Loading : ContentState()

    /**
     * Блоки
     */
    data class ShowBlocks(val blocks: List<BlockState<*>>) : ContentState()
}
