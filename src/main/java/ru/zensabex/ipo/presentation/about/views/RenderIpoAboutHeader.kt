/*
 * Draws a fixed-height header band filled with a vertical gradient, wrapped in ThemeDark, and
 * places a remote image centred at its top when a URL is given.
 */
package ru.zensabex.ipo.presentation.about.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.ThemeDark

/**
 * The vertical gradient runs from colorBlack at the top edge to colorBlue at the bottom.
 */
private val colorBlack = Color(0xFF101214)
private val colorBlue = Color(0xFF373A43)

@Composable
internal fun RenderIpoAboutHeader(imageUrl: String?) {
    ThemeDark {
        // The box is 240 dp tall and the image is a 240 dp square, so the image spans the full
        // height, with FillHeight scaling its content to that height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(colorBlack, colorBlue),
                    ),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Without a URL only the gradient shows, and the box keeps its height either way.
            if (imageUrl != null) {
                Image(
                    painter = ImageSource.Remote(imageUrl).toPainter(),
                    contentDescription = "",
                    modifier = Modifier
                        .size(240.dp)
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.FillHeight,
                )
            }
        }
    }
}
