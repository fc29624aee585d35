/*
 * Holds the title and active tab for the fund details tabs.
 */
package ru.zensabex.lk.position.presentation.position_fund_details

import ru.zensabex.lk.position.presentation.common.PositionDetailsTab

data class PositionFundTabsViewState(
    val title: String,
    val activeTab: PositionDetailsTab
) {
    /**
     * Not a constructor property, so equals() and copy() ignore it.
     */
    val tabs = listOf(PositionDetailsTab.INFO, PositionDetailsTab.PURCHASES)
}
