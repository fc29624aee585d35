/*
 * Shows a bottom sheet with the details of one purchase within a position. The sheet keeps a
 * position part and a currency, set through newInstance; when composed, Content turns them into a
 * Purchase of formatted strings and draws nothing if the part has no purchase date. PurchaseHeader
 * renders the date as a title with a close action. PurchaseContent lays out rows for price, cost
 * and count, current value, accrued interest and gain, and ends with a close button. Both the
 * header's close action and that button dismiss the sheet.
 */
package ru.zensabex.lk.position.presentation.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.position.domain.model.assets.PositionPart
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.upperFirst
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.domain.model.assets.DetailType
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right

internal class PurchaseBottomSheet : BaseBottomSheet() {

    companion object {

        /**
         * Both properties must be assigned before the sheet is composed, because Content reads
         * them; they are held through FragmentArgumentsDelegate properties rather than plain
         * fields.
         */
        fun newInstance(part: PositionPart, currency: Currency) = PurchaseBottomSheet().apply {
            this.part = part
            this.currency = currency
        }
    }

    var part by FragmentArgumentsDelegate<PositionPart>()

    var currency by FragmentArgumentsDelegate<Currency>()

    @Composable
    override fun Content() {
        // An early return leaves the sheet body empty when toPurchase yields null, which happens
        // only when the part has no purchase date.
        val purchase = part.toPurchase(currency) ?: return

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PurchaseHeader(purchase.date, ::dismiss)
            PurchaseContent(purchase) {
                dismiss()
            }
        }
    }
}

@Composable
private fun PositionPart.toPurchase(
    currency: Currency,
): Purchase? {
    val date = this.purchaseDate ?: return null
    // If the part has no ACI detail, both NKD values end up as empty strings rather than null,
    // because format() is applied to the null result of the safe call.
    val aciDetail = getDetail(DetailType.ACI)
    val purchaseNkd = aciDetail?.getPurchaseAmountByCurrency(currency).format()
    val currentNkd = aciDetail?.getCurrentAmountByCurrency(currency).format()
    // Coupons and dividends are shown only when they are positive
    val coupons = this.getDetail(DetailType.COUPON)?.getCurrentAmountByCurrency(currency)
        ?.takeIf { it.amount > 0.0 }.format()
    val dividends = this.getDetail(DetailType.DIVIDEND)?.getCurrentAmountByCurrency(currency)
        ?.takeIf { it.amount > 0.0 }.format()
    val gain = getGainByCurrency(currency)
    val byCurrency = byCurrency[currency]

    // Worked cases: a null gain gives an empty gain text and gainPositive true, since the amount
    // defaults to 0.0 and 0.0 >= 0.0, while a gain of -5.0 gives gainPositive false. Price and
    // total come from the byCurrency entry for this currency and are empty strings when that entry
    // is missing.
    return Purchase(
        date = date,
        price = byCurrency?.currentPrice.format(),
        count = stringResource(
            R.string.count_non_dot,
            AlfaFormatter.formatNumber(count),
        ),
        purchaseTotal = getValidPurchaseAmountByCurrency(currency).format(),
        currentTotal = getValidCurrentAmountByCurrency(currency).format(),
        purchaseNkd = purchaseNkd,
        currentNkd = currentNkd,
        gain = gain?.let { AlfaFormatter.moneyTricky(it, true) } ?: "",
        gainPositive = (gain?.amount ?: 0.0) >= 0.0,
        gainCoupons = coupons,
        gainDividends = dividends,
        total = byCurrency?.currentAmount.format(),
    )
}

/**
 * Turns null into an empty string instead of formatting it, so callers can chain it directly after
 * safe calls.
 */
private fun Money?.format(): String {
    return this?.let { AlfaFormatter.money(it) }.orEmpty()
}

@Composable
internal fun PurchaseHeader(date: LocalDate, dismiss: () -> Unit) {
    // Only a date equal to today's local date gets the R.string.now text with its first letter
    // raised to upper case. Every other date is formatted with the DAY_TEXT_MONTH_YEAR pattern.
    val title = if (date.isEqual(LocalDate.now())) {
        stringResource(R.string.now).upperFirst()
    } else {
        AlfaFormatter.formatDate(date, DatePattern.DAY_TEXT_MONTH_YEAR)
    }
    HeaderPrimary(
        title = title,
        onCloseClick = dismiss
    )
}

