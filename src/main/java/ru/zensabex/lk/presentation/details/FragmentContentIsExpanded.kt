/*
 * Reports true only when the collapsing toolbar's progress equals exactly 0f; any other value,
 * such as 0.5f, yields false.
 */
package ru.zensabex.lk.presentation.details

import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.ExperimentalToolbarApi

@Suppress("DEPRECATION")
@OptIn(ExperimentalToolbarApi::class)
internal class FragmentContentIsExpanded(
    private val collapsingScaffoldState: CollapsingToolbarScaffoldState,
) : () -> Boolean {
    override fun invoke(): Boolean = collapsingScaffoldState.toolbarState.progress == 0f
}
