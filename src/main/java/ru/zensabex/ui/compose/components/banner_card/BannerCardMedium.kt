/*
 * Draws a 109dp-tall rounded banner card: a title over an accent background tinted with the
 * caller's color, plus an optional image that hangs past the bottom-right corner. The outer clip
 * crops both the background and the overflowing image. The whole card calls onClick when tapped
 * and onShow through the visibility modifier.
 */
package ru.zensabex.ui.compose.components.banner_card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.onBecameVisible

@Composable
fun BannerCardMedium(
    title: String,
    image: ImageSource?,
    color: Color,
    onShow: () -> Unit,
    onClick: () -> Unit,
) {
    // Clip comes before background and the tint, so the fill, the tint and the image that runs
    // past the edge are all cut to the 16dp corners.
    Box(
        modifier = Modifier
            .height(109.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.accent)
            .bannerCardImageShining(color, alpha = 0.3f)
            .elementClickable(onClick = onClick)
            .onBecameVisible(action = onShow),
        contentAlignment = Alignment.TopStart
    ) {
        // The 38dp end padding keeps the text clear of the image at the right. zIndex 1 draws the
        // text above the image, which is declared later and would otherwise paint over it.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 10.dp, top = 12.dp, end = 38.dp)
                .zIndex(1f)
                .testTag("Common_Banner_Small_Name"),
            color = CC.text.inverse,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = Styles.labelSmall,
        )
        // With a null image, only the title is shown.
        if (image != null) {
            // fillMaxWidth makes BottomEnd line up with the card's right edge, not with the text.
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomEnd) {
                // The unbounded wrap lets the fixed 102x108dp size stand. The offset of 32dp right
                // and 36dp down leaves about 70dp of its width inside the clip.
                Image(
                    painter = image.toPainter(),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .wrapContentSize(Alignment.BottomEnd, unbounded = true)
                        .size(width = 102.dp, height = 108.dp)
                        .offset(
                            x = 32.dp,
                            y = 36.dp
                        )
                        .testTag("Common_Banner_Small_Image"),
                )
            }
        }
    }
}
