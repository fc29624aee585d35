/*
 * Renders the product payment screen from a nullable PaymentScreenState, which is null while data
 * loads. A weighted nav-bar area holds the product card, payment method selector, optional
 * currency selector, amount input and banners. A bottom button block sits under it, lifted above
 * the soft keyboard. Every user action is forwarded to the caller through callbacks. The view
 * keeps no screen state of its own beyond a focus requester in the amount input, so selections
 * appear only after the caller returns an updated state.
 */
package ru.zensabex.lk.presentation.payment.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.delay

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.payment.PaymentAmountLimit
import ru.zensabex.lk.presentation.payment.AmountFieldState
import ru.zensabex.lk.presentation.payment.CommissionState
import ru.zensabex.lk.presentation.payment.PaymentMethodState
import ru.zensabex.lk.presentation.payment.PaymentScreenState
import ru.zensabex.lk.presentation.utils.getPresentName
import ru.zensabex.ui.common_feature.getCard4
import ru.zensabex.ui.common_feature.getName
import ru.zensabex.ui.common_feature.getPaymentIcon
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.PayButton
import ru.zensabex.ui.compose.components.buttons.PayButtonType
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.input.InputComment
import ru.zensabex.ui.compose.components.input.MoneyInput
import ru.zensabex.ui.compose.components.input.common.Select
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.rememberHintListener
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.throttled
import ru.zensabex.ui.compose.views.ShimmerItem
import ru.zensabex.ui.utils.countryDrawableId
import ru.zensabex.ui.utils.getCurrencyFormattedName
import ru.zensabex.ui.utils.toLeft

/**
 * Column fills the height. The nav-bar container takes all space left after the button block, so
 * the button stays pinned to the bottom. A null state shows shimmer placeholders and an empty
 * title. Short mode swaps the button block for a flat full-width button.
 */
@Composable
internal fun PaymentScreenView(
    state: PaymentScreenState?,
    hintable: Hintable,
    onBack: () -> Unit,
    onAmountChanged: (Double) -> Unit,
    onSwitchPaymentMethodClick: () -> Unit,
    onSwitchCurrencyClick: () -> Unit,
    onButtonClick: () -> Unit,
    onDisclaimerClick: () -> Unit,
    onHideKeyboard: () -> Unit,
    onHintCommissionClick: () -> Unit,
    onBannerClickListener: () -> Unit,
    onYandexBannerClickListener: () -> Unit,
    onSaveNewCardListener: (Boolean) -> Unit
) {
    // paymentState is non-null exactly when state is, because state.paymentState is read without a
    // safe call below. So the keyboard-mode button is enabled once data is loaded, even when the
    // selected method itself is still null.
    val paymentState: PaymentMethodState? = state?.paymentState
    Column(
        modifier = Modifier
            .background(CC.background.primary)
            .navigationBarsPadding()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1F) makes this area absorb the free height. clearClickable sends taps on its
        // empty parts to onHideKeyboard.
        NavBarContainer(
            modifier = Modifier
                .weight(1F)
                .clearClickable(onClick = onHideKeyboard),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED_TRANSPARENT,
            title = getTitle(state),
            onBackClick = onBack,
        ) {
            when {
                state == null -> LoadingView()
                else -> {
                    // The receiver this, a ColumnScope, is passed so ProductInfoImpl can call the
                    // scope-only Space helper.
                    ProductInfoImpl(
                        this,
                        state.order.orderItem.displayName,
                        state.order.orderItem.type,
                        state.balanceInPortfolio,
                        state.coloredImage,
                        hintable,
                        getHintText(state)
                    )
                    PaymentMethodImpl(
                        state.paymentState.current,
                        onSwitchPaymentMethodClick,
                        onSaveNewCardListener,
                        state.saveBinding
                    )
                    SelectCurrencyImpl(state.amountState, onSwitchCurrencyClick)
                    // Both children align to TopStart. YandexCashback is drawn after the input, so
                    // it overlays the input's top-left corner rather than following it.
                    Box(contentAlignment = Alignment.TopStart) {
                        // onHintCommissionClick is wrapped in a lambda that drops the
                        // Hintable.Target argument, because the outer callback takes none.
                        MoneyInputImpl(
                            state.amountState,
                            state.commissionState,
                            onHintCommissionClick = { onHintCommissionClick() },
                            hintable,
                            onAmountChanged,
                            state.amountLimit,
                            state.paymentState.current,
                            state.errorMessage,
                            state.isShortMode
                        )
                        YandexCashback(state.yandexCashback, onYandexBannerClickListener)
                    }
                    // The ads banner is rendered only when present.
                    state.adsBanner?.let { banner ->
                        PurchaseBanner(
                            banner = banner,
                            onBannerClickListener
                        )
                    }
                    // A local copy lets the null check smart-cast the property for the CellCard
                    // below.
                    val yandexBanner = state.yandexBanner
                    if (yandexBanner != null) {
                        CellCard(
                            left = Left.IllustrationLarge(
                                ImageSource.Remote(yandexBanner.image ?: "")
                            ),
                            middle = Middle.TitleParagraph(
                                title = yandexBanner.title,
                                subtitle = yandexBanner.description
                            ),
                            onClick = onYandexBannerClickListener
                        )
                    }
                    // A weighted spacer fills the rest of the content column below the last item.
                    Spacer(modifier = Modifier.weight(1F))
                }
            }
        }
        // imePadding moves the button block up by the keyboard height, keeping it visible while
        // the amount is typed.
        Box(
            modifier = Modifier
                .imePadding(),
            contentAlignment = Alignment.TopStart
        ) {
            when {
                // isShortMode == true can only hold for a non-null state, so state is smart-cast
                // here. The button is passed as always active.
                state?.isShortMode == true -> NoKeyboardButtonBlock(
                    state.paymentState.current, true, onButtonClick
                )

                else -> KeyboardButtonBlock(
                    paymentMethod = state?.paymentState?.current,
                    isBuyButtonActive = paymentState != null,
                    onButtonClick = onButtonClick,
                    onDisclaimerClick = onDisclaimerClick
                )
            }
        }
    }
}

