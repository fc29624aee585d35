/*
 * Builds a placeholder for a loading settings screen. It stacks three groups top to bottom and
 * start-aligned, each a TitleShimmer followed by Cell placeholders: two, two, then three. Cell
 * hands off to CellShimmer with its divider on.
 */
package ru.zensabex.feature.settings.presentation.sub.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.components.shimmers.TitleShimmer

@Composable
fun ContentLoadingView() {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each title/cells group is fixed in code, so adding or removing a call here changes how
        // tall the placeholder is.
        TitleShimmer()
        Cell()
        Cell()
        TitleShimmer()
        Cell()
        Cell()
        TitleShimmer()
        Cell()
        Cell()
        Cell()
    }
}

/**
 * Every placeholder cell draws its divider, even the final one.
 */
@Composable
private fun Cell() {
    CellShimmer(
        divider = true
    )
}
