/*
 * Draws a compact card for use inside a Row: a remote image fades into the card colour, with a
 * title and an optional description overlaid on its lower part, an optional round logo and an
 * optional "new" badge on top. The outer Box stacks the clickable card body, the logo and the
 * badge in that order, so later children paint over earlier ones. A second composable draws a
 * tinted drawable with the shimmerAlfa modifier at half the available width.
 */
package ru.zensabex.ui.compose.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.compose.utils.onBecameVisibleHalf
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun RowScope.TinyVerticalCard(
    title: String,
    description: String? = null,
    image: String,
    logo: String? = null,
    hasNewIndicator: Boolean = false,
    background: Color = cc.background.surface,
    onShow: (() -> Unit)? = null,
    onClick: () -> Unit,
) {

    // weight(1f, false) lets sibling cards share the row width by weight, but without fill the
    // card may be narrower than its share. The visibility tracker is attached only when onShow is
    // non-null, and its key comes from the title, so two cards with equal titles produce equal
    // keys.
    Box(
        modifier = Modifier
            .weight(1f, false)
            .modifyNonNull(onShow) { onBecameVisibleHalf("card_$title", it) }
    ) {
        // Clipping comes before background and elementClickable so both the fill and the touch
        // area follow the 16dp rounded corners. fillMaxHeight stretches the body to the outer
        // Box's maximum height.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(background)
                .elementClickable { onClick() }
                .fillMaxHeight()
        ) {
            // FillHeight scales the picture to the 128dp height while keeping its aspect ratio, so
            // the width it ends up with depends on the source image.
            Image(
                modifier = Modifier
                    .testTag("Card_Image")
                    .height(128.dp)
                    .fillMaxWidth(),
                painter = ImageSource.Remote(image).toPainter(),
                contentDescription = "",
                contentScale = ContentScale.FillHeight,
            )
            // startY is in pixels while the box height is in dp, and endY defaults to the bottom
            // edge. At density 3 the box is 384px tall, so it stays transparent down to 180px and
            // then blends into the card colour by 384px.
            Box(
                modifier = Modifier
                    .height(128.dp)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(Color.Transparent, background),
                            startY = 180f,
                        )
                    ),
            )
            // A top padding of 104dp starts the text 24dp above the image's 128dp bottom edge,
            // over the faded area.
            Column(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 104.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier.testTag("Card_Title"),
                    text = title,
                    style = Styles.titleParagraph,
                    color = cc.text.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                if (description != null) {
                    Text(
                        modifier = Modifier
                            .testTag("Card_Description")
                            .padding(top = 4.dp),
                        text = description,
                        style = Styles.labelSmall,
                        color = cc.text.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                }
            }
        }
        // Box aligns the logo at top-start by default and draws it over the image, inset by 14dp.
        // A 32dp corner radius on a 32dp square gives a circle.
        if (logo != null) {
            Image(
                modifier = Modifier
                    .padding(14.dp)
                    .size(32.dp)
                    .clip(RoundedCornerShape(32.dp)),
                painter = ImageSource.Remote(logo).toPainter(),
                contentDescription = "",
            )
        }
        // The offset moves the badge 8dp right and 8dp up, past the card's corner. The outer Box
        // has no clip, so it does not cut the badge off.
        if (hasNewIndicator) {
            NewIndicator(modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(8.dp, (-8).dp))
        }
    }


}

@Composable
fun TinyVerticalCardSimmer() {

    // fillMaxWidth(0.5f) fixes the width at half the space. FillWidth then scales the drawable to
    // that width, and the tint recolours it with the secondary element colour.
    Image(
        painter = painterResource(R.drawable.ic_tiny_vertical_card_shimmer),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth(0.5f)
            .fillMaxWidth()
            .shimmerAlfa(),
        colorFilter = ColorFilter.tint(cc.elements.secondary),
        contentScale = ContentScale.FillWidth,
    )

}
