/*
 * Draws a card describing a structure: industry groups as a horizontally scrolling row of gauge
 * cards, then a short list of issuers. StructureView draws only for the Show state. It sends the
 * industry groups to Industries and at most three issuers to Issuers, and passes taps back to the
 * caller through the two callbacks. Each section returns early when its list is empty, so an empty
 * section leaves no title. IndustryItem draws a two-segment BarChartRounded from the group's
 * percent and an optional remote icon, with the name and formatted percent below.
 */
package ru.zensabex.lk.presentation.offer.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.GroupValueStructureItem
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.AppTheme
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun StructureView(
    state: StructureViewState,
    onShowIssuers: (List<ValueStructureItem>) -> Unit,
    onShowIndustries: (List<ValueStructureItem>, String) -> Unit
) {
    // Only Show produces output, so Loading and any other state render nothing at all.
    if (state != StructureViewState.Loading) {
        if (state is StructureViewState.Show) {
            Card(
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = AppTheme.cc.background.surface),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                elevation = CardDefaults.cardElevation(0.dp)
            ) {
                Column(
                    modifier = Modifier.padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Industries(state.industries, onShowIndustries)
                    // Only the first three issuers are shown, as name/percent pairs. With five
                    // issuers, three rows are drawn, hasMore is true, and the link's callback
                    // receives all five, including the three already shown.
                    Issuers(
                        data = state.issuers.take(3).map { it.name to it.percent },
                        hasMore = state.issuers.count() > 3,
                        onShowAll = { onShowIssuers(state.issuers) }
                    )
                }
            }
        }
    }
}

@Composable
private fun Issuers(
    data: List<Pair<String, Double>>,
    hasMore: Boolean,
    onShowAll: () -> Unit
) {
    // An empty list skips the title too. StructureView passes at most three items, so this happens
    // only when the issuer list is empty.
    if (data.isEmpty()) {
        return
    }
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.structure_issuer),
            color = AppTheme.cc.text.primary,
            style = Styles.titleParagraph
        )
        Space(12.dp)
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // StructureItemView takes the percent first and the name second, the reverse of the
            // pair order.
            data.forEach { (name, percent) ->
                StructureItemView(percent, name)
            }
        }
        // The link to the full list appears only when items were cut off above.
        if (hasMore) {
            Space(12.dp)
            Text(
                text = stringResource(R.string.all_issuers),
                modifier = Modifier.elementClickable(onClick = onShowAll),
                color = AppTheme.cc.text.secondary,
                style = Styles.bodySecondary
            )
        }
    }
}

@Composable
private fun Industries(
    groups: List<GroupValueStructureItem>,
    onShowIndustries: (List<ValueStructureItem>, String) -> Unit
) {
    // When there are no groups, nothing is drawn, not even the section title.
    if (groups.isEmpty()) {
        return
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title carries its own horizontal padding because the Row below puts its padding
        // inside the scroll.
        Text(
            text = stringResource(R.string.structure_industry),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppTheme.cc.text.primary,
            style = Styles.titleParagraph
        )
        Space(12.dp)
        // Padding comes after horizontalScroll, so it is part of the scrolled content. The first
        // and last cards start inset by 16dp, yet cards can scroll to the screen edges.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each card's tap sends that group's own items and name.
            groups.forEach { item ->
                IndustryItem(
                    name = item.name,
                    image = item.image,
                    percent = item.percent,
                    onClick = {
                        onShowIndustries(item.items, item.name)
                    }
                )
            }
        }
    }
}

@Composable
private fun IndustryItem(
    name: String,
    image: String?,
    percent: Double,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.cc.background.primary),
        elevation = CardDefaults.cardElevation(0.dp)
    ) {
        // The click modifier comes before the padding, so the padded area also responds to taps.
        Column(
            modifier = Modifier
                .elementClickable(onClick = onClick)
                .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Box stacks the icon over the chart, pinned to the bottom centre of the 106x53dp
            // area.
            Box(contentAlignment = Alignment.TopStart) {
                // Percent is treated as a share of 1, and the remainder is drawn in white. For
                // example, 0.25 gives segments of 0.25 and 0.75.
                BarChartRounded(
                    data = listOf(
                        AppTheme.cc.elements.primary to percent.toFloat(),
                        AppTheme.cc.static.white to (1 - percent).toFloat()
                    ),
                    width = 6.dp,
                    size = DpSize(106.dp, 53.dp)
                )
                // Without an image URL, only the chart is drawn.
                if (image != null) {
                    Image(
                        painter = ImageSource.Remote(image).toPainter(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.BottomCenter)
                    )
                }
            }
            Space(8.dp)
            Text(
                text = name,
                color = AppTheme.cc.text.primary,
                style = Styles.bodySmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The same raw percent that sizes the chart is passed to AlfaFormatter.percent for
            // display.
            Text(
                text = AlfaFormatter.percent(percent),
                color = AppTheme.cc.text.secondary,
                style = Styles.labelXSmallNumeric,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
