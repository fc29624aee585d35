/*
 * Renders the body of an offer's detail screen as a single column. It shows an optional title, the
 * advantages list, an optional highlighted card built from the offer's point, the consultants and
 * the description. Each section takes its data straight from the offer. The private Bubble card
 * draws nothing when its data is null.
 */
package ru.zensabex.lk.presentation.idu.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun IduDetailBodyView(
    offer: IduOffer,
) {
    // The column is drawn 16dp higher, so its rounded top corners overlap the content placed above
    // it. The top padding then moves the first child back below the curve.
    Column(
        modifier = Modifier
            .offset(y = -16.dp)
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(CC.background.primary)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When the title is null nothing is emitted, and the advantages list becomes the first
        // child.
        offer.descriptionTitle?.let { title ->
            ScreenTitle(title = title, textAlign = TextAlign.Start)
        }
        IduAdvantagesView(offer.advantages)
        // This spacer is always emitted, even when Bubble below draws nothing.
        Space(16.dp)
        Bubble(offer.point)
        OurTeamView(offer.consultants)
        HowItWorkView(offer.description)
    }
}

@Composable
private fun ColumnScope.Bubble(advantage: IduOffer.Advantage?) {
    // Returning here skips both the card and its 20dp trailing gap, so a null point leaves no
    // empty space.
    if (advantage == null) return

    // The padding comes before clip and background, so the card is inset 16dp from both screen
    // edges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface),
        contentAlignment = Alignment.TopStart
    ) {
        // End padding leaves room for the image aligned to the end
        Column(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 90.dp,
                bottom = 16.dp,
            )
        ) {
            Text(
                text = advantage.title,
                color = CC.text.primary,
                style = Styles.titleBody,
            )
            Space(8.dp)
            Text(
                text = advantage.text,
                color = CC.text.primary,
                style = Styles.bodySecondary,
            )
        }
        // The image is 90dp wide, matching the text column's 90dp end padding, so the text never
        // runs under the image.
        Image(
            painter = ImageSource.Remote(advantage.imageUrl ?: "").toPainter(),
            contentDescription = null,
            modifier = Modifier
                .width(90.dp)
                .height(144.dp)
                .align(Alignment.CenterEnd),
            contentScale = ContentScale.FillWidth,
        )
    }
    // This gap separates the card from the consultants section.
    Space(20.dp)
}
