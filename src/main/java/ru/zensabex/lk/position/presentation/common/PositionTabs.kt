/*
 * Renders the tab bar for position details. PositionTabs turns each PositionDetailsTab into a
 * TabsItem whose id is the enum value and whose title is a localized string. It then passes the
 * active tab and the click callback unchanged to TabBar.
 */
package ru.zensabex.lk.position.presentation.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.position.R
import ru.zensabex.ui.compose.components.tab.TabBar
import ru.zensabex.ui.compose.components.tab.TabsItem

@Composable
fun PositionTabs(
    tabs: List<PositionDetailsTab>,
    activeTab: PositionDetailsTab,
    onTabClicked: (tab: PositionDetailsTab) -> Unit,
) {
    TabBar(
        items = tabs.toItems(),
        activeTab = activeTab,
        onTabClicked = onTabClicked,
    )
}

/**
 * Keeps the list order, so tabs appear in the order the caller gives. This must run inside
 * composition because the titles come from string resources.
 */
@Composable
private fun List<PositionDetailsTab>.toItems(): List<TabsItem<PositionDetailsTab>> {
    val tabs = this
    return tabs.map {
        TabsItem(
            id = it,
            displayText = getDisplayText(it)
        )
    }
}

/**
 * Определяет заголовок вкладки
 *
 * @param tab Вкладка деталей позиции
 */
@Composable
private fun getDisplayText(tab: PositionDetailsTab): String {
    return when (tab) {
        PositionDetailsTab.INFO -> stringResource(R.string.position_details_portfolio_title)
        PositionDetailsTab.PURCHASES -> stringResource(R.string.position_details_purchases_title)
        // Both indicator tabs use the same title, so they look the same in the bar, but their enum
        // ids still tell them apart.
        PositionDetailsTab.STRUCTURAL_NOTE_INDICATORS -> stringResource(R.string.position_details_indicators_title)
        PositionDetailsTab.INDICATORS -> stringResource(R.string.position_details_indicators_title)
    }
}