/**
 * Shows the selected method as a Select field with a balance or card suffix. For a new card it
 * adds a switch to save it. Tapping the field only calls onSwitchPaymentMethodClick; the method
 * list lives elsewhere.
 */
@Composable
private fun PaymentMethodImpl(
    paymentMethod: PaymentMethod?,
    onSwitchPaymentMethodClick: () -> Unit,
    onSaveNewCardListener: (Boolean) -> Unit,
    saveBindings: Boolean
) {
    // Only account and saved-card methods show their balance or card number after the method's
    // name. Every other method, and null, shows none.
    val balanceText = when (paymentMethod) {
        is PaymentMethod.ABAccount -> AlfaFormatter.money(paymentMethod.account.balance)
        is PaymentMethod.Binding -> paymentMethod.binding.getCard4()
        else -> ""
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Select(
            selectedValue = paymentMethod?.getName(LocalContext.current),
            suffix = balanceText,
            label = stringResource(id = R.string.payment_method),
            image = paymentMethod?.getPaymentIcon(),
            onClick = onSwitchPaymentMethodClick
        )
        // The save-card switch appears only for the NewCard method, compared by equality.
        if (paymentMethod == PaymentMethod.NewCard) {
            Row(
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The switch reports the negated current value and does not flip itself. With
                // saveBindings false a tap sends true, and the switch changes only when the caller
                // returns a state with saveBinding true.
                SmallSwitch(checked = saveBindings) {
                    onSaveNewCardListener(!saveBindings)
                }
                Text(
                    text = stringResource(id = R.string.save_cart),
                    modifier = Modifier.padding(start = 8.dp),
                    style = Styles.cellsPrimary
                )
            }
        }
    }
}


@Composable
private fun SelectCurrencyImpl(
    state: AmountFieldState,
    onSwitchCurrencyClick: () -> Unit
) {
    // With zero or one available currency there is nothing to choose, so the selector is not
    // composed at all.
    if (state.availableCurrencies.size <= 1) return
    Select(
        label = stringResource(R.string.currency),
        placeHolder = LocalContext.current.getCurrencyFormattedName(state.currency),
        image = state.currency.countryDrawableId()?.let { ImageSource.Res(it) },
        onClick = onSwitchCurrencyClick
    )
}

/**
 * Builds the amount field. Its comment line is an error or a commission text. The info icon
 * appears only when a hint action exists. The label shows the min/max limits for the current
 * currency and method. Two effects manage focus.
 */
