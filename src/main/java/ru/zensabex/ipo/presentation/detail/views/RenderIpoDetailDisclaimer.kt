/*
 * Adds a centred, clickable disclaimer to a Column, 16 dp below the content above it.
 */
package ru.zensabex.ipo.presentation.detail.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.ipo.R
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.utils.Space

/**
 * The ColumnScope receiver means this can only be called inside a Column.
 */
@Composable
internal fun ColumnScope.RenderIpoDetailDisclaimer(
    onButtonClick: () -> Unit,
) {
    Space(16.dp)
    Disclaimer(
        text = stringResource(
            id = R.string.ipo_disclaimer,
            stringResource(R.string.ipo_detail_button_name)
        ),
        onClick = { onButtonClick() },
        textAlign = TextAlign.Center
    )
}
