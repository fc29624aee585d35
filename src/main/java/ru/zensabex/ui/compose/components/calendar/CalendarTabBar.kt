/*
 * Builds one year tab for each year from the first month's year through the last month's year, and
 * hands the active year and the click handler to TabBar.
 */
package ru.zensabex.ui.compose.components.calendar

import androidx.compose.runtime.Composable

import ru.zensabex.ui.compose.components.tab.TabBar
import ru.zensabex.ui.compose.components.tab.TabsItem

@Composable
internal fun CalendarTabBar(
    months: List<MonthData>,
    activeYear: Int,
    onYearClicked: (Int) -> Unit
) {
    val firstYear = months.first().year
    val lastYear = months.last().year
    // Every year in the range gets a tab, so months running from 2023 to 2025 give three tabs.
    val tabs = (firstYear..lastYear).map {
        TabsItem(it, it.toString())
    }
    TabBar(tabs, activeYear, onYearClicked)
}
