/*
 * Turns a nullable banner background color into a drawable resource id chosen by its numeric id.
 */
package ru.zensabex.ui.common_feature

import ru.zensabex.core.domain.value_object.BannerBgColor
import ru.zensabex.ui.R

/**
 * Ids 2 to 13 pick the drawable with the same number; a null receiver or id, or any other id,
 * falls back to the first background.
 */
fun BannerBgColor?.getBannerBgResId(): Int = when (this?.id) {
    2 -> R.drawable.ic_proposal_bg_2
    3 -> R.drawable.ic_proposal_bg_3
    4 -> R.drawable.ic_proposal_bg_4
    5 -> R.drawable.ic_proposal_bg_5
    6 -> R.drawable.ic_proposal_bg_6
    7 -> R.drawable.ic_proposal_bg_7
    8 -> R.drawable.ic_proposal_bg_8
    9 -> R.drawable.ic_proposal_bg_9
    10 -> R.drawable.ic_proposal_bg_10
    11 -> R.drawable.ic_proposal_bg_11
    12 -> R.drawable.ic_proposal_bg_12
    13 -> R.drawable.ic_proposal_bg_13
    else -> R.drawable.ic_proposal_bg_1
}
