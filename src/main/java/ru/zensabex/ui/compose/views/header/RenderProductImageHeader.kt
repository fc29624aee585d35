/*
 * Draws a full-width header box painted with a brush, by default a dark vertical gradient. When a
 * URL is given, a remote image is also drawn: it is 200dp tall, centered in the box and scaled to
 * fill that height.
 */
package ru.zensabex.ui.compose.views.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter

private val blackFrom = Color(0xFF101214)
private val blackTo = Color(0xFF373A43)
/**
 * The gradient runs from blackFrom at the top to blackTo at the bottom, and it is the default
 * background for the header.
 */
val blackProductGradient = Brush.verticalGradient(listOf(blackFrom, blackTo))

@Composable
fun RenderProductImageHeader(
    modifier: Modifier,
    imageUrl: String? = null,
    imageBrush: Brush = blackProductGradient,
) {
    Box(
        modifier = modifier.fillMaxWidth().background(imageBrush),
        contentAlignment = Alignment.TopStart,
    ) {
        // With a null URL only the brush background is drawn, so the header's height comes
        // entirely from the caller's modifier.
        if (imageUrl != null) {
            Image(
                modifier = Modifier.height(200.dp).align(Alignment.Center),
                contentScale = ContentScale.FillHeight,
                painter = ImageSource.Remote(url = imageUrl).toPainter(),
                contentDescription = "",
            )
        }
    }
}
