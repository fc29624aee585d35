/*
 * Renders an IPO info card, or nothing when the info is null. A padded Box stacks a rounded
 * surface Column (title, then paragraph) with a remote image pinned to its top-right corner. The
 * image is declared after the Column, so it is drawn over the card.
 */
package ru.zensabex.ipo.presentation.about.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.ipo.domain.model.IpoCommonInfo
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitleTricky
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.roundCorners

@Composable
internal fun RenderIpoAboutInfo(
    info: IpoCommonInfo?
) {
    // A null info emits no UI at all, not even the outer padding.
    if (info == null) return

    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes after background here, so the 8dp vertical space is painted in the surface
        // color.
        Column(
            modifier = Modifier
                .roundCorners(16.dp)
                .background(CC.background.surface)
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The transparent background lets the Column's surface color show through.
            ScreenTitleTricky(
                info.title,
                textAlign = TextAlign.Start,
                bgColor = Color.Transparent
            )
            // The transparent background lets the Column's surface color show through.
            Paragraph(
                info.text,
                Styles.bodyPrimary,
                CC.text.primary,
                TextAlign.Start,
                Color.Transparent
            )
        }

        // The -18dp offset moves the image without changing layout. With the Box's 16dp padding,
        // its top ends up 2dp above the Box's outer edge.
        Image(
            painter = ImageSource.Remote(info.image).toPainter(),
            contentDescription = "",
            modifier = Modifier
                .size(90.dp)
                .align(Alignment.TopEnd)
                .offset(y = (-18).dp)
        )
    }


}
