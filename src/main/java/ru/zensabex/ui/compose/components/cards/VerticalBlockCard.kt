/*
 * Draws a 192dp-wide card with a rounded, cropped remote image on top and a title of up to three
 * lines below it, plus an optional one-line description. A chip and a "new" indicator can be laid
 * over the image. When onShow is given, the column is hooked to visibility tracking under a key
 * built from the title. A second composable draws a tinted drawable of the same width with the
 * shimmerAlfa modifier applied.
 */
package ru.zensabex.ui.compose.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import ru.zensabex.ui.compose.utils.AppTheme
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.compose.utils.onBecameVisibleHalf
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun VerticalBlockCard(
    title: String,
    image: String,
    description: String? = null,
    hasNewIndicator: Boolean = false,
    chipText: String? = null,
    chipColor: Color? = null,
    onShow: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    // The key depends only on the title, so "Flat" gives "card_Flat", and two cards with the same
    // title produce the same key.
    val trackingKey = "card_$title"
    // onShow reaches modifyNonNull, whose lambda passes it as it, together with the key, to
    // onBecameVisibleHalf.
    Column(
        modifier = Modifier
            .width(192.dp)
            .modifyNonNull(onShow) { onBecameVisibleHalf(trackingKey, it) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            // Only the image handles clicks, not the title or the description; clip comes before
            // elementClickable, so the click indication is clipped to the 16dp rounded corners.
            Image(
                painter = ImageSource.Remote(image).toPainter(),
                contentDescription = "",
                modifier = Modifier
                    .testTag("Card_Image")
                    .height(128.dp)
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            16.dp
                        )
                    )
                    .elementClickable(onClick = onClick)
                    .align(Alignment.TopEnd),
                contentScale = ContentScale.Crop
            )
            // A Box aligns children to the top start by default, so the chip sits in the image's
            // top-left corner, inset by 8dp.
            if (chipText != null) {
                Box(
                    modifier = Modifier.padding(8.dp)
                ) {
                    // With chipColor null, the chip falls back to the theme's primary background
                    // color.
                    EstateChips(chipText, chipColor ?: AppTheme.cc.background.primary)
                }
            }
            // The indicator is aligned to the top end, then shifted 8dp right and 8dp up, so it
            // extends past the image's corner.
            if (hasNewIndicator) {
                NewIndicator(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 8.dp, y = (-8).dp)
                )
            }
        }
        Text(
            modifier = Modifier
                .testTag("Card_Title")
                .padding(top = 16.dp),
            text = title,
            color = AppTheme.cc.text.primary,
            style = Styles.cellsTitle,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )

        // No overflow is set here, so a long description is clipped at one line instead of ending
        // in an ellipsis.
        if (description != null) Text(
            modifier = Modifier
                .testTag("Card_Description")
                .padding(top = 4.dp),
            text = description,
            color = AppTheme.cc.text.secondary,
            style = Styles.cellsSecondary,
            maxLines = 1,
        )
    }
}

@Composable
fun VerticalBlockCardSimmer() {
    // width comes before fillMaxWidth, so fillMaxWidth fills only the 192dp constraint and the
    // placeholder matches the card's width.
    Image(
        painter = painterResource(id = R.drawable.ic_vertical_block_card_shimmer),
        contentDescription = null,
        modifier = Modifier
            .width(192.dp)
            .fillMaxWidth()
            .shimmerAlfa(),
        contentScale = ContentScale.FillWidth,
        colorFilter = ColorFilter.tint(AppTheme.cc.elements.secondary),
    )
}
