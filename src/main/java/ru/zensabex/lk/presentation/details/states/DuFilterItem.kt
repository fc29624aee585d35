/*
 * Lists two filter items, each paired with an Android string resource id.
 */
package ru.zensabex.lk.presentation.details.states

import androidx.annotation.StringRes
import ru.zensabex.lk.R

enum class DuFilterItem(@StringRes val res: Int) {
    STRUCTURE(R.string.procutc_details_details_du_filter_item1),
    DuPositions(R.string.procutc_details_details_du_filter_item2)
}
