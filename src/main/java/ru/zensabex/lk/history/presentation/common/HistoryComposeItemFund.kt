/*
 * Builds one Compose list cell for a fund operation in the portfolio history. ItemHistoryFund gets
 * a left, middle and right part from private helpers and passes them to Cell with a divider. The
 * left part takes its icon from HistoryIconHelper, plus a badge count for grouped operations. The
 * middle part is a title and a subtitle. The right part shows the money value or the share count,
 * with an optional second line: a commission for purchases and repayments, or otherwise the
 * request status. The helpers read only the item and the Context.
 */
package ru.zensabex.lk.history.presentation.common

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import kotlin.math.abs

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType.CHANGE_DATA
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType.MF_PURCHASE
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType.MF_REPAYMENT
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType.MF_ZPIF_REVENUE
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.CellRightStatus.Default
import ru.zensabex.ui.compose.components.cells.CellRightStatus.Negative
import ru.zensabex.ui.compose.components.cells.CellRightStatus.Positive
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun ItemHistoryFund(
    item: PortfolioHistory.FundOperation,
    onClick: (PortfolioHistory) -> Unit
) {
    val leftPart = getItemLeftPart(item)
    val middlePart: Middle = getItemMiddlePart(item, LocalContext.current)
    val rightPart: Right = getItemRightPart(item, LocalContext.current)

    Cell(
        left = leftPart,
        middle = middlePart,
        right = rightPart,
        divider = true,
        onClick = { onClick(item) }
    )
}

private fun getItemLeftPart(
    item: PortfolioHistory,
) = Left.Illustration(
    source = ImageSource.Res(HistoryIconHelper().getPngIcon(item)),
    count = item.takeIf { it.hasGroupedOperation }?.subOperations?.size
)

private fun getItemMiddlePart(
    item: PortfolioHistory.FundOperation,
    context: Context
) = Middle.MultilineTitle(
    title = item.getTitle(),
    subtitle = item.getSubTitle(context)
)

private fun PortfolioHistory.FundOperation.getTitle() = when (filterOperationType) {
    // Only CHANGE_DATA uses the fixed LL.operation_name_change_date label. Every other type shows
    // fundMobileName. A null from either becomes "" through orEmpty.
    CHANGE_DATA -> LL.operation_name_change_date
    else -> fundMobileName
}.orEmpty()

private fun PortfolioHistory.FundOperation.getSubTitle(context: Context): String {
    val subTitle = filterOperationTypeName
    // The share count is only shown when the operation has a money value
    val value =
        formatHistoryCount(sharesQuantity, context)?.takeIf { this@getSubTitle.value != null }.orEmpty()
    // For example, a type name "Purchase" and a formatted count "5 pcs" give "Purchase, 5 pcs".
    // With no money value, only the type name remains.
    return if (value.isNotEmpty()) "$subTitle, $value" else subTitle
}

private fun getItemRightPart(
    item: PortfolioHistory.FundOperation,
    context: Context
): Right {
    val (currentValue, currentStatus) = item.getValue(context)
    val (subValue, subStatus, subIcon) = item.getSubValue(context)
    // A null second line, meaning no commission and no requestStatusName, picks the single-line
    // Right.Value layout.
    return if (subValue != null) {
        Right.MultilineValue(
            value = currentValue,
            valueStatus = currentStatus,
            subValue = subValue,
            subStatus = subStatus,
            iconRes = subIcon
        )
    } else {
        Right.Value(
            value = currentValue,
            valueStatus = currentStatus
        )
    }
}

private fun PortfolioHistory.FundOperation.getValue(context: Context): Pair<String, CellRightStatus> {
    return if (value == null) {
        // Operations without a money value show their share count instead, always with the Default
        // status.
        formatHistoryCount(sharesQuantity, context) to Default
    } else {
        val forceRed = when (filterOperationType) {
            MF_ZPIF_REVENUE -> true
            else -> null
        }
        val value = AlfaFormatter.moneyTricky(money = this.value, showSign = forceRed)
        // The value was checked non-null in the if above. Only MF_ZPIF_REVENUE amounts of zero or
        // more become Positive: a revenue of 0.0 is Positive, and -5.0 stays Default.
        val status = if (forceRed == true && this.value!!.amount >= 0.0) Positive else Default
        value to status
    }
}

private fun PortfolioHistory.FundOperation.getSubValue(context: Context): Triple<String?, CellRightStatus, Int?> {
    val commissionValue = when (filterOperationType) {
        MF_PURCHASE -> commissionString(updown, context)
        MF_REPAYMENT -> commissionString(discount, context)
        else -> null
    }
    // A commission, when present, replaces the request status line and carries no status color or
    // icon.
    commissionValue?.let {
        return Triple(first = it, second = Default, third = null)
    }

    val status =
        if (isCompleted) Positive else if (isRejected) Negative else Default
    val icon = if (isProcessing) R.drawable.ic_time_16 else null
    return Triple(first = requestStatusName, second = status, third = icon)
}

/**
 * Treats missing amounts and amounts under one hundredth in absolute value as no commission. For
 * example, 0.004 or -0.009 give null, while -0.5 is formatted into the commission string.
 */
private fun commissionString(commission: Money?, context: Context): String? {
    return if (commission != null && abs(commission.amount) >= 0.01) {
        context.getString(
            R.string.history_operation_commission,
            AlfaFormatter.money(commission)
        )
    } else {
        null
    }
}
