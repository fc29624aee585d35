/*
 * Draws a fixed 248 by 136 dp clickable card with a title, an optional remote image at the right,
 * an optional logo and partner line at the bottom, and an optional badge, plus a static
 * placeholder for loading. The outer Box is left unclipped so the badge can overhang the corner,
 * while the inner Box clips everything else to rounded corners. In that inner Box the image lies
 * underneath and a Column with a gradient background lies on top, covering the image's left side.
 * Visibility reporting is attached only when onShow is non-null.
 */
package ru.zensabex.ui.compose.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.indicators.NewIndicator
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.dpToPx
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.compose.utils.onBecameVisibleHalf
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun DenseHorizontalCard(
    title: String,
    image: String? = null,
    logo: String? = null,
    partner: String? = null,
    hasNewIndicator: Boolean = false,
    onShow: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The visibility key is built from the title alone, so two cards with the same title produce
    // the same key.
    val key = "card_$title"
    // This Box has no clip, so the badge offset at the end can extend past the card's rounded
    // corner.
    Box(modifier = Modifier.testTag("Dense_Horizontal_Card")) {
        // Clip comes before background so that the fill takes the 16 dp rounded shape.
        Box(
            modifier = Modifier
                .height(136.dp)
                .width(248.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(CC.background.primary)
                .elementClickable(onClick = onClick)
                .modifyNonNull(onShow) { onBecameVisibleHalf(key, it) }
        ) {
            // The image is drawn before the Column so it stays beneath the text and gradient. It
            // is pushed 74 dp right from TopEnd, and the part beyond the card edge is clipped
            // away.
            image?.let {
                Image(
                    ImageSource.Remote(it).toPainter(),
                    contentDescription = "",
                    modifier = Modifier
                        .testTag("Card_Image")
                        .fillMaxHeight()
                        .align(Alignment.TopEnd)
                        .offset(x = 74.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            // The gradient is solid primary for the first 130 dp and then fades to transparent
            // across the rest of the width. The end padding of 101 dp leaves 248 - 16 - 101 = 131
            // dp for text, which keeps the text on the mostly opaque area.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(CC.background.primary, Color.Transparent),
                            startX = dpToPx(130.dp)
                        )
                    )
                    .padding(start = 16.dp, end = 101.dp, bottom = 16.dp, top = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Long titles are cut at three lines with an ellipsis.
                Text(
                    text = title,
                    modifier = Modifier.testTag("Card_Title"),
                    color = CC.text.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = Styles.cellsTitle,
                )
                // The weighted spacer pushes the logo and partner row to the bottom, and its 16 dp
                // minimum keeps a gap even when the title is tall.
                Spacer(
                    Modifier
                        .heightIn(min = 16.dp)
                        .weight(1f)
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,

                    ) {
                    // The 6 dp gap is added only together with the logo, so a partner without a
                    // logo starts flush left.
                    logo?.let {
                        Image(
                            ImageSource.Remote(it).toPainter(),
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .clip(RoundedCornerShape(24.dp)),
                        )
                        Space(6.dp)
                    }
                    partner?.let {
                        Text(
                            text = it,
                            color = CC.text.secondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = Styles.cellsSecondary,
                        )
                    }
                }
            }
        }
        // The badge is shifted 8 dp right and 8 dp up, so it sits partly outside the card's
        // bounds.
        if (hasNewIndicator)
            NewIndicator(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 8.dp, y = (-8).dp)
            )
    }
}

/**
 * Shows a tinted placeholder drawable at the card's 248 dp width, with its height taken from the
 * drawable's aspect ratio under FillWidth, and applies shimmerAlfa to it.
 */
@Composable
fun DenseHorizontalCardSimmer() {
    Image(
        painter = painterResource(R.drawable.ic_dense_horizontal_card_shimmer),
        contentDescription = null,
        modifier = Modifier
            .width(248.dp)
            .shimmerAlfa(),
        contentScale = ContentScale.FillWidth,
        colorFilter = ColorFilter.tint(CC.elements.secondary),
    )
}
