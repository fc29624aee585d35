/*
 * Draws a DfaShowcaseBlockState as a rounded card: title, subtitle, an optional horizontally
 * scrolling row of items that ends with a watch-all tile, and a full-width purple button, with a
 * remote image laid over the top-right corner. Content is the only entry point; it checks the data
 * type and passes the action callback down to every clickable part, which sends OnButtonClick,
 * OnItemClick with the tapped item, or OnAllClicked with the info link. The item row sizes itself
 * to its tallest card, so every card and the watch-all tile share one height.
 */
package ru.zensabex.lk.presentation.showcase.blocks.dfa_showcase

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.R
import ru.zensabex.lk.dfa.domain.model.DfaShowcaseInfo
import ru.zensabex.lk.dfa.domain.model.DfaShowcaseShort
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.ui.compose.components.indicators.SmallDynamicIndicator
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.compose.utils.throttled

/**
 * Фиолетовый цвет.
 */
private val purple = Color(0xFF8765E5)

class DfaShowcaseRender : Render {

    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // Throws IllegalArgumentException for any other data type; after this check data is
        // smart-cast, so its fields can be read directly.
        require(data is DfaShowcaseBlockState)
        // The Box stacks its children, so Image125, declared after the Column, is drawn on top of
        // the card.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // The outer padding leaves 16dp around the card except at the top, then clip and
            // background shape the card, and the inner vertical padding applies inside it.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(CC.background.surface)
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 100dp end padding on the title and subtitle leaves room toward the end,
                // where the top-right image sits.
                Text(
                    modifier = Modifier.padding(start = 16.dp, end = 100.dp),
                    text = data.title,
                    color = CC.text.primary,
                    style = Styles.titleBody,
                )
                Space(4.dp)
                Text(
                    modifier = Modifier.padding(start = 16.dp, end = 100.dp),
                    text = data.subtitle,
                    color = CC.text.primary,
                    style = Styles.bodySecondary,
                )
                // When the list is empty, both the row and its 16dp top spacing are left out.
                if (data.dfa.list.isNotEmpty()) {
                    Space(16.dp)
                    DfaShowcaseShortsList(info = data.dfa, action = action)
                }
                Space(16.dp)
                PurpleButton(
                    modifier = Modifier
                        .testTag("Component_Button_BaseButton")
                        .padding(horizontal = 16.dp),
                    text = data.buttonText,
                    onClick = { action(DfaShowcaseBlockAction.OnButtonClick) },
                )
            }

            Image125(data.image)
        }
    }

    @Composable
    private fun BoxScope.Image125(image: String) {
        // Nothing is drawn for an empty string.
        if (image.length > 0) {
            // The negative y offset lifts the image 16dp above the Box top, so it sticks out above
            // the card, which has no outer top padding; FillBounds stretches the picture to fill
            // the 125dp square.
            val iconModifier = Modifier
                .offset(y = -16.dp)
                .padding(end = 16.dp)
                .size(125.dp)
                .align(Alignment.TopEnd)
            Image(
                painter = ImageSource.Remote(image).toPainter(),
                contentDescription = null,
                modifier = iconModifier,
                contentScale = ContentScale.FillBounds
            )
        }
    }

    @Composable
    private fun DfaShowcaseShortsList(
        info: DfaShowcaseInfo,
        action: (BlockAction) -> Unit,
    ) {
        // IntrinsicSize.Max makes the row as tall as its tallest child, and the cards and the
        // watch-all tile fill that height with fillMaxHeight. The start padding comes after
        // horizontalScroll, so it belongs to the scrolled content and scrolls away with the first
        // card.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .horizontalScroll(rememberScrollState())
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            info.list.forEach { dfaShowcaseShort ->
                DfaShowcaseShort(
                    dss = dfaShowcaseShort,
                    action = action,
                )
            }
            // spacedBy also puts 8dp before the trailing 16dp Space, so the last tile ends 24dp
            // from the end of the content.
            AllButton { action.invoke(DfaShowcaseBlockAction.OnAllClicked(info.link)) }
            Space(16.dp)
        }
    }

    @Composable
    private fun DfaShowcaseShort(
        dss: DfaShowcaseShort,
        action: (BlockAction) -> Unit,
    ) {
        // Fixed 200dp width: after 8dp padding on each side, 184dp remain, and when the 40dp icon
        // is present the weighted text column takes the other 144dp.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .width(200.dp)
                .roundCorners(16.dp)
                .elementClickable { action.invoke(DfaShowcaseBlockAction.OnItemClick(dss)) }
                .background(CC.background.primary)
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = dss.title,
                    color = CC.text.primary,
                    style = Styles.cellsTitle
                )
                Space(4.dp)
                // The indicator is shown only when profit is non-null, and always without an
                // amount.
                dss.profit?.let { SmallDynamicIndicator(amount = null, percents = it) }
            }
            // A blank icon string skips the image and leaves the whole width to the text column.
            if (dss.icon.isNotBlank()) {
                Image(
                    painter = ImageSource.Remote(dss.icon).toPainter(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }

    @Composable
    private fun PurpleButton(
        modifier: Modifier, text: String, onClick: () -> Unit
    ) {

        // contentColor is set to the same purple as the container, but the label sets its own
        // white color, so the text still shows; all five elevations are 0dp, so the button stays
        // flat in every state.
        Button(
            onClick = throttled(onClick),
            modifier = modifier
                .testTag(text)
                .fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = purple,
                contentColor = purple
            ),
            elevation = ButtonDefaults.elevatedButtonElevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp)
        ) {
            Text(
                modifier = Modifier.testTag("Component_Button_BaseButton"),
                text = text,
                color = CC.static.white,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Styles.labelLarge
            )
        }
    }

    @Composable
    private fun AllButton(onClick: () -> Unit) {
        // The localized label also serves as this tile's test tag.
        val title = stringResource(id = R.string.showcase_dfa_watch_all)

        // fillMaxHeight takes the row height fixed by IntrinsicSize.Max in DfaShowcaseShortsList,
        // so the tile matches the card height, while its width follows the label.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentWidth()
                .clip(RoundedCornerShape(16.dp))
                .elementClickable { onClick() }
                .background(CC.background.primary)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier.testTag(title),
                text = title,
                color = CC.text.primary,
                textAlign = TextAlign.Center,
                style = Styles.cellsTitle
            )
        }
    }
}
