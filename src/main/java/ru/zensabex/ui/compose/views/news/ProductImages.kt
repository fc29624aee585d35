/*
 * Renders a compact preview of a product's images, choosing a layout by list size: a single
 * centered 40 dp thumbnail, or two to four overlapping thumbnails in a box 100 dp wide. The
 * multi-image layouts stack full-size Image layers. Each layer gets an ImageTransformation that
 * draws a rounded 40 dp tile at its own dp offset, so placement happens in the bitmap transform,
 * not in layout modifiers. Alpha applies to the whole box for several images and to the thumbnail
 * alone for one.
 */
package ru.zensabex.ui.compose.views.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.coil.ImageTransformation

/**
 * Shared width of the multi-image boxes; since it comes before size(height) in each chain, those
 * boxes end up this wide and height tall.
 */
private val width = 100.dp

@Composable
fun ProductImages(
    images: List<ColoredImage>,
    height: Dp,
    alpha: Float = 1f
) {
    // An empty list draws nothing, and the else branch means five or more images show only the
    // first four.
    if (images.isEmpty()) return
    when (images.size) {
        1 -> SingleImage(images[0], height, alpha)
        2 -> PairImage(images[0], images[1], height, alpha)
        3 -> TripleImage(images[0], images[1], images[2], height, alpha)
        else -> QuadImage(images[0], images[1], images[2], images[3], height, alpha)
    }
}

@Composable
private fun SingleImage(
    image: ColoredImage,
    height: Dp,
    alpha: Float
) {
    // The box is a height-sized square, and the clipped background fills the rounded tile behind
    // any transparent parts of the picture.
    Box(
        modifier = Modifier.size(height),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = ImageSource.Remote(image.url).toPainter(),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .alpha(alpha)
                .background(Color(image.color))
                .align(Alignment.Center),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun PairImage(
    image: ColoredImage,
    image2: ColoredImage,
    height: Dp,
    alpha: Float
) {
    Box(
        modifier = Modifier
            .width(width)
            .alpha(alpha)
            .size(height),
        contentAlignment = Alignment.TopStart
    ) {
        // ProductImage adds 16 to the x offset, so these tiles land at dx 32 dp and 0 dp with no
        // vertical shift.
        ProductImage(image, 16, 0)
        ProductImage(image2, -16, 0)
    }
}

@Composable
private fun TripleImage(
    image: ColoredImage,
    image2: ColoredImage,
    image3: ColoredImage,
    height: Dp,
    alpha: Float
) {
    Box(
        modifier = Modifier
            .width(width)
            .alpha(alpha)
            .size(height),
        contentAlignment = Alignment.TopStart
    ) {
        // Later calls draw on top, so image2, called last, overlaps the other two.
        ProductImage(image, -16, -22)
        ProductImage(image3, 29, 2)
        ProductImage(image2, -10, 26)
    }
}

@Composable
private fun QuadImage(
    image: ColoredImage,
    image2: ColoredImage,
    image3: ColoredImage,
    image4: ColoredImage,
    height: Dp,
    alpha: Float
) {
    Box(
        modifier = Modifier
            .width(width)
            .alpha(alpha)
            .size(height),
        contentAlignment = Alignment.TopStart
    ) {
        // After the 16 dp horizontal shift, the x offsets become -16, 31, 43 and -3 dp, spreading
        // the four tiles around the box.
        ProductImage(image, -32, -19)
        ProductImage(image2, 15, -32)
        ProductImage(image3, 27, 15)
        ProductImage(image4, -19, 27)
    }
}

@Composable
private fun BoxScope.ProductImage(image: ColoredImage, offsetX: Int, offsetY: Int) {
    // Density turns dp into pixels for the transformation; at density 2.0, offsetX -16 gives dx 0
    // px, a tile of 80 px and a corner radius of 16 px.
    val density = LocalDensity.current.density
    // Offsets are given in dp; the horizontal one is shifted by 16 dp before converting to pixels
    val offset = 16
    val transformation = ImageTransformation(
        imageSize = (40 * density).toInt(),
        dx = (offsetX + offset) * density,
        dy = offsetY * density,
        radius = 8 * density,
        bgColor = image.color
    )
    // Every layer fills the whole box, so only the transformation's offsets separate the tiles;
    // crossfade is turned off for these layers.
    Image(
        painter = ImageSource.Remote(
            url = image.url,
            crossfade = false,
        ).toPainter(transformation),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .align(Alignment.Center)
    )
}
