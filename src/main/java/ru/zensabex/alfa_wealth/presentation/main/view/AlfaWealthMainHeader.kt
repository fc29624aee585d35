/*
 * Renders the header of the wealth main screen from an AlfaWealthMainState: a row with the wealth
 * name and a remote image, then a description paragraph. Only the Loaded and PartialLoaded states
 * supply the wealth shown, and any other state renders nothing.
 */
package ru.zensabex.alfa_wealth.presentation.main.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ru.zensabex.alfa_wealth.presentation.main.AlfaWealthMainState
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.Styles

/**
 * Because the early return is inside the composable body, the Column below is not emitted at all,
 * rather than drawn empty.
 */
@Composable
fun AlfaWealthMainHeader(
    state: AlfaWealthMainState,
) {
    // Nothing is shown until wealth data is available
    val wealth = (state as? AlfaWealthMainState.Loaded)?.wealth
        ?: ((state as? AlfaWealthMainState.PartialLoaded)?.wealth)
        ?: return

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the title all width left after the image is measured, so a long name
            // wraps instead of pushing the image out of the row.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                ScreenTitle(wealth.name)
            }

            // FillHeight scales the image to the fixed 50dp height and lets its width follow the
            // aspect ratio.
            Image(
                modifier = Modifier
                    .height(50.dp)
                    .padding(end = 16.dp),
                contentDescription = "",
                contentScale = ContentScale.FillHeight,
                painter = ImageSource.Remote(wealth.image).toPainter(),
            )
        }

        // Placed under the row and aligned to the start edge by the Column.
        Paragraph(
            text = wealth.description,
            style = Styles.bodyPrimary,
        )
    }
}
