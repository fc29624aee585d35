/*
 * Holds the position details toolbar's title, subtitle and tab list. By default three tabs are
 * shown (info, indicators, purchases) and info is active.
 */
package ru.zensabex.lk.position.presentation.position_du_details

import ru.zensabex.lk.position.presentation.common.PositionDetailsTab

data class PositionDuDetailsToolbarState(
    val title: String,
    val subtitle: String,
    val activeTab: PositionDetailsTab = PositionDetailsTab.INFO,
    val tabs: List<PositionDetailsTab> = listOf(
        PositionDetailsTab.INFO,
        PositionDetailsTab.INDICATORS,
        PositionDetailsTab.PURCHASES
    )
)
