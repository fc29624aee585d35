/*
 * Two structure display modes, each paired with a string resource through id.
 */
package ru.zensabex.ui.views.showcase

import androidx.annotation.StringRes
import ru.zensabex.ui.R

enum class StructureTabs(@StringRes val id: Int) {
    IN_PERCENT(R.string.portfolio_analytics_structure_in_percent),
    SUM(R.string.portfolio_analytics_structure_sum);
}
