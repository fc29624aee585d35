/*
 * Draws the empty state of the operation history: one centred paragraph with the empty-filter
 * text.
 */
package ru.zensabex.lk.history.presentation.main.field

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.history.R
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/** Shown in place of the list when the first page of operations for the chosen filters is empty. */
@Composable
fun EmptyHistoryView() {
    // Full width with 16dp side and 40dp vertical padding, so the paragraph is centred across the
    // width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each wrapped line is centred too, in the secondary style and colour.
        Paragraph(
            text = stringResource(R.string.empty_filter),
            style = Styles.bodySecondary,
            color = CC.text.secondary,
            textAlign = TextAlign.Center,
        )
    }
}
