/*
 * Two composables for a listing card: one draws the loaded card and the other draws its
 * placeholder. HorizontalBlockCard stacks a remote cropped image, with an optional chip and a
 * "new" indicator overlaid on it, above a title of up to three lines and a row holding cost and
 * location. Only the image reacts to clicks. HorizontalBlockCardSimmer shows a tinted static
 * drawable with a shimmer modifier in place of a card.
 */
package ru.zensabex.ui.compose.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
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

import ru.zensabex.ui.compose.components.indicators.NewIndicator
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.compose.utils.onBecameVisibleHalf
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun HorizontalBlockCard(
    title: String,
    image: String,
    cost: String? = null,
    location: String? = null,
    hasNewIndicator: Boolean = false,
    chipText: String? = null,
    chipColor: Color? = null,
    onShow: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The key is built from the title alone, so two cards with the same title, such as "Flat",
    // both get "card_Flat".
    val cardId = "card_$title"

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 16.dp)
            // Visibility tracking is attached only when an onShow callback is given
            .modifyNonNull(onShow) {
                // Here `it` is the non-null onShow callback, which is passed to the visibility
                // tracker together with cardId.
                onBecameVisibleHalf(cardId, it)
            }
    ) {
        Box {
            // Only the image carries elementClickable, so taps on the title or the cost and
            // location row do not call onClick. The clip rounds the corners by 16dp and the crop
            // fills the 200dp-high box.
            Image(
                modifier = Modifier
                    .testTag("Card_Image")
                    .height(200.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .elementClickable(
                        onClick = onClick
                    )
                    .align(Alignment.TopEnd),
                painter = ImageSource.Remote(image).toPainter(),
                contentDescription = "",
                contentScale = ContentScale.Crop,
            )

            // Children of the Box are drawn in order, so the chip lies over the image at the
            // default top-start corner, inset by 12dp. When chipColor is null, it falls back to
            // cc.background.primary.
            if (chipText != null) {
                Box(
                    Modifier
                        .padding(12.dp)
                ) {
                    EstateChips(
                        chipText,
                        chipColor ?: cc.background.primary
                    )
                }
            }

            if (hasNewIndicator) {
                // The indicator is drawn last and sits above both the image and the chip. Its
                // offset of +8dp on x and −8dp on y moves it past the top-end corner.
                NewIndicator(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 8.dp, y = (-8).dp),
                )
            }
        }

        // Titles longer than three lines are cut off with an ellipsis.
        Text(
            modifier = Modifier
                .testTag("Card_Title")
                .padding(top = 10.dp, bottom = 8.dp),
            text = title,
            style = Styles.titleParagraph,
            color = cc.text.primary,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )

        // Either item may be missing, and when both are null the row has no children.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            cost?.let {
                Text(
                    text = it,
                    style = Styles.labelSmall,
                    color = cc.text.primary,
                    maxLines = 1,
                )
            }

            // The weight gives location all the width that cost leaves free, so a long location is
            // cut to one line while cost keeps its natural width.
            location?.let {
                Text(
                    modifier = Modifier.weight(1f),
                    text = it,
                    style = Styles.labelSmall,
                    color = cc.text.secondary,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
fun HorizontalBlockCardSimmer() {
    // The placeholder is padded by 16dp on every side, while the card has no top padding, and its
    // drawable is tinted with cc.elements.secondary.
    Image(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .shimmerAlfa(),
        painter = painterResource(ru.zensabex.ui.R.drawable.ic_horizontal_block_card_shimmer),
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
        colorFilter = ColorFilter.tint(cc.elements.secondary)
    )
}
