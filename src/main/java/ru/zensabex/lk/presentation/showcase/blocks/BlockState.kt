/*
 * Tags each block state with its block id. Only Show carries a Render and typed data, and only
 * Show, a data class, compares by content.
 */
package ru.zensabex.lk.presentation.showcase.blocks

import ru.zensabex.lk.presentation.showcase.Render

sealed class BlockState<T> {
    abstract val id: Int

    class Loading<T>(override val id: Int) : BlockState<T>()
    class Error<T>(override val id: Int) : BlockState<T>()
    class Empty<T>(override val id: Int) : BlockState<T>()

    data class Show<T>(
        override val id: Int,
        val render: Render,
        val data: T
    ) : BlockState<T>()
}
