/*
 * Draws a small rounded banner card: an accent background with a shine derived from the given
 * color, a title of up to three lines and an optional image pushed partly past the card's
 * bottom-right edge. The whole card forwards clicks to onClick and calls onShow through
 * onBecameVisible.
 */
package ru.zensabex.ui.compose.components.banner_card

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.onBecameVisible

/**
 * Callers pass the tint through color, which is only used by the shine modifier at 0.3 alpha; the
 * background itself comes from the theme value.
 */
@Composable
fun BannerCardSmall(
    title: String,
    image: ImageSource?,
    color: Color,
    onShow: () -> Unit,
    onClick: () -> Unit,
) {
    // Clip comes before background so the fill follows the 16dp corners; it also trims children
    // drawn outside the card, including the offset image.
    Box(
        modifier = Modifier
            .height(109.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(color = cc.background.accent)
            .bannerCardImageShining(color = color, alpha = 0.3f)
            .elementClickable(
                onClick = onClick,
            )
            .onBecameVisible(action = onShow),
        contentAlignment = Alignment.TopStart,
    ) {
        // zIndex(1f) keeps the title painted over the image even though the image is declared
        // after it; longer titles end with an ellipsis after three lines.
        Text(
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    end = 10.dp,
                    top = 12.dp,
                )
                .zIndex(1f)
                .testTag("Common_Banner_Small_Name"),
            text = title,
            style = Styles.labelSmall,
            color = cc.text.inverse,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )

        // With a null image only the title is shown.
        image
            ?.let {
                // The slot sits at the card's top-start. Offset does not change measured size, so
                // the image's corner lands at (132dp, 135dp) in slot coordinates; its top is at
                // 54dp, and everything below the card's 109dp height is clipped.
                Box(
                    modifier = Modifier.size(width = 100.dp, height = 105.dp),
                    contentAlignment = Alignment.BottomEnd,
                ) {
                    // The image is allowed to overflow the bottom-end corner of its slot
                    Image(
                        modifier = Modifier
                            .wrapContentSize(
                                align = Alignment.BottomEnd,
                                unbounded = true,
                            )
                            .size(width = 76.dp, height = 81.dp)
                            .offset(
                                x = 32.dp,
                                y = 30.dp,
                            )
                            .testTag("Common_Banner_Small_Image"),
                        painter = image.toPainter(),
                        contentDescription = null,
                        contentScale = ContentScale.FillBounds,
                    )
                }
            }
    }
}
