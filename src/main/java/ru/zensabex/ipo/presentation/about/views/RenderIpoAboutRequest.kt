/*
 * Renders a request as a card: a rounded, surface-coloured column holding the request's title, its
 * text, and a button labelled with its button text. A null request draws nothing. The button's
 * click goes straight to the caller's callback.
 */
package ru.zensabex.ipo.presentation.about.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.ipo.domain.model.IpoRequest
import ru.zensabex.ui.compose.components.buttons.InverseButton
import ru.zensabex.ui.compose.components.text.BodyTitleTricky
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.roundCorners

@Composable
fun RenderIpoAboutRequest(
    request: IpoRequest?,
    onButtonClick: () -> Unit
) {
    // Returning early emits no composables, so a null request takes up no space in the layout.
    request ?: return

    // Only start, top and end are inset by 16dp, so no space is added below the card here.
    Box(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
    ) {
        // Padding comes after background, so the 8dp vertical inset lies inside the coloured area
        // rather than around it.
        Column(
            modifier = Modifier
                .roundCorners(16.dp)
                .background(color = CC.background.surface)
                .padding(horizontal = 0.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BodyTitleTricky(
                title = request.title,
                textAlign = TextAlign.Start,
                bgColor = Color.Transparent,
                maxTitleLines = 5,
            )
            Paragraph(
                text = request.text,
                color = CC.text.primary,
                style = Styles.bodyPrimary,
                textAlign = TextAlign.Start,
                backgroundColor = Color.Transparent,
            )
            // The column adds no horizontal padding, so the button gets its own 16dp side and
            // bottom inset.
            Box(
                modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
            ) {
                InverseButton(text = request.buttonText, onClick = onButtonClick)
            }
        }
    }
}
