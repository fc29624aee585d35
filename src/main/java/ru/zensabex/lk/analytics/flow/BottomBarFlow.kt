/*
 * Sends one click event for the selected bottom bar tab; NEWS is reported as interesting.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.ui.compose.components.bars.NavigationState

class BottomBarFlow(
    private val transport: AnalyticsTransport
) {

    fun onBottomMenuSelected(state: NavigationState?) {
        // Only five states map to an id; a null state or any other value returns without sending
        // anything.
        val analyticsId = when (state) {
            NavigationState.MAIN -> "af_bottombar_main_click"
            NavigationState.SHOWCASE -> "af_bottombar_showcase_click"
            NavigationState.NEWS -> "af_bottombar_interesting_click"
            NavigationState.SUPPORT -> "af_bottombar_support_click"
            NavigationState.HISTORY -> "af_bottombar_history_click"
            else -> null
        } ?: return
        transport.send(analyticsId)
    }
}
