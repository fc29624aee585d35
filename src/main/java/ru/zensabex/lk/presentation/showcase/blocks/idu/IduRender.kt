/*
 * Draws one showcase block as a rounded, tappable card: a grey diagonal gradient, an optional
 * remote image anchored to the right edge, and a column with the offer title, short description
 * and a one-line button label. The caller passes untyped data that must be an IduOffer. A tap
 * anywhere on the card reports IduBlockAction.OnClick through the action callback, and the button
 * label has no handler of its own. The card's height comes from the intrinsic height of its
 * children, and the image stretches to fill it.
 */
package ru.zensabex.lk.presentation.showcase.blocks.idu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.coil.EndCropTransformation
import ru.zensabex.ui.compose.views.LineLimitedTexts

class IduRender : Render {
    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // A non-IduOffer argument makes require throw IllegalArgumentException during composition;
        // after the check, data is smart-cast, so offer is typed as IduOffer.
        require(data is IduOffer)
        val offer = data

        // The padding comes before clip, so the 16dp outer margins stay outside the tappable,
        // painted area. Clip comes before clearClickable and background, so both are confined to
        // the 16dp rounded shape. IntrinsicSize.Max bounds the height, so the fillMaxSize image
        // matches the text column instead of expanding the card.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .clearClickable(onClick = { action(IduBlockAction.OnClick) })
                .background(Brush.linearGradient(listOf(Color(0xFFF2F2F5), Color(0xFFC7C7C9))))
                .height(IntrinsicSize.Max),
            contentAlignment = Alignment.TopStart,
        ) {
            // A blank or whitespace-only URL skips the image, which leaves the plain gradient and
            // no node tagged Image_IDU.
            if (offer.previewImageUrl.isNotBlank()) Image(
                painter = ImageSource.Remote(offer.previewImageUrl).toPainter(EndCropTransformation()),
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("Image_IDU"),
                contentDescription = null,
                alignment = Alignment.CenterEnd,
                contentScale = ContentScale.FillHeight,
            )

            // The extra 90dp of end padding narrows the text so it stays clear of the image
            // aligned to CenterEnd.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .padding(end = 90.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LineLimitedTexts(
                    title = offer.name,
                    titleStyle = Styles.titleBody,
                    titleColor = CC.text.primary,
                    text = offer.shortDescription,
                    textStyle = Styles.bodySecondary,
                    textColor = CC.text.primary,
                    space = 4.dp,
                )
                Space(16.dp)
                // The label is limited to a single line and ellipsized when too long.
                Text(
                    text = offer.previewButtonName,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(CC.background.accent)
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                        .testTag("More_IDU"),
                    color = CC.static.white,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Styles.labelLarge,
                )
            }
        }

    }
}
