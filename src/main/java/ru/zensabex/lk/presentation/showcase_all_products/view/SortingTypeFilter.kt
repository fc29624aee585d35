/*
 * Draws a 50dp full-width bar for the product showcase with two tappable groups. On the left, the
 * current sort name and its icon call onSortingClick; on the right, a filters label and a filter
 * icon call onFilterClick. Everything shown is read from the ShowcaseFilter passed in, so the bar
 * keeps no state and changes only when the caller passes a new filter. FilterButton, private to
 * this file, lays the active-filter count over the filter icon.
 */
package ru.zensabex.lk.presentation.showcase_all_products.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.utils.getIcon
import ru.zensabex.lk.presentation.utils.getSortingName
import ru.zensabex.ui.compose.components.indicators.CounterIndicator
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * Taps are only forwarded to the callbacks; this function never changes the filter's sorting or
 * counts.
 */
@Composable
fun SortingTypeFilter(
    filter: ShowcaseFilter,
    onSortingClick: () -> Unit,
    onFilterClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(CC.background.primary),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.elementClickable(onClick = { onSortingClick() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // getSortingName looks up sortingType among sortingItems and returns a string resource
            // id, which stringResource turns into the label.
            Text(
                text = stringResource(
                    getSortingName(filter.sorting.sortingItems, filter.sorting.sortingType)
                ),
                modifier = Modifier
                    .testTag("Sort_By")
                    .background(CC.background.primary)
                    .padding(start = 20.dp),
                color = CC.text.primary,
                textAlign = TextAlign.Start,
                style = Styles.cellsLabel
            )
            // The padding sits inside the 24dp size, so the image is drawn in an 18x22dp area
            // (24-6 wide, 24-2 tall).
            Image(
                painter = painterResource(id = filter.sorting.sortingType.getIcon()),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .padding(start = 6.dp, top = 2.dp),
                colorFilter = ColorFilter.tint(CC.elements.primary)
            )
        }
        // The weighted spacer takes all leftover width and pushes the filter group to the right
        // edge of the bar.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.elementClickable(onClick = { onFilterClick() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.filters),
                modifier = Modifier
                    .testTag("Filter")
                    .background(CC.background.primary),
                color = CC.text.primary,
                textAlign = TextAlign.Start,
                style = Styles.cellsLabel
            )
            // The caller's size and padding come first in FilterButton's modifier chain, ahead of
            // its own size(24.dp).
            FilterButton(
                modifier = Modifier
                    .size(24.dp)
                    .padding(start = 8.dp, top = 4.dp),
                icon = R.drawable.ic_filter,
                counter = filter.activeFilterCount
            )
        }
        // This trailing 20dp gap matches the 20dp start padding on the sort label, so both groups
        // are inset equally from the edges.
        Space(size = 20.dp)
    }
}

/**
 * Shows an icon with an optional count badge. counter defaults to 0, which hides the badge.
 */
@Composable
private fun FilterButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    counter: Int = 0
) {
    Box(
        modifier = modifier.size(24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = CC.elements.primary
        )
        // Negative counts also pass this check and are shown.
        if (counter != 0) { // Показываем счётчик только если counter != 0
            // The badge is anchored TopEnd and then shifted 8dp right and 8dp up. It sits over the
            // icon's top-right corner and partly outside the 24dp box. absoluteOffset ignores
            // layout direction, so the badge moves right even in right-to-left layouts.
            CounterIndicator(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .absoluteOffset(x = 8.dp, y = -8.dp),
                count = counter
            )
        }
    }
}
