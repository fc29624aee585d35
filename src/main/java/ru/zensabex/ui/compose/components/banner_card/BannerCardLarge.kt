/*
 * Renders a fixed-height clickable banner with a title and description on the left and an optional
 * image on the right, over an accent background with a glow in the given color. The row's modifier
 * chain clips to rounded corners before the background and glow are drawn, so the glow and any
 * image overflow are cut at the card edges. Clicks go to onClick, and onShow is handed to
 * onBecameVisible.
 */
package ru.zensabex.ui.compose.components.banner_card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.onBecameVisible
import ru.zensabex.ui.compose.views.LineLimitedTexts

@Composable
fun BannerCardLarge(
    title: String,
    description: String,
    source: ImageSource?,
    color: Color,
    onShow: () -> Unit,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .height(109.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.accent)
            .bannerCardImageShining(color = color)
            .elementClickable(onClick = onClick)
            .onBecameVisible(action = onShow),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1 gives the texts whatever width the image box leaves, or the whole row when
        // there is no image.
        LineLimitedTexts(
            modifier = Modifier
                .weight(1f, fill = true)
                .padding(12.dp),
            title = title,
            text = description,
            titleStyle = Styles.cellsTitle,
            titleColor = CC.text.inverse,
            textStyle = Styles.cellsComment,
            textColor = CC.text.inverse,
            maxLines = 4,
            titleMaxLines = 3,
            space = 4.dp,
        )
        if (source != null) {
            // The box reserves a fixed slot at the row's end and aligns its child to the
            // bottom-end corner.
            Box(modifier = Modifier.size(105.dp, 114.dp), contentAlignment = Alignment.BottomEnd) {
                // With unbounded = true, the 153x162 dp image is measured larger than its box and
                // anchored at the top-left, so the overflow spills right and down and is trimmed
                // by the row's clip.
                Image(
                    painter = source.toPainter(),
                    modifier = Modifier
                        .wrapContentSize(unbounded = true, align = Alignment.TopStart)
                        .size(153.dp, 162.dp),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}
