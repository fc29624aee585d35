package ru.zensabex.lk.presentation.details

import me.onebone.toolbar.CollapsingToolbarScaffoldState

@Suppress("DEPRECATION")
internal class ScrollableInteropDispatch(
    private val collapsingScaffoldState: CollapsingToolbarScaffoldState,
) : (Float) -> Float {
    // Forwards the delta to the toolbar and returns it unchanged.
    override fun invoke(delta: Float): Float = delta.also {
        // Returning the whole delta reports it as fully consumed, even if the toolbar absorbed
        // none.
        collapsingScaffoldState.toolbarState.dispatchRawDelta(delta)
    }
}
