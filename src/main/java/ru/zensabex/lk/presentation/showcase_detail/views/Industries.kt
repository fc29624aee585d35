/*
 * Renders two sections of a value structure: a horizontally scrolling row of groups and a vertical
 * list of categories. Each group is drawn as a two-segment rounded bar chart with an optional
 * remote icon, its name and a formatted percent. Categories are shown as shortcut chart rows, each
 * passed the largest category percent as a reference. On every recomposition, Industries tells the
 * caller whether the row has reached its scroll end. When onShowIndustries is supplied, tapping a
 * group passes that group's items and name to it. Both composables emit nothing for an empty list.
 */
package ru.zensabex.lk.presentation.showcase_detail.views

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.GroupValueStructureItem
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.offer.view.BarChartRounded
import ru.zensabex.ui.compose.components.charts.ShortcutChartItem
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun Industries(
    groups: List<GroupValueStructureItem>,
    onShowIndustries: ((categories: List<ValueStructureItem>, group: String) -> Unit)? = null,
    onItemsScrolled: (scrolled: Boolean) -> Unit,
) {
    // With no groups, neither the title nor the scroll callback is produced, so onItemsScrolled is
    // never invoked.
    if (groups.isEmpty()) return
    Column {
        Text(
            text = stringResource(R.string.structure_industry),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .testTag("industries_title"),
            style = Styles.titleParagraph,
            color = CC.text.primary,
        )
        Space(12.dp)
        val scrollState = rememberScrollState()
        // Integer ratio: non-zero only once the row is scrolled to its end
        val scrolled = remember(groups) {
            // derivedStateOf reads scrollState inside its block, so readers are invalidated only
            // when the computed ratio changes, not on every scroll pixel; the remember key
            // recreates it when the groups list changes.
            derivedStateOf {
                // maxValue is 0 when the row fits without scrolling, which avoids division by
                // zero; otherwise integer division gives e.g. 150/300 = 0 mid-way and 300/300 = 1
                // at the end.
                if (scrollState.maxValue == 0) 0
                else scrollState.value / scrollState.maxValue
            }
        }
        // Runs during composition, so the caller gets the flag on each recomposition of this
        // block, not only when it flips.
        onItemsScrolled(scrolled.value != 0)
        Row(
            modifier = Modifier
                .horizontalScroll(scrollState)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            groups.forEach { item ->
                val onClick = remember(item) {
                    if (onShowIndustries != null) {
                        { onShowIndustries(item.items, item.name) }
                    } else {
                        null
                    }
                }
                IndustryItem(
                    name = item.name,
                    image = item.image,
                    percent = item.percent,
                    onClick = onClick,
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
    onClick: (() -> Unit)?,
) {
    // Clipping comes before elementClickable, so the clickable area's drawing is bounded by the
    // rounded corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .elementClickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // Percent is treated as a 0–100 value: for example, 35.0 yields a primary segment of
            // 35 and a white segment of 65.
            BarChartRounded(
                data = listOf(
                    CC.elements.primary to percent.toFloat(),
                    CC.static.white to (100 - percent).toFloat(),
                ),
                width = 6.dp,
                size = DpSize(106.dp, 53.dp),
            )
            // The icon is drawn only when an image URL exists, overlaid at the bottom centre of
            // the 106×53 chart box.
            image?.let {
                Image(
                    painter = ImageSource.Remote(it).toPainter(),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(24.dp)
                        .align(Alignment.BottomCenter),
                )
            }
        }
        Space(8.dp)
        Text(
            modifier = Modifier.testTag("industry_item_title"),
            text = name,
            style = Styles.bodySmall,
            color = CC.text.primary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(
            modifier = Modifier.testTag("industry_item_percent"),
            text = AlfaFormatter.percent(percent),
            style = Styles.labelXSmallNumeric,
            color = CC.text.secondary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
fun Categories(data: List<ValueStructureItem>) {
    if (data.isEmpty()) return
    // The largest category percent becomes the shared scale that every row is drawn against.
    val maxPercent = remember {
        data.maxByOrNull { it.percent }?.percent ?: 1.0
    }
    Column {
        Text(
            text = stringResource(R.string.structure_categories_lbl),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .testTag("categories_title"),
            style = Styles.titleBody,
            color = CC.text.primary,
        )
        Space(12.dp)
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Each row gets its own percent for the label and a drawable percent computed against
            // maxPercent for the bar.
            data.forEach { item ->
                ShortcutChartItem(
                    label = item.name,
                    percent = item.percent,
                    drawablePercent = item.getDrawablePercent(maxPercent),
                )
            }
        }
    }
}
