/*
 * Builds the Compose content of a client confirmation screen for paying a collection: the item
 * list, an optional exchange-rate hint, a payment method selector and a read-only amount field,
 * plus a separate button block with a disclaimer. ClientCollectionPaymentView takes everything it
 * shows from one state object and sends each user action out through callbacks. Apart from the
 * hint icon's position in RateHint, these functions keep no state of their own.
 * ClientCollectionPaymentView is a ColumnScope extension, so it must be called inside a Column.
 * CollectionButtonBlock is composed on its own and is not called from the content function.
 */
package ru.zensabex.lk.presentation.collections_payment_confirmation.client

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.collections_payment_confirmation.CollectionItems
import ru.zensabex.lk.presentation.payment.BuyActionButtonFieldState
import ru.zensabex.ui.common_feature.getCard4
import ru.zensabex.ui.common_feature.getName
import ru.zensabex.ui.common_feature.getPaymentIcon
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.PayButton
import ru.zensabex.ui.compose.components.buttons.PayButtonType
import ru.zensabex.ui.compose.components.input.InputComment
import ru.zensabex.ui.compose.components.input.MoneyInput
import ru.zensabex.ui.compose.components.input.common.Select
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
internal fun ColumnScope.ClientCollectionPaymentView(
    state: ClientCollectionPaymentViewState,
    onHint: (Hintable.Target, String) -> Unit,
    onSwitchPaymentMethodClick: () -> Unit,
    onCommissionClick: () -> Unit,
) {
    CollectionItems(items = state.order.orderItems)
    // The rate hint appears only when at least one conversion rate exists, so an empty list leaves
    // no gap above the fixed 24dp space.
    if (state.rates.isNotEmpty()) {
        RateHint(rates = state.rates, onHint = onHint)
    }
    Space(24.dp)
    PaymentMethodSelector(
        method = state.paymentState.current,
        onSwitchPaymentMethodClick = onSwitchPaymentMethodClick,
    )
    MoneyToInvestView(
        hasFund = state.order.orderItems.any { it.identifier.isFund },
        totalAmount = state.total,
        commission = state.commission,
        onCommissionClick = onCommissionClick,
    )
}

@Composable
fun RateHint(rates: List<Pair<Currency, Double>>, onHint: (Hintable.Target, String) -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(R.string.currency_exchange_included),
            color = CC.text.secondary,
            style = Styles.bodySecondary,
        )
        Space(4.dp)
        // target keeps the icon's latest on-screen position from onGloballyPositioned, so a tap
        // reports where the hint should anchor; before the first layout it holds whatever
        // rememberHintTarget starts with.
        val target = rememberHintTarget()
        // Each rate is formatted as a RUB amount after its currency symbol, and the pairs are
        // joined with commas. For example, two pairs give "<symbol1> = <formatted rate1>,
        // <symbol2> = <formatted rate2>", which fills the single argument of the hint string.
        val rateText = stringResource(
            id = R.string.currency_exchange_hint,
            rates.joinToString(separator = ", ") { (currency, rate) ->
                "${currency.symbol} = ${AlfaFormatter.money(
                    Money(
                        amount = rate,
                        currency = Currency.RUB,
                    )
                )}"
            })
        Image(
            painterResource(R.drawable.ic_circle_info_inline_16),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .align(Alignment.CenterVertically)
                .iconClickable { onHint(target.value, rateText) }
                .onGloballyPositioned { target.value = it.toTarget() },
        )

    }
}

@Composable
private fun PaymentMethodSelector(
    method: PaymentMethod?,
    onSwitchPaymentMethodClick: () -> Unit,
) {
    Select(
        selectedValue = when (method) {
            is PaymentMethod.ABAccount -> AlfaFormatter.money(method.account.balance)
            is PaymentMethod.Binding -> method.binding.getCard4()
            else -> ""
        },
        label = stringResource(R.string.payment_method),
        placeHolder = method?.getName(LocalContext.current),
        image = method?.getPaymentIcon(),
        onClick = onSwitchPaymentMethodClick,
    )
}

@Composable
private fun MoneyToInvestView(
    hasFund: Boolean,
    totalAmount: Money,
    commission: Money,
    onCommissionClick: () -> Unit,
) {
    // comment stays null unless an item is a fund, and that null later picks both the fallback
    // text and the missing icon.
    var comment: InputComment? = null
    if (hasFund) {
        // The commission is passed through formatMillion with the resource ending before it goes
        // into the fund commission text.
        val formatted = AlfaFormatterContext.formatMillion(
            commission, true,
            stringResource(R.string.million_formatter_ending)
        )
        comment = InputComment.Comment(stringResource(R.string.fund_commission, formatted))
    }
    MoneyInput(
        value = totalAmount.amount,
        currency = totalAmount.currency.code,
        label = stringResource(R.string.payment_amount),
        isReadOnly = true,
        comment = comment ?: InputComment.Comment(""),
        commentIcon = if (comment != null) R.drawable.ic_circle_info_inline_16 else null,
        commentClick = { onCommissionClick() },
    )
}

@Composable
fun CollectionButtonBlock(
    actionState: BuyActionButtonFieldState,
    onButtonClick: () -> Unit,
    onDisclaimerClick: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp
        ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the Sbp type gets the SBP-styled PayButton; every other type falls to a red-white
        // BaseButton with the same text and the same click callback.
        when (actionState.type) {
            BuyActionButtonFieldState.Type.Sbp -> {
                PayButton(
                    type = PayButtonType.SBP,
                    text = stringResource(R.string.replenish),
                    onClick = onButtonClick,
                )
            }

            else -> {
                BaseButton(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.replenish),
                    onClick = onButtonClick,
                )
            }
        }
        // The disclaimer is always drawn below the button, 4dp away because of spacedBy, and it
        // forwards taps to onDisclaimerClick.
        Disclaimer(
            text = stringResource(R.string.payment_disclaimer),
            textAlign = TextAlign.Center,
            onClick = { onDisclaimerClick() },
        )
    }
}
