/*
 * Draws the dark-themed header of an IPO detail screen. A background layer fills the header, with
 * the IPO's text on the left and an optional round issuer icon on the right. The background is
 * either the remote preview image under a black vertical gradient, or, without an image, the IPO's
 * own gradient or a flat primary background fill. All data comes from the single IpoInfo passed
 * in, and each null field simply leaves its element out.
 */
package ru.zensabex.ipo.presentation.detail.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import ru.zensabex.ipo.domain.model.IpoInfo
import ru.zensabex.ipo.presentation.common.IpoDelayCounter
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeDark
import ru.zensabex.ui.compose.utils.linearGradientBrush

@Composable
fun RenderIpoDetailHeader(
    ipo: IpoInfo,
) {
    ThemeDark {
        // The background children use matchParentSize, so they do not affect this Box's size. The
        // Row alone sets the header's height, and the background stretches to match it.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Copying the property into a local val lets the null check smart-cast it to a
            // non-null String for ImageSource.Remote.
            val mobilePreviewImageUrl = ipo.mobilePreviewImageUrl
            if (mobilePreviewImageUrl != null) {
                // FillWidth scales the preview to the header's width and keeps its aspect ratio.
                Image(
                    modifier = Modifier
                        .matchParentSize()
                        .align(Alignment.BottomCenter),
                    painter = ImageSource.Remote(mobilePreviewImageUrl).toPainter(),
                    contentDescription = "",
                    contentScale = ContentScale.FillWidth
                )
                // Darkening overlay over the preview image
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color(0x1C000000),
                                    Color(0xFF000000)
                                )
                            )
                        )
                )
            } else {
                // Repeating one color in a linear gradient gives a flat fill. This lets both
                // fallbacks go through the same background(brush) call.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            brush = ipo.backgroundGradient?.linearGradientBrush() ?: Brush.linearGradient(
                                colors = listOf(
                                    CC.background.primary,
                                    CC.background.primary
                                )
                            )
                        )
                )
            }
            // The 100dp top padding leaves an empty band above the title where only the background
            // shows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 100.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weighted children are measured after unweighted ones, so the icon gets its 104dp
                // (72dp plus 16dp padding each side) first. With fill = false the text column may
                // be narrower than the rest, but it never pushes the icon out.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null name becomes an empty Text, which still takes up one line of height.
                    Text(
                        text = ipo.name ?: "",
                        color = CC.text.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                        style = Styles.titleScreen
                    )
                    // The 16dp bottom gap before the counter exists only when a description is
                    // present.
                    ipo.description?.let { description ->
                        Text(
                            modifier = Modifier.padding(top = 4.dp, bottom = 16.dp),
                            text = description,
                            color = CC.text.secondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = Styles.bodySecondary
                        )
                    }
                    // The countdown shows only when untilExpire is set.
                    ipo.untilExpire?.let { untilExpire ->
                        IpoDelayCounter(untilExpire, Styles.labelSmall)
                    }
                    // Together with the column's 16dp padding, this leaves 40dp below the last
                    // text element.
                    Space(24.dp)
                }
                // Crop fills the whole 72dp circle, trimming whatever lies outside it.
                ipo.issuerIconUrl?.let { imgUrl ->
                    Image(
                        modifier = Modifier
                            .padding(16.dp)
                            .size(72.dp)
                            .clip(CircleShape),
                        painter = rememberAsyncImagePainter(imgUrl),
                        contentDescription = "",
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}