@Composable
internal fun PurchaseContent(
    purchase: Purchase,
    onClick: () -> Unit,
) {
    Column {
        // The price row is skipped for null or empty text. toPurchase produces empty text when the
        // currency has no byCurrency entry or no current price.
        if (!purchase.price.isNullOrEmpty()) {
            Cell(
                middle = Middle.Title(
                    title = stringResource(R.string.position_info_purchases_price),
                ),
                right = Right.Value(
                    value = purchase.price
                ),
                divider = true,
            )
        }
        Cell(
            middle = Middle.MultilineTitle(
                title = stringResource(R.string.position_info_purchases_total_cost),
                subtitle = stringResource(R.string.position_info_purchases_count),
            ),
            right = Right.MultilineValue(
                value = purchase.purchaseTotal,
                subValue = purchase.count,
            ),
            divider = true,
        )
        Cell(
            middle = Middle.Title(
                title = stringResource(R.string.position_info_purchases_current_total_value),
            ),
            right = Right.Value(
                value = purchase.currentTotal,
            ),
            divider = true,
        )
        // Both NKD strings must be non-empty for this row to appear, because it shows them
        // together as value and sub-value.
        if (!purchase.currentNkd.isNullOrEmpty() && !purchase.purchaseNkd.isNullOrEmpty()) {
            Cell(
                middle = Middle.MultilineTitle(
                    title = stringResource(R.string.position_info_purchases_current_nkd),
                    subtitle = stringResource(R.string.position_info_purchases_purchase_nkd),
                ),
                right = Right.MultilineValue(
                    value = purchase.currentNkd,
                    subValue = purchase.purchaseNkd,
                ),
                divider = true,
            )
        }
        // A gain of exactly zero is drawn with the Positive status, because gainPositive is
        // computed with >= 0.0.
        val status = if (purchase.gainPositive) {
            CellRightStatus.Positive
        } else {
            CellRightStatus.Default
        }
        // Coupons take precedence over dividends in the gain subtitle
        val (leading, trailing) = if (!purchase.gainCoupons.isNullOrEmpty()) {
            Middle.MultilineTitle(
                title = stringResource(R.string.position_info_purchases_gain),
                subtitle = stringResource(R.string.position_info_purchases_gain_including_coupons),
            ) to Right.MultilineValue(
                value = purchase.gain,
                valueStatus = status,
                subValue = purchase.gainCoupons,
            )
        } else if (!purchase.gainDividends.isNullOrEmpty()) {
            Middle.MultilineTitle(
                title = stringResource(R.string.position_info_purchases_gain),
                subtitle = stringResource(R.string.position_info_purchases_gain_including_dividend),
            ) to Right.MultilineValue(
                value = purchase.gain,
                valueStatus = status,
                subValue = purchase.gainDividends,
            )
        } else {
            // With neither coupons nor dividends, the gain uses a single-line title and value. The
            // pair destructured above lets the one Cell call below take any of the three layouts.
            Middle.Title(
                title = stringResource(R.string.position_info_purchases_gain),
            ) to Right.Value(
                value = purchase.gain,
                valueStatus = status,
            )
        }
        Cell(
            middle = leading,
            right = trailing,
            divider = true,
        )
        // The button fires onClick, which Content wires to dismiss.
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.close),
            ),
            onButtonClick = onClick,
        )
    }
}

/**
 * Uses fixed sample strings and today's date, so the header in the preview always takes the
 * R.string.now branch, and no fragment or PositionPart is involved.
 */
@Preview
@Composable
private fun BottomSheetPreview() {
    Column {
        PurchaseHeader(date = LocalDate.now(), dismiss = {})
        PurchaseContent(
            purchase = Purchase(
                date = LocalDate.now(),
                price = "652\u202F222,43\u202F₽",
                count = "233 шт",
                purchaseTotal = "652\u202F222,43\u202F₽",
                currentTotal = "950\u202F222,43\u202F₽",
                purchaseNkd = "22\u202F222,43\u202F₽",
                currentNkd = "222\u202F222,43\u202F₽",
                gain = "+73 342 ₽",
                gainPositive = true,
                gainCoupons = "3 342 ₽",
                gainDividends = null,
                total = "12\u202F265,43\u202F₽",
            ),
            onClick = {},
        )
    }
}
