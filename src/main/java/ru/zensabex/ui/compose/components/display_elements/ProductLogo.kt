/*
 * Shows a product logo as a 40dp image with rounded corners. The ColoredImage overload builds an
 * image source from the model's URL, with a placeholder drawable, and a color from the model, then
 * passes both to the overload that draws the image with an end-crop transformation.
 */
package ru.zensabex.ui.compose.components.display_elements

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.compose.utils.coil.EndCropTransformation

/**
 * This path always passes a non-null color, so the logo here always gets a background.
 */
@Composable
fun ProductLogo(coloredImage: ColoredImage) {
    ProductLogo(
        source = ImageSource.remoteOrPlaceholder(
            image = coloredImage.url,
            placeholder = R.drawable.ic_card_image_placeholder
        ),
        color = Color(coloredImage.color)
    )
}

@Composable
fun ProductLogo(source: ImageSource, color: Color?) {
    // Clip comes before background in the chain, so the background fill is rounded too; the null
    // content description leaves the image out of accessibility announcements.
    Image(
        painter = source.toPainter(transformation = EndCropTransformation()),
        contentDescription = null,
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(8.dp))
            // Background is only applied when a color is given
            .modifyNonNull(color) { background(it) }
            .testTag("Component_Display_ProductLogo")
    )
}
