/*
 * Draws the header of an offer detail screen: the offer's image, loaded from its remote URL, laid
 * over a dark horizontal gradient. The Box paints the gradient and the Image is drawn on top of
 * it.
 */
package ru.zensabex.lk.presentation.idu.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter

/**
 * Two gradient stops, running from the left edge to the right edge.
 */
private val blackGradient = listOf(Color(0xFF373A43), Color(0xFF101214))

@Composable
fun IduDetailHeaderView(iduOffer: IduOffer) {
    Box(
        modifier = Modifier.background(Brush.horizontalGradient(blackGradient)),
    ) {
        // The 10dp top padding leaves a strip of gradient visible above the image. FillWidth
        // scales the picture to the full width, keeping its aspect ratio, inside a fixed 240dp
        // height.
        Image(
            painter = ImageSource.Remote(iduOffer.imageUrl).toPainter(),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 10.dp)
                .height(240.dp)
                .fillMaxWidth()
                .testTag("Image_IDU"),
            contentScale = ContentScale.FillWidth,
        )
    }
}
