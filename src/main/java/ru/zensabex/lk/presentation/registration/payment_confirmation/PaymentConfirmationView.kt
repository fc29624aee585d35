/*
 * Renders the payment confirmation screen from a PaymentConfirmationViewState: a product header
 * card, an amount input with a limit label and commission comment, optional banners, and a bottom
 * stack of payment buttons. The view keeps no screen data of its own; every user action goes
 * straight to a caller-supplied callback, and only a focus requester and the focus manager live
 * here. PaymentButton turns each button's PaymentButtonState into hidden, enabled or
 * limit-labelled disabled output. getMoneyInputComment derives the input's comment and hint from
 * the notice state, and OrderItem.getHint builds the product info text.
 */
package ru.zensabex.lk.presentation.registration.payment_confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.delay

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.common.NoticeTextState
import ru.zensabex.lk.presentation.payment.view.PurchaseBanner
import ru.zensabex.lk.presentation.payment.view.YandexCashback
import ru.zensabex.lk.presentation.utils.getPresentName
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.PayButton
import ru.zensabex.ui.compose.components.buttons.PayButtonType
import ru.zensabex.ui.compose.components.buttons.PrimaryButton
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.input.InputComment
import ru.zensabex.ui.compose.components.input.MoneyInput
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.rememberHintListener
import ru.zensabex.ui.compose.utils.AppTheme
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.isKeyboardVisible
import ru.zensabex.ui.utils.toLeft

/**
 * Stateless screen: all values come from state and all events leave through the lambdas, so the
 * caller must recompose with a new state to reflect changes such as a typed amount.
 */
@Composable
fun PaymentConfirmationView(
    state: PaymentConfirmationViewState,
    hintable: Hintable,
    onAmountChange: (Double) -> Unit,
    onPayByRequisitesClick: () -> Unit,
    onPayByCardClicked: () -> Unit,
    onGooglePayClicked: () -> Unit,
    onDisclaimerClicked: () -> Unit,
    onSbpButtonClicked: () -> Unit,
    onBannerClick: () -> Unit,
    onBack: () -> Unit,
    onYandexBannerClickListener: () -> Unit,
) {

    val orderItem = state.order.orderItem
    val amountState = state.amountState

    // imePadding shrinks the column when the keyboard opens, so the weighted Spacer below gives up
    // height first and the buttons stay visible above the keyboard.
    Column(
        modifier = Modifier
            .background(AppTheme.cc.background.primary)
            .systemBarsPadding()
            .imePadding()
    ) {
        // top
        NavBar(
            title = stringResource(R.string.product_design),
            onBackClick = onBack,
        )
        // The info icon in the title opens the text built by OrderItem.getHint through the shared
        // Hintable.
        CellCard(
            left = orderItem.image.toLeft(),
            middle = Middle.MultilineTitle(
                orderItem.displayName,
                stringResource(orderItem.type.getPresentName()),
                iconRes = R.drawable.ic_circle_info_inline_16,
            ),
            onMiddleIconClick = hintable.rememberHintListener(orderItem.getHint()),
        )

        // input data
        val (min, max) = amountState.amountLimit
            .getLimitsInfo(amountState.currency, state.requisiteOnly.takeIf { it }?.let { PaymentMethod.Requisite })
        // getLimitsInfo gets PaymentMethod.Requisite only when requisiteOnly is true, otherwise
        // null. When it returns a max the label reads as a min-to-max range; a null max leaves
        // only the minimum.
        val limitNotice = max?.let { stringResource(R.string.min_sum_from_max, format(min), format(max)) }
            ?: stringResource(R.string.min_sum_from, format(min))

        // remember keeps one FocusRequester across recompositions, so the LaunchedEffect below
        // focuses the same MoneyInput it was attached to.
        val requester = remember { FocusRequester() }
        // The comment text is always passed, possibly empty; the info icon and its click appear
        // only when hint is non-null.
        val (comment, hint) = getMoneyInputComment(amountState.noticeText)
        // TopStart alignment overlays YandexCashback on the top-left of the amount input instead
        // of placing it below.
        Box(contentAlignment = Alignment.TopStart) {
            MoneyInput(
                value = amountState.visualAmount,
                currency = amountState.currency.code,
                label = limitNotice,
                focusRequester = requester,
                comment = InputComment.Comment(comment),
                commentIcon = if (hint != null) R.drawable.ic_circle_info_16 else null,
                commentClick = hintable.rememberHintListener(hint),
                onAmountChange = onAmountChange
            )
            YandexCashback(
                value = state.yandexCashback,
                onYandexBannerClickListener = onYandexBannerClickListener,
            )
        }
        // Banner is drawn only when the state carries one.
        state.banner?.let {
            PurchaseBanner(
                banner = it,
                onClick = onBannerClick,
            )
        }

        // This card reuses the same click callback as the cashback widget above.
        state.yandexBanner?.let { yandexBanner ->
            CellCard(
                left = Left.IllustrationLarge(
                    source = ImageSource.Remote(url = yandexBanner.image.orEmpty()),
                ),
                middle = Middle.TitleParagraph(
                    title = yandexBanner.title,
                    subtitle = yandexBanner.description,
                ),
                onClick = onYandexBannerClickListener,
            )
        }

        // payment methods
        val focusManager = LocalFocusManager.current
        // weight(1f) takes all remaining height, pushing the payment buttons to the bottom;
        // tapping this empty area clears focus from the amount input.
        Spacer(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clearClickable { focusManager.clearFocus() }
        )

        // Keyed on Unit, so it runs once per entry into composition, waits 200 ms, then focuses
        // the amount input; recompositions do not repeat it.
        LaunchedEffect(Unit) {
            delay(200)
            requester.requestFocus()
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            // Google Pay, SBP and card buttons all go through PaymentButton, which decides
            // visibility, label and enabled state from each button's own state.
            PaymentButton(
                state = state.googlePayButtonState,
                activeText = R.string.pay_by,
                maxLimitRes = R.string.pay_by_sbp_max_limit,
                button = { text, enabled ->
                    PayButton(
                        type = PayButtonType.GOOGLE,
                        text = text,
                        enabled = enabled,
                        onClick = onGooglePayClicked,
                    )
                }
            )
            // SBP button
            PaymentButton(
                state = state.sbpButtonState,
                activeText = R.string.pay_by,
                maxLimitRes = R.string.pay_by_sbp_max_limit,
                button = { text, enabled ->
                    PayButton(
                        type = PayButtonType.SBP,
                        text = text,
                        enabled = enabled,
                        onClick = onSbpButtonClicked,
                    )
                }
            )
            // Card button
            PaymentButton(
                state = state.newCardButtonState,
                activeText = R.string.payment_confirmation_by_card,
                maxLimitRes = R.string.payment_confirmation_by_card_limit,
                button = { text, enabled ->
                    PrimaryButton(
                        text = text,
                        enabled = enabled,
                        onClick = onPayByCardClicked
                    )
                }
            )
            // Requisite payment is highlighted with RED_WHITE when it is the only option,
            // otherwise it is styled as a secondary CLEAR_GRAY button.
            val type = ButtonType.RED_WHITE.takeIf { state.requisiteOnly } ?: ButtonType.CLEAR_GRAY
            // When requisiteOnly is true the button stays even while the keyboard is open;
            // otherwise it hides while the keyboard is visible.
            if (state.requisiteOnly || !WindowInsets.isKeyboardVisible) {
                BaseButton(
                    type = type,
                    text = stringResource(R.string.payment_confirmation_by_requisite),
                    onClick = onPayByRequisitesClick
                )
            }
            // Needs both the state flag and a hidden keyboard.
            if (state.isDisclaimerVisible && !WindowInsets.isKeyboardVisible) {
                Disclaimer(
                    text = stringResource(R.string.payment_confirmation_just_disclaimer),
                    textAlign = TextAlign.Center,
                    onClick = { onDisclaimerClicked() }
                )
            }
            Space(12.dp)
        }
    }
}

