/*
 * Renders a tappable card 188dp tall with a title, an optional description and remote image and
 * logo, and, in one layout, partner text. It also renders a drawable placeholder for loading
 * states. HorizontalCard builds the padded, clipped and clickable container as a
 * BoxWithConstraints, so the private layout functions can read maxWidth. It hands the content to
 * HorizontalCardRight or HorizontalCardMiddle according to imageAlignment. The background colour
 * passes down to both layouts so their gradients fade into the card's own fill.
 * HorizontalCardSimmer picks a placeholder drawable for the same two alignments.
 */
package ru.zensabex.ui.compose.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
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
import ru.zensabex.ui.compose.components.cards.HorizontalCardImageAlignment.MIDDLE
import ru.zensabex.ui.compose.components.cards.HorizontalCardImageAlignment.RIGHT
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
@Suppress("CyclomaticComplexMethod")
fun HorizontalCard(
    title: String,
    description: String? = null,
    image: String? = null,
    logo: String? = null,
    partner: String? = null,
    hasNewIndicator: Boolean = false,
    imageAlignment: HorizontalCardImageAlignment = HorizontalCardImageAlignment.RIGHT,
    background: Color = CC.background.surface,
    onShow: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The key is built from the title alone, so two cards titled "Sale" both get the key
    // "card_Sale".
    val key = "card_$title"
    // The outer Box holds the card and the indicator as siblings. The indicator comes second, so
    // it draws on top, and it sits outside the card's clip, so it is not cut by the rounded
    // corners.
    Box {
        // Padding comes before clip and background, so the 16dp side margins stay unfilled and
        // only the inner area is rounded and painted. onShow goes to modifyNonNull, whose lambda
        // forwards it together with the card key to onBecameVisibleHalf.
        BoxWithConstraints(
            modifier = Modifier
                .height(188.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(shape = RoundedCornerShape(16.dp))
                .background(color = background)
                .elementClickable(onClick = onClick)
                .modifyNonNull(onShow) { onBecameVisibleHalf(key, it) },
            content = {
                when (imageAlignment) {
                    // partner is passed only to this layout; the middle layout never shows it.
                    RIGHT -> HorizontalCardRight(
                        title = title,
                        description = description,
                        image = image,
                        logo = logo,
                        partner = partner,
                        background = background,
                    )

                    MIDDLE -> HorizontalCardMiddle(
                        title = title,
                        description = description,
                        image = image,
                        logo = logo,
                        background = background,
                    )
                }
            },
        )
        // The outer Box spans the full width, while the card's right edge is 16dp in. Aligning
        // TopEnd and shifting by -8dp puts the indicator's right edge 8dp past the card and its
        // top 8dp above it.
        if (hasNewIndicator) {
            NewIndicator(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-8).dp, y = (-8).dp),
            )
        }
    }
}

/**
 * The image is pinned to the top right and scaled to the full 188dp height, keeping its aspect
 * ratio. The text column stops two fifths of the width from the right. With maxWidth 328dp, the
 * end padding is 131.2dp, so text runs up to about 196.8dp.
 */
