/*
 * Gives implementing product DTOs one shared way to build a ColoredImage from an image URL and a
 * color string.
 */
package ru.zensabex.lk.data.network.dto.common

import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.data.dto.toColor
import ru.zensabex.data.getValidColor

interface ColoredImageProduct {

    /**
     * A null image yields null and bgColor is never read.
     */
    fun getColoredImage(image: String?, bgColor: String?) = image?.let {
        ColoredImage(
            url = it,
            color = getValidColor(bgColor).toColor()
        )
    }
}