/**
 * Shared wrapper that picks the label and enabled flag, then delegates drawing to the button
 * lambda.
 */
@Composable
private fun PaymentButton(
    state: PaymentButtonState,
    activeText: Int,
    maxLimitRes: Int,
    button: @Composable (text: String, enable: Boolean) -> Unit,
) {
    // Hidden emits nothing, so no space is reserved in the spacedBy column.
    if (state == PaymentButtonState.Hidden) return
    // Only Disabled with a non-null maxLimit gets the limit text, with the amount shortened by
    // formatMillion; Disabled without a limit and every other state fall back to activeText.
    val text = when (state) {
        is PaymentButtonState.Disabled -> state.maxLimit?.let {
            stringResource(
                maxLimitRes,
                with(AlfaFormatterContext) {
                    formatMillion(it, true, stringResource(R.string.million_formatter_ending))
                }
            )
        }

        else -> null
    } ?: stringResource(activeText)
    // Only Active enables the button; a Disabled state is still drawn, just not clickable.
    button(text, state == PaymentButtonState.Active)
}

@Composable
private fun getMoneyInputComment(state: NoticeTextState): Pair<String, String?> {
    // Custom commission exists only for ContractCommission; other notice states yield null here.
    val customCommission = (state as? NoticeTextState.ContractCommission)?.customCommission
    // A blank description becomes null, so no hint icon is shown for it.
    val hint = customCommission?.description?.takeNotBlank()
    // ContractCommission shows its commission text, FundCommission formats its percent into
    // showcase_commission, and any other state gives an empty comment.
    val comment = when (state) {
        is NoticeTextState.ContractCommission -> customCommission?.commission.orEmpty()
        is NoticeTextState.FundCommission -> stringResource(R.string.showcase_commission, AlfaFormatter.percent(state.commission))
        else -> ""
    }
    return comment to hint
}

/**
 * Builds two lines: the product purchase sentence, then the order request line using the request
 * number and date.
 */
@Composable
private fun OrderItem.getHint(): String {
    val hint = stringResource(R.string.payment_confirmation_product_name_buy, displayName)
    // The when covers Fund and Du only; a new ProductType value makes this expression fail to
    // compile until a branch is added.
    val requestKind = when (identifier.type) {
        ProductType.Fund -> R.string.payment_confirmation_order_fund
        ProductType.Du -> R.string.payment_confirmation_order_contract
    }
    val request = stringResource(
        requestKind,
        purchaseRequest.number, purchaseRequest.date,
    )
    // A newline separates the two sentences so the hint shows them on separate lines.
    return "$hint\n$request"
}

/**
 * Formats a Money value for the min and max in the limit label.
 */
private fun format(money: Money) = AlfaFormatter.money(money)
