/*
 * Maps a nullable product image to a left cell. A null image or URL falls back to the placeholder
 * drawable, and without an image bgColor stays null.
 */
package ru.zensabex.ui.utils

import androidx.compose.ui.graphics.Color
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.core.ImageSource

fun ColoredImage?.toLeft() =
    Left.Product(
        source = ImageSource.remoteOrPlaceholder(this?.url, R.drawable.ic_card_image_placeholder),
        bgColor = this?.let { Color(it.color) }
    )
