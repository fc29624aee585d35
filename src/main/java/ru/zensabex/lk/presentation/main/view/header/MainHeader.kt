/*
 * Draws the top header of a main screen with Jetpack Compose, where a blank title replaces the
 * whole header with one shimmer placeholder. Otherwise a row shows a clickable title with a
 * leading icon and chevron, an optional status pill and a bell icon, and a count above zero puts a
 * counter badge over the pill or the bell. Each click goes straight to a lambda from the caller,
 * and the header keeps no state of its own. The preview stacks four headers: loading, no counts,
 * small counts and a long title.
 */
package ru.zensabex.lk.presentation.main.view.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.indicators.CounterIndicator
import ru.zensabex.ui.compose.components.indicators.CounterIndicatorStyle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.compose.views.ShimmerItem

@Composable
@Preview
fun MainHeaderPreview() {
    Column(
        modifier = Modifier.background(CC.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The plain 100 dp box is empty space above the samples, so the first header is not drawn
        // at the top edge.
        Box(Modifier.size(100.dp))
        Box(Modifier.border(1.dp, Color.Cyan)) {
            // The empty title makes this sample render the shimmer instead of the row.
            MainHeader("", 0, false, 0, {}, {}, {})
        }
        Box(Modifier.border(1.dp, Color.Cyan)) {
            MainHeader("Some title", 0, true, 0, {}, {}, {})
        }
        Box(Modifier.border(1.dp, Color.Cyan)) {
            MainHeader("Some title with count", 4, true, 4, {}, {}, {})
        }
        Box(Modifier.border(1.dp, Color.Cyan)) {
            // The long title checks that the text is cut with an ellipsis rather than pushing out
            // the pill and the bell, and 123 is passed to both counters.
            MainHeader(
                "Some long, very long, very very very very very very very long titlr",
                123,
                true,
                123,
                {}, {}, {})
        }
    }
}

@Composable
internal fun MainHeader(
    title: String,
    notificationsCount: Int,
    hasAlfaWealthPremium: Boolean,
    offersAlfaWealthCount: Int,
    onTitleClick: () -> Unit,
    onNotificationClick: () -> Unit,
    onAlfaWealthClick: () -> Unit
) {
    // isBlank also treats a whitespace-only title such as "  " as loading, and in that case the
    // counts and the premium flag are ignored.
    if (title.isBlank()) {
        MainHeaderShimmer()
    } else {
        Row(
            modifier = Modifier
                .background(CC.background.primary)
                .padding(start = 16.dp, end = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // PersonRow takes weight 1f, so the Row measures the pill and the bell first and gives
            // the title only the width that is left.
            PersonRow(title, onTitleClick)

            // When the flag is false the pill is not composed at all, so offersAlfaWealthCount has
            // no effect.
            if (hasAlfaWealthPremium) AlfaWealthField(offersAlfaWealthCount, onAlfaWealthClick)

            NotificationIcon(notificationsCount, onNotificationClick)
        }
    }
}

@Composable
private fun RowScope.PersonRow(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .weight(1f)
            .wrapContentHeight()
            .padding(top = 8.dp, bottom = 16.dp, start = 0.dp, end = 16.dp)
            .clearClickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter = painterResource(id = ru.zensabex.lk.R.drawable.ic_ticker_zensabex_24),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape),
        )

        Space(8.dp)

        // weight(1f, fill = false) lets the text shrink to its own width, so the chevron sits
        // right after a short title, but it is capped at the remaining space, so a long title is
        // cut with an ellipsis instead of pushing the chevron out.
        Text(
            modifier = Modifier
                .weight(1f, fill = false)
                .testTag("Main_Header_PersonRow"),
            text = title,
            color = CC.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Styles.titleBody
        )

        Image(
            painter = painterResource(id = ru.zensabex.lk.R.drawable.ic_chevron_right_16),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(CC.elements.secondary)
        )
    }
}

@Composable
private fun AlfaWealthField(offersAlfaWealthCount: Int, onClick: () -> Unit) {
    Box(modifier = Modifier) {
        // Modifier order matters here. The outer 6 dp padding leaves a margin outside the clip and
        // background for the badge to overlap, clicking is added after the clip so the clickable
        // area takes the rounded shape, and the inner padding lies inside the coloured area.
        Text(
            modifier = Modifier
                .padding(6.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(CC.background.accent)
                .elementClickable(onClick = onClick)
                .padding(start = 10.dp, end = 12.dp, top = 5.dp, bottom = 6.dp),
            text = LL.alfa_wealth_status_text,
            color = CC.text.inverse,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Styles.labelSmall
        )
        // A count of zero or below draws no badge.
        if (offersAlfaWealthCount > 0) {
            CounterIndicator(
                modifier = Modifier.align(Alignment.TopEnd),
                count = offersAlfaWealthCount,
                CounterIndicatorStyle.Accent,
                true,
                false
            )
        }
    }
}


@Composable
private fun NotificationIcon(notificationsCount: Int, onClick: () -> Unit) {
    // The padding comes before size, so the box is 40 dp square with 8 dp of empty space below it,
    // giving 48 dp in total height.
    Box(
        modifier = Modifier
            .padding(bottom = 8.dp)
            .size(40.dp)
    ) {
        // Padding before size makes the image element 32 by 40 dp around a 24 dp icon. The
        // clickable is added after size, so it covers only the 24 dp icon.
        Image(
            modifier = Modifier
                .padding(vertical = 8.dp, horizontal = 4.dp)
                .size(24.dp)
                .align(Alignment.CenterEnd)
                .iconClickable(onClick = onClick),
            painter = painterResource(id = ru.zensabex.lk.R.drawable.ic_bell_24),
            contentDescription = null,
            colorFilter = ColorFilter.tint(CC.elements.primary),
        )
        // A count of zero or below draws no badge, and the badge aligns to the box's top end, over
        // the bell's upper corner.
        if (notificationsCount > 0) {
            CounterIndicator(
                modifier = Modifier.align(Alignment.TopEnd),
                count = notificationsCount,
                CounterIndicatorStyle.Accent,
                true,
                false
            )
        }
    }
}

@Composable
fun MainHeaderShimmer() {
    // The placeholder spans the full width with 16 dp padding on each side and holds a single 100
    // by 18 dp shimmer bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(CC.background.primary)
            .padding(horizontal = 16.dp, vertical = 16.dp)
    ) {
        ShimmerItem(
            width = 100.dp,
            height = 18.dp
        )
    }
}
