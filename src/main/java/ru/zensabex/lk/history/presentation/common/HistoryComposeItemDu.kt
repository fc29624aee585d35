/*
 * Renders one contract operation as a clickable history cell. The left part shows the operation
 * icon, with a count of grouped sub-operations. The middle part shows a title and a subtitle. The
 * right part shows the amount, laid out and coloured according to the filter operation type. Each
 * part comes from its own private helper working on the same item, and getValue supplies the
 * formatted amount and its status to every right-side variant.
 */
package ru.zensabex.lk.history.presentation.common

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun ItemHistoryDu(item: PortfolioHistory.ContractOperation, onClick: (PortfolioHistory) -> Unit) {
    // LocalContext is read here, inside the composable, because getSubTitle needs a Context to
    // resolve string resources.
    Cell(
        left = getItemLeftPart(item),
        middle = getItemMiddlePart(item, LocalContext.current),
        right = getItemRightPart(item),
        onClick = { onClick.invoke(item) }
    )
}

/**
 * The count is the number of sub-operations only when the item is grouped; otherwise it is null.
 */
private fun getItemLeftPart(item: PortfolioHistory): Left = Left.Illustration(
    source = ImageSource.Res(HistoryIconHelper().getPngIcon(item)),
    count = if (item.hasGroupedOperation) item.subOperations.size else null
)

private fun getItemMiddlePart(item: PortfolioHistory.ContractOperation, context: Context) = Middle.MultilineTitle(
    title = getTitle(item),
    subtitle = getSubTitle(item, context)
)

/**
 * Branches are checked in order and the first match wins, so an AM_OPERATION item with a gain but
 * no yieldValue drops to the plain Right.Value.
 */
private fun getItemRightPart(item: PortfolioHistory.ContractOperation): Right {
    // Only pending items get the clock icon; for all others this is null.
    val statusIcon = R.drawable.ic_clock_16.takeIf { item.pending }
    val (value, status) = getValue(item)
    return when {
        item.filterOperationType == PortfolioProductFilterType.AM_OPERATION
                && item.gain != null
                && item.yieldValue != null ->
            Right.MultilineValueDynamics(
                value = value,
                amount = item.gain!!,
                percents = item.yieldValue!!.toDouble(),
                iconRes = statusIcon
            )
        item.filterOperationType == PortfolioProductFilterType.AM_CONVERSION
                && item.sourceValue != null ->
            Right.MultilineValue(
                value = value,
                valueStatus = status,
                subValue = AlfaFormatter.money(item.sourceValue!!),
                subStatus = CellRightStatus.Default,
                iconRes = statusIcon
            )
        // For withdrawals, the status name becomes the sub-value, coloured green when finished and
        // red when cancelled; in-process items show ic_time_16 instead of the pending clock.
        item.filterOperationType == PortfolioProductFilterType.AM_WITHDRAW
                && item.statusName != null ->
            Right.MultilineValue(
                value = value,
                valueStatus = status,
                subValue = item.statusName!!,
                subStatus = when {
                    item.isFinished -> CellRightStatus.Positive
                    item.isCancelled -> CellRightStatus.Negative
                    else -> CellRightStatus.Default
                },
                iconRes = R.drawable.ic_time_16.takeIf { item.isInProcess } ?: statusIcon
            )
        else -> Right.Value(value, status, statusIcon)
    }
}

/**
 * The asset name is preferred; when it is null or empty, the strategy name is used, or an empty
 * string if that is null too.
 */
private fun getTitle(item: PortfolioHistory.ContractOperation): String =
    when {
        !item.assetName.isNullOrEmpty() -> item.assetName!!
        else -> item.strategyName.orEmpty()
    }

private fun getSubTitle(item: PortfolioHistory.ContractOperation, context: Context): String {
    // Ordinary operations use their own type name; every other category uses the name of its
    // filter category.
    val operationName = if (item.filterOperationType == PortfolioProductFilterType.AM_OPERATION) {
        item.typeName
    } else {
        item.filterOperationTypeName
    }
    // The comma separator is added only when formatHistoryCount returns non-empty text; the
    // planned label is then appended with no separator.
    val count = formatHistoryCount(item.unitAmount, context).let {
        if (it.isNotEmpty()) ", $it" else ""
    }
    val planned = if (item.indicative) context.getString(R.string.history_planned_lbl) else ""
    return "$operationName$count$planned"
}

private fun getValue(item: PortfolioHistory.ContractOperation): Pair<String, CellRightStatus> {
    // Items without a value show empty text with the default status.
    if (item.value == null) return "" to CellRightStatus.Default

    // Income-like categories give true. Ordinary operations give true only for type "REPO". All
    // others give null, which is passed as showSign.
    val greenCondition = when(item.filterOperationType) {
        PortfolioProductFilterType.AM_OPERATION -> item.type == "REPO"
        PortfolioProductFilterType.AM_INPUT -> true
        PortfolioProductFilterType.AM_OUTPUT -> true
        PortfolioProductFilterType.AM_COUPONPAY -> true
        PortfolioProductFilterType.AM_DIVIDENDPAY -> true
        PortfolioProductFilterType.AM_CONVERSION -> true
        PortfolioProductFilterType.AM_AMORTIZATION -> true
        else -> null
    }

    val value = AlfaFormatter.moneyTricky(money = item.value!!, showSign = greenCondition)
    val valueStatus = when {
        // Zero counts as positive here, while a negative amount stays default even in a green
        // category: for example, AM_OUTPUT with -100 gives Default.
        greenCondition == true -> if (item.value!!.amount >= 0.0) {
            CellRightStatus.Positive
        } else {
            CellRightStatus.Default
        }
        else -> CellRightStatus.Default
    }
    return value to valueStatus
}
