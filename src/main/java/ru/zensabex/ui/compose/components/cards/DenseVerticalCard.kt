/*
 * Renders a 192dp-wide card: a remote cover image that fades into the card's background colour, a
 * title of up to three lines, an optional description, and optional logo and "new" badge overlays.
 * The outer Box stacks its children in declaration order, so the logo and badge are drawn on top
 * of the clipped, clickable Column. When onShow is given, it is tied to the outer Box through a
 * half-visibility modifier keyed by the title. DenseVerticalCardSimmer draws a tinted, shimmering
 * drawable of the same width as a placeholder.
 */
package ru.zensabex.ui.compose.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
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
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.compose.utils.onBecameVisibleHalf
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun DenseVerticalCard(
    title: String,
    description: String? = null,
    image: String,
    logo: String? = null,
    hasNewIndicator: Boolean = false,
    background: Color = CC.background.surface,
    onShow: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    // Visibility key used to report the card once half of it is shown
    val key = "card_$title"

    // The width is fixed, and the Column only fills this Box's height. modifyNonNull hands onShow
    // to the block as it. Two cards with the same title produce the same key.
    Box(modifier = Modifier
        .width(192.dp)
        .modifyNonNull(onShow) {
            this.onBecameVisibleHalf(key, it)
        }) {
        // The clip comes before background, so the fill is drawn inside the 16dp rounded corners.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(background)
                .elementClickable(onClick = onClick)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The gradient Box is declared after the Image and has the same 128dp size, so it is
            // drawn over the picture.
            Box {
                Image(
                    painter = ImageSource.Remote(image).toPainter(),
                    contentDescription = "",
                    modifier = Modifier
                        .testTag("Card_Image")
                        .height(128.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillHeight
                )
                // startY is in pixels and endY is left at its default, so the fade runs from 180px
                // down to the bottom. Above 180px the colour stays transparent. At density 2,
                // 128dp is 256px, so the lower 76px fade to background. At density 1, the box is
                // only 128px tall, so no fade shows.
                Box(
                    modifier = Modifier
                        .height(128.dp)
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(Color.Transparent, background),
                                startY = 180f
                            )
                        )
                )
            }
            // The bottom padding is applied first and the horizontal padding is added outside it,
            // giving 4dp below the title and 16dp on each side.
            Text(
                text = title,
                modifier = Modifier
                    .testTag("Card_Title")
                    .padding(bottom = 4.dp)
                    .padding(horizontal = 16.dp),
                color = CC.text.primary,
                style = Styles.titleParagraph,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            // Without a description no text is placed, but the 16dp Space below still ends the
            // column.
            description?.let {
                Text(
                    modifier = Modifier
                        .testTag("Card_Description")
                        .padding(horizontal = 16.dp),
                    text = it,
                    style = Styles.labelSmall,
                    color = CC.text.primary,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Space(16.dp)
        }
        // The logo has no alignment, so it sits at the Box's top-start corner. Its 32dp corner
        // radius on a 32dp size makes it a circle, inset by 14dp.
        logo?.let {
            Image(
                painter = ImageSource.Remote(it).toPainter(),
                contentDescription = "",
                modifier = Modifier
                    .padding(14.dp)
                    .size(32.dp)
                    .clip(RoundedCornerShape(32.dp)),
            )
        }
        // The badge is pushed 8dp right and 8dp up from the top-end corner, outside the rounded
        // area. The outer Box is not clipped, so the badge stays visible.
        if (hasNewIndicator) {
            NewIndicator(modifier = Modifier.align(Alignment.TopEnd).offset(x = 8.dp, y = (-8).dp))
        }
    }
}

@Composable
fun DenseVerticalCardSimmer() {
    // The 192dp width matches the card's width, so the placeholder takes the same horizontal
    // space.
    Image(
        modifier = Modifier
            .width(192.dp)
            .shimmerAlfa(),
        painter = painterResource(R.drawable.ic_dense_vertical_card_shimmer),
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
        colorFilter = ColorFilter.tint(CC.elements.secondary)
    )
}
