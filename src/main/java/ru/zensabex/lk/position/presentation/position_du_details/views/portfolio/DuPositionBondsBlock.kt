/*
 * Builds and shows the detail rows for a bond or structural-note position in one chosen currency.
 * The composable exits early for other asset classes. Otherwise it asks a private builder for a
 * list of SimpleItem rows and draws each one as a Cell without a divider. The builder adds a row
 * only when that row's data is present. Rows always come out in the same fixed order, from
 * quotation down to amortization.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.portfolio

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.LL
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.domain.model.assets.MaturityDate
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.Hintable

@Composable
internal fun DuPositionBondsBlock(
    position: Position,
    currency: Currency,
    onIconClicked: (String?, Hintable.Target) -> Unit,
) {
    // Any other asset class renders nothing at all, so no cells are emitted for it.
    if (!position.assetClass.isBond && !position.assetClass.isStructuralNote) {
        return
    }
    // The context is passed into the builder so it can resolve string resources; the list is
    // rebuilt on every recomposition.
    val context = LocalContext.current
    for (item in position.getSecondaryElements(currency, context)) {
        Cell(
            middle = Middle.Title(
                title = item.leftText,
                iconRes = if (item.leftHint.isNullOrEmpty()) null else {
                    R.drawable.ic_circle_info_16
                },
            ),
            right = if (item.rightBottomText != null) {
                Right.MultilineValue(
                    value = item.rightTopText,
                    subValue = item.rightBottomText,
                )
            } else {
                Right.Value(
                    value = item.rightTopText,
                )
            },
            left = null,
            onMiddleIconClick = { onIconClicked(item.leftHint, it) },
            divider = false,
        )
    }
}

private fun Position.getSecondaryElements(currency: Currency, context: Context): List<SimpleItem> = buildList {
    // The properties are copied into local vals so the null checks below can smart-cast them.
    val percentCurrentPrice = percentCurrentPrice
    // The price is looked up for the requested currency. The quotation row needs the percent, this
    // price and the bond class, so structural notes never get it.
    val currentPrice = positionByCurrency[currency]?.currentPrice
    if (percentCurrentPrice != null
        && currentPrice != null
        && assetClass.isBond
    ) {
        add(
            SimpleItem(
                leftText = context.getString(R.string.position_details_quotation_label),
                rightTopText = AlfaFormatter.percent(percentCurrentPrice),
                rightBottomText = AlfaFormatter.money(currentPrice),
            )
        )
    }
    faceValue?.let {
        add(
            SimpleItem(
                leftText = context.getString(R.string.position_details_denomination_label),
                rightTopText = AlfaFormatter.money(it),
            )
        )
    }
    val maturityDate = maturityDate
    val daysToMaturity = daysToMaturity
    // This row depends on the MaturityDate object, not its date. A null date still adds the row,
    // using the non-terminated text and no day count.
    if (maturityDate != null) {
        add(
            SimpleItem(
                leftText = context.getString(R.string.position_details_maturity_date_label),
                rightTopText = maturityDate.formatDate(context),
                rightBottomText = if (daysToMaturity == null || maturityDate.date == null) {
                    null
                } else {
                    // The day count is used both to pick the plural form and as the format
                    // argument, so 5 fills the plural string for 5 days.
                    context.getRuQuantityString(Plural.Days, daysToMaturity, daysToMaturity)
                },
            )
        )
    }
    yearlyPercent?.let {
        add(
            SimpleItem(
                leftText = context.getString(R.string.position_details_yeald_label),
                rightTopText = AlfaFormatter.percent(it),
            )
        )
    }
    val couponValue = couponValue
    val couponAmount = couponAmount
    if (couponValue != null && couponAmount != null) {
        add(
            SimpleItem(
                leftText = context.getString(R.string.position_details_payment_rate),
                rightTopText = AlfaFormatter.percent(couponValue),
                rightBottomText = AlfaFormatter.money(couponAmount),
            )
        )
    }
    // A null name and an empty name both skip the coupon row.
    val couponType = couponTypeName.orEmpty()
    if (couponType.isNotEmpty()) {
        add(
            SimpleItem(
                leftText = context.getString(R.string.position_details_coupon),
                leftHint = LL.coupon_hint_text,
                rightTopText = couponType,
            )
        )
    }
    val couponPaymentFrequency = couponPaymentFrequency
    val couponPaymentDate: LocalDate? = couponPaymentDate
    // Both the yearly frequency and the next date are needed. The frequency fills the per-year
    // string, and the date is shown with the short-year pattern.
    if (couponPaymentFrequency != null && couponPaymentDate != null) {
        add(
            SimpleItem(
                leftText = context.getString(R.string.position_details_coupon_payment_date),
                rightTopText = context.getString(
                    R.string.position_details_per_year, couponPaymentFrequency
                ),
                rightBottomText = context.getString(
                    R.string.position_details_next_date,
                    AlfaFormatter.formatDate(couponPaymentDate, DatePattern.DEFAULT_SHORT_YEAR)
                )
            )
        )
    }
    amortization?.let {
        add(
            SimpleItem(
                leftText = context.getString(R.string.position_details_amortization),
                leftHint = LL.amortization_hint_text,
                rightTopText = context.getString(
                    if (it) {
                        R.string.yes
                    } else {
                        R.string.no
                    }
                ),
            )
        )
    }
}

/**
 * Without a date, the maturity is shown as the non-terminated text instead of a formatted date.
 */
private fun MaturityDate.formatDate(context: Context): String {
    return date?.let { AlfaFormatter.formatDate(it) }
        ?: context.getString(R.string.non_terminated)
}