@Composable
private fun MoneyInputImpl(
    amountState: AmountFieldState,
    commissionState: CommissionState?,
    onHintCommissionClick: (Hintable.Target) -> Unit,
    hintable: Hintable,
    onAmountChange: (Double) -> Unit,
    amountLimit: PaymentAmountLimit,
    paymentMethod: PaymentMethod?,
    errorMessage: String?,
    isSmallMode: Boolean
) {
    // The requester is remembered so the delayed focus request below targets the same instance the
    // input was given.
    val requester = remember { FocusRequester() }
    // Outside short mode, focus is cleared when the input enters composition or the mode changes,
    // not on every recomposition.
    val focusManager = LocalFocusManager.current
    LaunchedEffect(key1 = isSmallMode) {
        if (!isSmallMode) {
            focusManager.clearFocus()
        }
    }
    // An error message takes priority over commission text. With neither an error nor a commission
    // state, the comment text is empty.
    val commentState: InputComment = if (!errorMessage.isNullOrEmpty()) {
        InputComment.Error(errorMessage)
    } else {
        InputComment.Comment(commissionState?.let { getCommissionText(it) } ?: "")
    }

    // Picks the action behind the comment's info icon. None while an error is shown. For a
    // contract commission it is a remembered hint with its description, if any. For a fund
    // commission it is the caller's handler. Otherwise there is none.
    val hint = when {
        commentState is InputComment.Error -> null
        commissionState is CommissionState.ContractCommission -> {
            if (commissionState.commission.description != null) {
                hintable.rememberHintListener(commissionState.commission.description!!)
            } else {
                null
            }
        }
        commissionState is CommissionState.FundCommission -> {
            onHintCommissionClick
        }
        else -> null
    }
    // Limits depend on both currency and payment method. A null maxSum means no upper bound, so
    // only the minimum is shown.
    val (minSum, maxSum) = amountLimit.getLimitsInfo(amountState.currency, paymentMethod)
    val limitText = if (maxSum != null) {
        stringResource(id = R.string.min_sum_from_max, minSum.format(), maxSum.format())
    } else {
        stringResource(id = R.string.min_sum_from, minSum.format())
    }
    // commentIcon and commentClick both derive from hint, so the icon never appears without an
    // action behind it.
    MoneyInput(
        value = amountState.money.amount,
        currency = amountState.money.currency.code,
        label = limitText,
        isLabelError = commentState is InputComment.Error,
        focusRequester = requester,
        comment = commentState,
        commentIcon = if (hint != null) R.drawable.ic_info else null,
        commentClick = hint,
        onAmountChange = onAmountChange
    )

    // The Unit key runs this once per entry into composition. Outside short mode, the clear-focus
    // effect runs first; 500 ms later this request focuses the input, so the field ends up
    // focused. Later recompositions do not refocus it.
    LaunchedEffect(key1 = Unit) {
        delay(500)
        requester.requestFocus()
    }
}

/**
 * SBP gets the dedicated SBP pay button. Any other or null method gets the red-white base button.
 * Both share the text and enabled flag and sit above a clickable disclaimer.
 */
@Composable
private fun KeyboardButtonBlock(
    paymentMethod: PaymentMethod?,
    isBuyButtonActive: Boolean,
    onButtonClick: () -> Unit,
    onDisclaimerClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        when (paymentMethod) {
            is PaymentMethod.SBP -> PayButton(
            type = PayButtonType.SBP,
            text = stringResource(R.string.replenish),
            enabled = isBuyButtonActive,
            onClick = onButtonClick
        )
            else -> {
                BaseButton(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.replenish),
                    enabled = isBuyButtonActive,
                    onClick = onButtonClick
                )
            }
        }
        Disclaimer(
            text = stringResource(R.string.payment_disclaimer),
            textAlign = TextAlign.Center,
            onClick = { onDisclaimerClick() }
        )
    }
}

/**
 * Square-cornered full-width button used in short mode. The SBP branch uses the accent background
 * and honours isBuyButtonActive. The other branch passes no enabled flag, so that button keeps
 * Button's default enabled state.
 */
@Composable
private fun NoKeyboardButtonBlock(
    paymentMethod: PaymentMethod?,
    isBuyButtonActive: Boolean,
    onButtonClick: () -> Unit
) {
    // One wrapped click handler is built per composition and shared by both branches.
    val onClick = throttled(onClick = onButtonClick)
    val modifier = Modifier.fillMaxWidth()
    // Zero corner radius gives a flat edge-to-edge bar.
    val shape = RoundedCornerShape(0.dp)
    val contentPadding = PaddingValues(16.dp, 14.dp)
    when (paymentMethod) {
        is PaymentMethod.SBP -> {
            // Disabled colours matter only in this branch, since it is the only one that passes
            // enabled.
            val colors = ButtonDefaults.buttonColors(
                containerColor = CC.background.accent,
                contentColor = CC.static.white,
                disabledContainerColor = CC.elements.accentDisabled,
                disabledContentColor = CC.static.white
            )
            Button(
                onClick = onClick,
                modifier = modifier,
                enabled = isBuyButtonActive,
                shape = shape,
                colors = colors,
                contentPadding = contentPadding


            ) {
                // Only the SBP label gets extra start padding.
                Text(
                    modifier = Modifier.padding(start = 12.dp),
                    text = stringResource(id = R.string.replenish),
                    style = Styles.labelLarge,
                )
            }
        }
        else -> {
            val colors = ButtonDefaults.buttonColors(
                containerColor = CC.elements.accent,
                contentColor = CC.static.white,
                disabledContainerColor = CC.elements.accentDisabled,
                disabledContentColor = CC.static.white
            )
            Button(
                onClick = onClick,
                modifier = modifier,
                shape = shape,
                colors = colors,
                contentPadding = contentPadding


            ) {
                Text(
                    text = stringResource(id = R.string.replenish),
                    style = Styles.labelLarge
                )
            }
        }
    }
}

