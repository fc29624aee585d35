/*
 * Draws a titled, horizontally scrolling row of IPO cards and reports every click and visibility
 * event through one BlockAction callback. IpoBlockView puts an optional about card first, then one
 * card per entry of state.ipoList. It turns each card's click and onBecameVisible events into
 * IpoBlockAction values that carry a position and a title. IpoAboutCard and IpoCard share the same
 * 214 by 244 dp rounded frame and layer an image, a translucent black gradient and text. The
 * private colors at the end supply the gradient stops.
 */
package ru.zensabex.lk.presentation.showcase.blocks.ipo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import ru.zensabex.ipo.domain.model.IpoAboutInfo
import ru.zensabex.ipo.domain.model.IpoPreview
import ru.zensabex.ipo.presentation.common.IpoDelayCounter
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeDark
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.linearGradientBrush
import ru.zensabex.ui.compose.utils.onBecameVisible

/**
 * The title sits outside ThemeDark, so only the card row is wrapped by it; the column adds no
 * modifier of its own.
 */
@Composable
fun IpoBlockView(state: IpoBlockState, onClick: (BlockAction) -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BodyTitle(text = state.title, textAlign = TextAlign.Start)
        ThemeDark {
            // The row keeps its scroll offset in rememberScrollState across recompositions, and
            // spacedBy puts 12 dp between every child, including the Space spacers at both ends.
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Space(4.dp)
                // When ipoAbout is null no about card is drawn, but list positions still start at
                // 2. For example, the first list item (index 0) then reports position 2 and
                // nothing reports position 1.
                state.ipoAbout?.let { ipoAbout ->
                    IpoAboutCard(
                        info = ipoAbout,
                        onClick = { onClick(IpoBlockAction.ShowAboutIpo(title = ipoAbout.previewTitle)) },
                        onShowed = { onClick(IpoBlockAction.OnIpoShowed(position = 1, title = ipoAbout.previewTitle)) },
                    )
                }
                // Position 1 belongs to the about card, list items follow it
                state.ipoList.forEachIndexed { index, info ->
                    IpoCard(
                        preview = info,
                        onClick = { onClick(IpoBlockAction.OnIpoClicked(id = info.id, title = info.name.orEmpty())) },
                        onShowed = { onClick(IpoBlockAction.OnIpoShowed(position = index + 2, title = info.name.orEmpty())) },
                    )
                }
                Space(4.dp)
            }
        }
    }
}

/**
 * The card is clipped to 24 dp corners before the visibility hook, background and click handling
 * are applied, so the surface fill is drawn inside the rounded shape.
 */
@Composable
private fun IpoAboutCard(
    info: IpoAboutInfo,
    onClick: () -> Unit,
    onShowed: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(width = 214.dp, height = 244.dp)
            .clip(RoundedCornerShape(24.dp))
            .onBecameVisible(action = onShowed)
            .background(CC.background.surface)
            .elementClickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The preview image has a fixed 160 dp size at the top start instead of filling the 214 by
        // 244 card, so the surface color shows around it.
        Image(
            modifier = Modifier
                .size(160.dp),
            painter = rememberAsyncImagePainter(info.previewImage),
            contentDescription = "",
            alignment = Alignment.TopStart,
            contentScale = ContentScale.Crop,
        )
        // The overlay fills the card, runs from transparent through colorBlack35 to black, and is
        // drawn at 0.6 alpha so the bottom edge behind the title darkens the most.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            colorBlack100,
                            colorBlack35,
                            Color.Black,
                        )
                    ),
                    shape = RoundedCornerShape(16.dp),
                    alpha = 0.6f,
                )
        )
        // The title is anchored to the bottom center and truncated with an ellipsis after four
        // lines.
        Text(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            text = info.previewTitle,
            color = CC.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style = Styles.titleScreen,
        )
    }
}

/**
 * Unlike IpoAboutCard, the visibility hook here is applied before the clip. The background uses
 * the item's own gradient when present; otherwise a two-stop gradient of the same surface color
 * gives a flat fill, so a Brush is always passed.
 */
@Composable
private fun IpoCard(
    preview: IpoPreview,
    onClick: () -> Unit,
    onShowed: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(width = 214.dp, height = 244.dp)
            .onBecameVisible(action = onShowed)
            .clip(RoundedCornerShape(24.dp))
            .background(
                brush = preview.backgroundGradient?.linearGradientBrush()
                    ?: Brush.linearGradient(listOf(CC.background.surface, CC.background.surface)),
            )
            .elementClickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The cover image and its overlay appear only when an image URL exists; matchParentSize
        // lets them fill the card without changing its measured size.
        preview.mobilePreviewImageUrl?.let {
            Image(
                modifier = Modifier
                    .matchParentSize(),
                painter = rememberAsyncImagePainter(preview.mobilePreviewImageUrl),
                contentDescription = "",
                alignment = Alignment.TopEnd,
                contentScale = ContentScale.Crop,
            )
            // This overlay fades from colorBlack11 at the top to black at the bottom so the text
            // stacked there stays readable over the image.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                colorBlack11,
                                Color.Black,
                            )
                        ),
                        shape = RoundedCornerShape(16.dp),
                    )
            )
        }
        // The issuer icon is always drawn, even without a cover image, as a 64 dp circle inset 16
        // dp from the top start. It is declared after the cover, so it is drawn on top of it.
        Image(
            modifier = Modifier
                .padding(16.dp)
                .size(64.dp)
                .clip(CircleShape),
            painter = rememberAsyncImagePainter(preview.issuerIconUrl),
            contentDescription = "",
            contentScale = ContentScale.Crop,
        )
        // Arrangement.Bottom stacks name, description and countdown upward from the bottom padding
        // edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null name becomes an empty string, so this text is still laid out.
            Text(
                text = preview.name.orEmpty(),
                color = CC.text.primary,
                style = Styles.cellsTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
            )
            // The description and its 4 dp top gap are skipped when description is null.
            preview.description?.let {
                Text(
                    modifier = Modifier
                        .padding(top = 4.dp),
                    text = it,
                    color = CC.text.secondary,
                    style = Styles.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
            // The countdown is shown only when untilExpire is present.
            preview.untilExpire?.let {
                IpoDelayCounter(
                    untilExpire = it,
                    textStyle = Styles.labelXSmall,
                )
            }
        }
    }
}

private val colorBlack35 = Color(0x59000000)
/**
 * colorBlack100 has a zero alpha byte, so it is fully transparent and the about overlay starts
 * clear at the top.
 */
private val colorBlack100 = Color(0x00000000)
private val colorBlack11 = Color(0x1C000000)
