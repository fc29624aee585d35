/*
 * Compose pieces of a fund-sale confirmation screen: a toolbar, an amount input whose comment
 * depends on commission figures, a pie price row, the continue and leave buttons, and a row of
 * suggestions shown above the keyboard. Input and PiesSuggestions only read the InputState the
 * caller passes in and report user actions back through lambdas, so all state stays with the
 * caller. Hint texts come from LL fields, and their info icons appear only when that text is not
 * empty.
 */
package ru.zensabex.lk.sell_product.presentation.fund

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.sell_product.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.input.InputComment
import ru.zensabex.ui.compose.components.input.MoneyInput
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeLight
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * Background of the suggestion row that sits above the keyboard.
 */
private val PieBgColor = Color(0xFFE9EAEE)

@Composable
fun Toolbar(
    subtitle: String,
    onBackClicked: () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        NavBar(
            title = stringResource(R.string.sale_confirm_fund_title),
            subtitle = subtitle,
            iconLeftBack = true,
            onBackClick = onBackClicked
        )
    }
}

@Composable
fun Input(
    inputState: InputState,
    commentClick: ((Hintable.Target, String, String?) -> Unit)? = null,
    onAmountChange: (Double) -> Unit
) {

    val context = LocalContext.current

    // формируем количество паев
    val pies = inputState.selectedPiesCount
    // When the count is zero or negative the label is formatted with an empty string, so no pie
    // count is shown.
    val pieCount = if (pies > 0.0) {
        AlfaFormatterContext.getFormattedPiesCountFor(
            shareAmount = pies, context = context
        )
    } else ""

    // формируем комментарий
    var comment = stringResource(
        R.string.sell_fund_sell_without_commission,
        AlfaFormatter.money(inputState.beforeCommissionMoney)
    )
    // The default comment is the sell-without-commission amount. While the keyboard is shown and
    // the input is enabled, it is replaced only when that amount is zero or less. Otherwise a
    // positive commission takes priority, and the zero-commission text applies when the chosen sum
    // is above zero and no larger than the commission-free amount. For example, with the keyboard
    // hidden, commission 0, selected 500 and commission-free 1000, the zero-commission text is
    // shown. With selected 1500, the default text stays.
    if (inputState.isKeyboardVisible && inputState.isEnable) {
        if (inputState.beforeCommissionMoney.amount <= 0.0) {
            comment = stringResource(R.string.sell_fund_sell_has_no_pies_without_commission)
        }
    } else {
        if (inputState.commissionMoney.amount > 0) {
            comment = stringResource(
                R.string.sell_fund_sell_with_commission,
                AlfaFormatter.moneyTricky(inputState.commissionMoney, fractionCount = 0),
            )
        } else if (inputState.selectedSellMoney.amount <= inputState.beforeCommissionMoney.amount &&
            inputState.selectedSellMoney.amount > 0.0
        ) {
            comment = stringResource(R.string.sell_fund_sell_with_zero_commission)
        }
    }


    // The tap passes the target and this hint with a null third argument. When commentClick is
    // null the tap does nothing.
    val hint = LL.mf_sell_agent_deduction
    MoneyInput(
        value = inputState.selectedSellMoney.amount,
        currency = Currency.RUB.code,
        label = stringResource(R.string.sell_fund_sell_money_pies_sum, pieCount),
        comment = if (inputState.commentWarning) {
            // commentWarning only switches the style; the text is the same comment chosen above.
            InputComment.Warning(comment)
        } else {
            InputComment.Comment(comment)
        },
        commentIcon = R.drawable.ic_info.takeIf { hint.isNotEmpty() },
        commentClick = { commentClick?.invoke(it, hint, null) },
        isEnable = inputState.isEnable,
        onAmountChange = onAmountChange
    )

}

@Composable
fun PiePrice(
    price: Double,
    hintable: Hintable
) {
    // The price is shown with no fraction digits. Tapping the icon hands the hint text to
    // hintable.
    val hint = LL.mf_sell_share_value
    Cell(
        middle = Middle.Title(
            title = stringResource(R.string.sell_fund_pie_price_lbl),
            iconRes = R.drawable.ic_circle_info_16.takeIf { hint.isNotEmpty() }
        ),
        right = Right.Value(AlfaFormatter.moneyTricky(Money(price), fractionCount = 0)),
        onMiddleIconClick = { hintable.showHint(it, hint, null) }
    )
}

@Composable
fun Buttons(
    enabled: Boolean,
    onContinueClicked: () -> Unit,
    onDenyClicked: () -> Unit
) {
    val hint = LL.mf_sell_disclaimer
    // Only the continue button follows the enabled flag. The leave-pies button is always enabled,
    // and the disclaimer text comes from LL.
    VerticalButtonBlock(
        button = ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.general_continue), enabled),
        onButtonClick = onContinueClicked,
        secondaryButton = ButtonParams(ButtonType.CLEAR_GRAY, stringResource(R.string.sell_fund_sell_leave_pies), true),
        onSecondaryButtonClick = onDenyClicked,
        disclaimerText = hint
    )
}

@Composable
fun PiesSuggestions(
    state: InputState,
    onSuggestionClicked: (KeyboardSuggestion) -> Unit
) {
    // imePadding pads the row by the keyboard insets. The divider is drawn even when one or both
    // suggestions are null.
    ThemeLight {
        Row(
            modifier = Modifier
                .background(PieBgColor)
                .imePadding(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PiesSuggestion(suggestion = state.leftHint, onSuggestionClicked = onSuggestionClicked)
            VerticalDivider()
            PiesSuggestion(suggestion = state.rightHint, onSuggestionClicked = onSuggestionClicked)
        }
    }
}

@Composable
private fun VerticalDivider() {
    // Thin fixed-size separator between the two suggestion cells.
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(25.dp)
            .background(CC.overlay.divider)
    )
}

@Composable
private fun RowScope.PiesSuggestion(
    suggestion: KeyboardSuggestion?,
    onSuggestionClicked: (KeyboardSuggestion) -> Unit
) {
    // Nothing is drawn for a missing suggestion. Because each cell takes weight 1f, a single
    // present suggestion fills the width left beside the divider.
    if (suggestion == null) return

    Column(
        modifier = Modifier
            .weight(1f)
            .padding(vertical = 5.dp)
            .elementClickable {
                onSuggestionClicked(suggestion)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The upper line is a fixed label for ALL and WITHOUT_COMMISSION. For PIES it is the
        // formatted count, and the suggestion's price is shown beneath it with no fraction digits.
        val countText = when (suggestion.type) {
            KeyboardSuggestionType.ALL -> stringResource(R.string.sell_fund_sell_all)
            KeyboardSuggestionType.WITHOUT_COMMISSION -> stringResource(R.string.sell_fund_sell_with_zero_commission)
            KeyboardSuggestionType.PIES -> {
                AlfaFormatterContext.getFormattedFundCount(
                    shareAmount = suggestion.count,
                    context = LocalContext.current
                )
            }
        }
        Text(
            text = countText,
            color = CC.text.primary,
            style = Styles.bodySmall
        )
        Text(
            text = AlfaFormatter.moneyTricky(Money(suggestion.price), fractionCount = 0),
            color = CC.text.primary,
            style = Styles.bodyPrimary
        )
    }

}