@Composable
private fun BoxWithConstraintsScope.HorizontalCardRight(
    title: String,
    description: String?,
    image: String?,
    logo: String?,
    partner: String?,
    background: Color,
) {
    if (image != null) {
        Image(
            painter = ImageSource.Remote(image).toPainter(),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .testTag("Card_Image")
                .fillMaxHeight(),
            contentScale = ContentScale.FillHeight,
        )
        // This overlay comes after the image, so it covers the image's left part. The colour is
        // solid up to half the width and turns transparent 64dp later; at 328dp that is from 164dp
        // to 228dp. Brush positions are in pixels, hence dpToPx.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(background, Color.Transparent),
                        startX = maxWidth.div(2).dpToPx(),
                        endX = (maxWidth.div(2) + 64.dp).dpToPx(),
                    ),
                ),
        )
    }
    Column(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 16.dp,
            end = (maxWidth / 5) * 2,
            bottom = 16.dp,
        ),
    ) {
        Text(
            text = title,
            modifier = Modifier.testTag("Card_Title"),
            color = CC.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = Styles.cellsTitle,
        )
        if (description != null) {
            Space(4.dp)
            Text(
                text = description,
                modifier = Modifier.testTag("Card_Description"),
                color = CC.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = Styles.cellsSecondary,
            )
        }
        // The weighted spacer takes the height left in the bounded 188dp column, which pushes the
        // logo/partner row to the bottom. It keeps at least 16dp between that row and the text.
        Spacer(Modifier.heightIn(min = 16.dp).weight(1f))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The 6dp gap is added only with a logo, so partner text without a logo starts flush
            // at the left padding.
            if (logo != null) {
                Image(
                    painter = ImageSource.Remote(logo).toPainter(),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp)
                        .clip(shape = RoundedCornerShape(24.dp)),
                )
                Space(6.dp)
            }
            if (partner != null) {
                Text(
                    text = partner,
                    color = CC.text.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Styles.cellsSecondary,
                )
            }
        }
    }
}

/**
 * The image spans the width, cropped and anchored to the bottom. The logo sits top-left, and the
 * text column sits bottom-left over a vertical gradient, so the text stays readable over the
 * picture.
 */
@Composable
private fun BoxWithConstraintsScope.HorizontalCardMiddle(
    title: String,
    description: String?,
    image: String?,
    logo: String?,
    background: Color,
) {
    if (image != null) {
        Image(
            painter = ImageSource.Remote(image).toPainter(),
            contentDescription = "",
            modifier = Modifier
                .testTag("Card_Image")
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            contentScale = ContentScale.Crop,
        )
    }
    // The logo is drawn after the image, so it appears on top. Padding precedes size, so the 24dp
    // circle is inset by 16dp from the corner.
    if (logo != null) {
        Image(
            painter = ImageSource.Remote(logo).toPainter(),
            contentDescription = "",
            modifier = Modifier
                .padding(16.dp)
                .size(24.dp)
                .clip(shape = RoundedCornerShape(24.dp))
                .align(Alignment.TopStart),
        )
    }
    // The background is applied before the padding, so the gradient also covers the padded area.
    // The gradient goes from transparent at the column's top to solid at 180 pixels, not dp, and
    // stays solid below that. The 32dp top padding leaves room for the fade above the title.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Color.Transparent, background),
                    endY = 180f,
                ),
            )
            .padding(
                start = 16.dp,
                top = 32.dp,
                end = 16.dp,
                bottom = 16.dp,
            )
            .align(Alignment.BottomStart),
    ) {
        Text(
            text = title,
            modifier = Modifier.testTag("Card_Title"),
            color = CC.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = Styles.cellsTitle,
        )
        // Here the 4dp gap comes from top padding on the text instead of a Space.
        if (description != null) {
            Text(
                text = description,
                modifier = Modifier
                    .testTag("Card_Description")
                    .padding(top = 4.dp),
                color = CC.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = Styles.cellsSecondary,
            )
        }
    }
}

/**
 * The placeholder uses the same 16dp side padding as the card, so it lines up in a list. Its
 * height comes from the drawable's aspect ratio at full width, not from the card's fixed 188dp,
 * and it is tinted with the secondary element colour.
 */
@Composable
fun HorizontalCardSimmer(
    alignment: HorizontalCardImageAlignment = RIGHT,
) {
    // This when is an expression over the enum, so it must cover every value; a new alignment will
    // not compile until it gets a drawable here.
    val drawableId = when (alignment) {
        RIGHT -> R.drawable.ic_horizontal_card_right_shimmer
        MIDDLE -> R.drawable.ic_horizontal_card_middle_shimmer
    }
    Image(
        painter = painterResource(id = drawableId),
        contentDescription = null,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .shimmerAlfa(),
        contentScale = ContentScale.FillWidth,
        colorFilter = ColorFilter.tint(CC.elements.secondary),
    )
}
