/*
 * Immutable state for one chart detail entry: a title, an amount with its color, an optional icon,
 * an optional change given as money, percent or text, and two optional bottom lines.
 */
package ru.zensabex.lk.charts_common.presentation.details

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import ru.zensabex.core.domain.payment.Money

data class ChartInfoViewState(
    val title: String?,
    val titleAddition: String? = null,
    val arrow: Boolean? = null,
    val money: Money,
    val moneyColor: Color,
    @DrawableRes
    val iconRes: Int? = null,
    val dynamicMoney: Money? = null,
    val dynamicPercent: Double? = null,
    val dynamicText: String? = null,
    val bottomText1: String? = null,
    val bottomText2: String? = null
)
