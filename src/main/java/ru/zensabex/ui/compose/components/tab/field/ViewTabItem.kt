/*
 * Pairs a tab item with the View used as its pager page.
 */
package ru.zensabex.ui.compose.components.tab.field

import android.view.View
import ru.zensabex.ui.compose.components.tab.TabsItem

data class ViewTabItem(
    val item: TabsItem<Any>,
    val view: View,
    val isVisible: Boolean = true,
) {
    val id = item.id
}
