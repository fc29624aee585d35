/*
 * Adapts toolbar expansion to a suspend callback taking a coroutine scope; it calls expand(0) on
 * the scaffold's toolbar state and returns once that call does.
 */
package ru.zensabex.lk.presentation.details

import kotlinx.coroutines.CoroutineScope
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.ExperimentalToolbarApi

@OptIn(ExperimentalToolbarApi::class)
@Suppress("DEPRECATION")
internal class HeaderExpandToolbar(
    private val collapsingScaffoldState: CollapsingToolbarScaffoldState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collapsingScaffoldState.toolbarState.expand(0)
    }
}
