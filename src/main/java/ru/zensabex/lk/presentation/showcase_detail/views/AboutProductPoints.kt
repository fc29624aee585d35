/*
 * Renders an ad block's descriptions as a column of cells. Each description that has a title
 * becomes a cell with the title, an optional remote circular image, and a chevron when its text is
 * non-empty. A description whose text is non-null is clickable and reports itself together with
 * its one-based position in the list.
 */
package ru.zensabex.lk.presentation.showcase_detail.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import ru.zensabex.core.domain.model.product.detail.AdsDetailAdBlock
import ru.zensabex.core.domain.model.product.detail.AdsDetailAdBlockDescription
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun AboutProductPoints(
    info: AdsDetailAdBlock,
    onClick: (AdsDetailAdBlockDescription, Int) -> Unit = { _, _ -> }
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Descriptions without a title are skipped, but they still advance the index, so reported
        // positions match the full list.
        info.descriptions.forEachIndexed() { index, description ->
            val title = description.title ?: return@forEachIndexed
            // Clicks are enabled whenever the text is non-null, even if it is empty, while the
            // chevron needs non-empty text. Adding 1 to the index makes the reported position
            // one-based.
            Cell(
                left = description.imageCode
                    ?.takeIf(String::isNotEmpty)
                    ?.let {
                        Left.CircleIllustration(
                            source = ImageSource.Remote(it)
                        )
                    },
                middle = Middle.Title(title),
                right = description.text
                    ?.takeIf(String::isNotEmpty)
                    ?.let {
                        Right.Action(R.drawable.ic_chevron_down_24)
                    },
                onClick = createOptionalListener(description.text != null) { onClick(description, index + 1) }
            )
        }
    }
}

// Returns a wrapper around the listener only when the condition holds, otherwise null.
fun createOptionalListener(condition: Boolean, listener: () -> Unit): (() -> Unit)? {
    if (!condition) {
        return null
    }
    return { listener() }
}
