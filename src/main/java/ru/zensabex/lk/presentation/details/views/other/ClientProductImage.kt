/*
 * Draws the header of a client product details screen: a 200 dp box filled with the accent
 * background, with a shine layer and then the product image stacked inside it in that order, so
 * the image paints on top. The shine color and the image URL both come from the product's colored
 * image. When the product or either value is null, the shine falls back to the accent color and
 * the image falls back to a bundled drawable.
 */
package ru.zensabex.lk.presentation.details.views.other

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.imageShining

/**
 * The image is laid out 282 dp wide and 306 dp tall (24 + 282), which is taller than the 200 dp
 * header.
 */
internal const val imageSize = 282
internal const val desiredHeight = 200
internal const val topPadding = 24

@Composable
internal fun ClientProductImage(product: ShortClientProduct?) {
    // Safe calls turn a null product into a null color and a null URL, and each child handles its
    // own null.
    val color = product?.coloredImage?.color
    val imageUrl = product?.coloredImage?.url

    Box(
        modifier = Modifier.background(CC.background.accent)
            .height(desiredHeight.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
        content = {
            ShiningColor(color)
            ImageOrDefault(imageUrl)
        }
    )

}

@Composable
private fun BoxScope.ImageOrDefault(url: String?) {
    // A URL is loaded as a remote image through toPainter; without one, the local header drawable
    // is shown.
    val imagePainter =
        if (url != null) {
            ImageSource.Remote(url).toPainter()
        } else {
            painterResource(id = R.drawable.showcase_header_shimmer)
        }

    Image(
        painter = imagePainter,
        contentDescription = "clientProductDetailsImage",
        modifier = Modifier.align(Alignment.Center)
            .requiredSize(imageSize.dp, (topPadding + imageSize).dp)
            .testTag("clientProductDetailsImage")
    )
}

/**
 * Fills the whole box, and the Int color is converted with Compose's ARGB Color(Int) constructor.
 */
@Composable
private fun ShiningColor(color: Int?) {
    Box(
        modifier = Modifier.fillMaxSize()
            .imageShining(
                color = color?.let { Color(it) } ?: CC.background.accent,
                alpha = .6f,
                x = 150.dp,
                y = 150.dp,
                radius = 20.dp
            )
            .clip(CircleShape)
    )
}