/**
 * Product card. The subtitle shows the portfolio balance when known, else the product type's
 * display name. The inline info icon opens a hint with hintText.
 */
@Composable
private fun ProductInfoImpl(
    scope: ColumnScope,
    productName: String,
    type: EnlargedType,
    balanceInPortfolio: Money?,
    coloredImage: ColoredImage?,
    hintable: Hintable,
    hintText: String,
) {
    // Space is a ColumnScope extension, so it needs the scope passed in.
    scope.Space(8.dp)
    // A gradient between two identical colours paints a flat surface fill through the brush
    // parameter.
    CellCard(
        left = coloredImage.toLeft(),
        middle = Middle.MultilineTitle(
            title = productName,
            subtitle = balanceInPortfolio?.let {
                // For example, a balance Money is formatted by AlfaFormatter.money and inserted
                // into the in_portfolio template.
                stringResource(id = R.string.in_portfolio, it.format())
            } ?: stringResource(id = type.getPresentName()),
            iconRes = R.drawable.ic_circle_info_inline_16
        ),
        onMiddleIconClick = hintable.rememberHintListener(hintText),
        brush = Brush.linearGradient(listOf(CC.background.surface, CC.background.surface))
    )
}

/**
 * Composable only because it reads string resources. A contract commission is shown as its own
 * text unchanged. A fund commission is formatted with the million ending and wrapped in the
 * fund_commission template.
 */
@Composable
private fun getCommissionText(state: CommissionState): String = when (state) {
    is CommissionState.ContractCommission -> state.commission.commission
    is CommissionState.FundCommission -> stringResource(
        id = R.string.fund_commission,
        AlfaFormatterContext.formatMillion(
            state.commission,
            true,
            stringResource(id = R.string.million_formatter_ending)
        )
    )
}

/**
 * Shimmer skeleton shown while state is null. It mimics the product card: a 40dp image and two
 * text lines, followed by field placeholders separated by dividers.
 */
@Composable
private fun LoadingView() {
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(CC.overlay.divider, RoundedCornerShape(16.dp))
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShimmerItem(width = 40.dp, height = 40.dp)
            Space(16.dp)
            Column {
                ShimmerItem(width = 184.dp, height = 16.dp)
                Space(8.dp)
                ShimmerItem(width = 85.dp, height = 12.dp)
            }
        }
        Column(modifier = Modifier.padding(16.dp)) {
            ShimmerItem(width = 67.dp, height = 12.dp)
            Space(11.dp)
            ShimmerItem(width = 155.dp, height = 18.dp)
            Space(15.dp)
            Divider()
            Space(26.dp)
            ShimmerItem(width = 35.dp, height = 12.dp)
            Space(10.dp)
            ShimmerItem(width = 100.dp, height = 28.dp)
            Space(8.dp)
            Divider()
            Space(11.dp)
            ShimmerItem(width = 72.dp, height = 14.dp)
            // A weighted spacer absorbs the leftover height under the placeholders.
            Spacer(modifier = Modifier.weight(1F))
        }
    }
}

/**
 * The title depends only on whether a portfolio balance exists. getHintText chooses between the
 * same two strings using isReplenish instead.
 */
@Composable
private fun getTitle(state: PaymentScreenState?): String = when {
    state == null -> ""
    state.balanceInPortfolio != null -> stringResource(id = R.string.payment_product)
    else -> stringResource(id = R.string.product_design)
}

/**
 * The hint has three lines joined by newlines: a heading, the product name, and a confirmation
 * line. That line holds the request number and formatted date, using the fund template when the
 * prototype type isPif and the contract template otherwise.
 */
@Composable
private fun getHintText(state: PaymentScreenState): String = listOfNotNull(
    stringResource(id = if (state.isReplenish) R.string.payment_product else R.string.product_design),
    state.order.orderItem.displayName,
    stringResource(
        id = if (state.prototype.type.isPif) R.string.payment_confirmation_order_fund
        else R.string.payment_confirmation_order_contract,
        state.prototype.request.number,
        AlfaFormatter.formatDate(state.prototype.request.date)
    )
).joinToString(separator = "\n")

/**
 * Shared formatting for the limit label and the portfolio subtitle.
 */
private fun Money.format(): String = AlfaFormatter.money(this)
