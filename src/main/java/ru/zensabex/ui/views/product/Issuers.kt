/*
 * Draws a rounded card that lists issuers with their percentages, and draws nothing when the list
 * is empty. A title row shows an "all" link only when hasMore is true, and tapping it calls
 * onShowAll. Each row's bar is scaled against the largest percent in the list. A row is tappable
 * only when the news map holds a NewsId under that item's id, and tapping passes that NewsId to
 * onIssuerClick.
 */
package ru.zensabex.ui.views.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.charts.ShortcutChartItem
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.onBecameVisible

@Composable
fun Issuers(
    issuers: List<ValueStructureItem>,
    news: Map<String, NewsId>,
    hasMore: Boolean,
    onShowAll: () -> Unit,
    onIssuerClick: (NewsId) -> Unit,
    onBecameVisible: () -> Unit = {},
) {
    // With an empty list no card is composed, so onBecameVisible can never fire either.
    if (issuers.isNotEmpty()) {
        // Modifier order matters here: the outer paddings space the card from its neighbours, clip
        // and background then shape the filled surface, and the final vertical padding insets the
        // content inside that surface.
        Column(
            modifier = Modifier
                .onBecameVisible { onBecameVisible() }
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(CC.background.surface)
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the title the width the link leaves over, so a long title is
                // cut with an ellipsis instead of pushing the "all" link out of the row.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .testTag("Issuers_Title"),
                    text = stringResource(R.string.structure_issuer),
                    color = CC.text.primary,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = Styles.titleBody,
                )
                if (hasMore) {
                    Text(
                        modifier = Modifier
                            .padding(top = 1.dp)
                            .clickable(onClick = onShowAll)
                            .testTag("Issuers_All"),
                        text = stringResource(R.string.all_),
                        color = CC.text.secondary,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = Styles.bodyPrimary,
                    )
                }
            }

            // The largest percent is the reference each bar is scaled against. For percents 40, 25
            // and 10, maxPercent is 40 and every item receives 40 in getDrawablePercent.
            val largest = issuers.maxByOrNull { item -> item.percent }
            val maxPercent = largest?.percent ?: 1.0

            issuers.forEach { item ->
                val source = ImageSource.remoteOrPlaceholder(item.image, R.drawable.ic_placeholder)
                // onClick stays null when news has no entry for item.id. remember, keyed on the
                // callback and the id, keeps the same click lambda across recompositions until
                // either key changes.
                ShortcutChartItem(
                    label = item.name,
                    percent = item.percent,
                    drawablePercent = item.getDrawablePercent(maxPercent),
                    ticker = source,
                    onClick = news[item.id]?.let { id -> remember(onIssuerClick, id) { { onIssuerClick(id) } } },
                )
            }
        }
    }
}
