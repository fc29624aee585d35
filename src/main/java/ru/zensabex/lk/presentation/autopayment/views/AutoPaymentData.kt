/*
 * Draws the input section of the autopayment screen with Jetpack Compose: the product card, the
 * amount field, the payment method selector, and then the frequency chips with a day picker under
 * them. AutoPaymentData takes all its values from one AutoPaymentViewState and holds no state of
 * its own. User actions go back to the caller only through the lambdas it is given. The selected
 * frequency decides which day picker appears. Chip labels come from string arrays, indexed by
 * frequency or by weekday number.
 */
package ru.zensabex.lk.presentation.autopayment.views

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.autopayments.domain.model.AutopaymentLoadInfo
import ru.zensabex.lk.autopayments.R
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.lk.presentation.autopayment.AutoPaymentViewState
import ru.zensabex.ui.common_feature.getCard4
import ru.zensabex.ui.common_feature.getIcon
import ru.zensabex.ui.common_feature.getName
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.filter.FilterMultiSelect
import ru.zensabex.ui.compose.components.filter.FilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.input.InputComment
import ru.zensabex.ui.compose.components.input.MoneyInput
import ru.zensabex.ui.compose.components.input.common.Select
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.utils.toLeft

/**
 * Weekday ids 1 through 7; getWeekDayText turns each one into array index 0 through 6.
 */
private val weekDays = (1..7).toList()

/**
 * Days offered in the monthly grid run from 1 to 28, so 29, 30 and 31 never appear as choices.
 */
private val allDays = (1..28).toList()

/**
 * The chips appear in this list's order, which is not the order of the label array used by
 * getText: DAY is first there but last here.
 */
private val availableFrequencies = listOf(
    AutopaymentFrequency.MONTH,
    AutopaymentFrequency.WEEK,
    AutopaymentFrequency.TWO_MONTH,
    AutopaymentFrequency.THREE_MONTH,
    AutopaymentFrequency.DAY
)

@Composable
fun AutoPaymentData(
    state: AutoPaymentViewState,
    isKeyboardOpen: Boolean,
    onProductClicked: () -> Unit,
    onAmountChange: (Double) -> Unit,
    onCardClicked: () -> Unit,
    onFrequencyClicked: (AutopaymentFrequency) -> Unit,
    onDayClicked: (Int) -> Unit,
    onClearAllPeriodsClicked: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitle(stringResource(R.string.autopayment_product_and_sum))
        SelectedProductCard(state.selectedProduct, state.args, onProductClicked)
        SelectedMoney(state, isKeyboardOpen, onAmountChange)
        SelectedPayment(state.selectedCard, onCardClicked)
        SectionTitle(stringResource(R.string.autopayment_period))
        MonthPeriods(state, onFrequencyClicked, onDayClicked, onClearAllPeriodsClicked)
    }
}

@Composable
private fun SelectedProductCard(
    info: AutopaymentLoadInfo,
    args: AutopaymentArgs,
    onProductClicked: () -> Unit,
) {
    // With Created args the right slot is null, so no chevron is drawn, but onProductClicked is
    // still passed as the click handler below.
    val rightAction = if (args !is AutopaymentArgs.Created) {
        Right.Action(R.drawable.ic_chevron_down_24)
    } else null
    CellCard(
        left = info.shortProduct.coloredImage.toLeft(),
        middle = Middle.MultilineTitle(
            subtitle = info.name,
            title = stringResource(
                id = R.string.autopayment_in_portfolio,
                AlfaFormatter.money(info.totalAmount)
            )
        ),
        right = rightAction,
        onClick = onProductClicked
    )
}

@Composable
private fun SelectedMoney(state: AutoPaymentViewState, isOpen: Boolean, onAmountChange: (Double) -> Unit) {
    // The min–max hint is built only while the keyboard is open; otherwise the comment gets an
    // empty text.
    val inputInfo = if (isOpen) {
        // Both bounds of minMaxInput are converted to Double and wrapped in Money before
        // formatting. For example, a pair (100, 5000) places two formatted amounts into the "from
        // … to" template.
        val formattedMinValue = AlfaFormatter.money(Money(state.minMaxInput.first.toDouble()))
        val formattedMaxValue = AlfaFormatter.money(Money(state.minMaxInput.second.toDouble()))
        stringResource(
            id = R.string.autopayment_type_sum_from,
            formattedMinValue, formattedMaxValue
        )
    } else ""
    MoneyInput(
        value = state.paymentAmount.amount,
        currency = state.paymentAmount.currency.code,
        label = stringResource(id = R.string.lbl_sum),
        comment = InputComment.Comment(inputInfo),
        onAmountChange = onAmountChange
    )
}

@Composable
private fun SelectedPayment(binding: Binding?, onCardClicked: () -> Unit) {
    // Without a binding, the selector shows the add-card icon and the new-card label, with no
    // placeholder or suffix.
    if (binding == null) {
        Select(
            image = ImageSource.Res(R.drawable.ic_add_card_24),
            label = stringResource(id = R.string.autopayment_payment_method),
            selectedValue = stringResource(id = R.string.autopayment_new_card_lbl),
            onClick = onCardClicked
        )
    } else {
        // The icon, display name and last-digits suffix come from Binding extension helpers; the
        // name lookup needs the current Context.
        Select(
            image = binding.getIcon(),
            placeHolder = stringResource(id = R.string.autopayment_payment_method),
            label = stringResource(id = R.string.autopayment_payment_method),
            selectedValue = binding.getName(ctx = LocalContext.current),
            suffix = binding.getCard4(),
            onClick = onCardClicked
        )
    }
}

@Composable
private fun MonthPeriods(
    state: AutoPaymentViewState,
    onFrequencyClicked: (AutopaymentFrequency) -> Unit,
    onDayClicked: (Int) -> Unit,
    onClearAllPeriodsClicked: () -> Unit
) {
    FilterSingleSelect(
        items = getMonthChipsItems(),
        selectedItemId = state.selectedFrequency,
        onClick = { it?.let(onFrequencyClicked) }
    )
    // DAY shows only a spacer, and WEEK shows the weekday multi-select. Every other frequency,
    // such as MONTH, TWO_MONTH and THREE_MONTH, falls through to the 28-day grid, which has a
    // clear action.
    when (state.selectedFrequency) {
        AutopaymentFrequency. DAY -> Spacer(modifier = Modifier.height(350.dp))
        AutopaymentFrequency.WEEK -> {
            BodyTitle(
                text = stringResource(R.string.autopayment_chips_week),
                subTitle =  stringResource(R.string.autopayment_pick_one_till_five),
                textAlign = TextAlign.Start
            )
            // The selection is passed as a list of frequencyDay values. A tap forwards the raw day
            // number, and the caller must handle adding or removing it.
            FilterMultiSelect(
                items = getWeekChipsItems(),
                selectedItems = state.selectedPeriods.map { it.frequencyDay },
                onClick = onDayClicked
            )
            Spacer(modifier = Modifier.height(250.dp))
        }
        else -> {
            BodyTitle(
                text = stringResource(R.string.autopayment_chips_months),
                subTitle =  stringResource(R.string.autopayment_pick_one_till_five),
                actionText =  stringResource(R.string.autopayment_clear),
                onActionClicked = { _: Hintable.Target -> onClearAllPeriodsClicked() }
            )
            // The selected days are turned into a set here, so repeated frequencyDay values show
            // as a single selected cell.
            AutopaymentGrid(
                items = getDaysChipsItems(),
                selectedItems = state.selectedPeriods.map { it.frequencyDay }.toSet(),
                onClicked = onDayClicked
            )
        }
    }
}

@Composable
private fun getMonthChipsItems(): List<FiltersItem<AutopaymentFrequency>> {
    val context = LocalContext.current
    return availableFrequencies
        .map { frequency ->
            FiltersItem(frequency, getText(frequency, context))
        }
}

@Composable
private fun getWeekChipsItems(): List<FiltersItem<Int>> {
    val context = LocalContext.current
    return weekDays
        .map { dayOfWeek ->
            FiltersItem(dayOfWeek, getWeekDayText(dayOfWeek, context))
        }
}

@Composable
private fun getDaysChipsItems(): List<FiltersItem<Int>> {
    return allDays
        .map { day ->
            FiltersItem(day, day.toString())
        }
}

/**
 * Each frequency maps to a fixed index in the autopay_frequency array, so the array must hold at
 * least five entries in the order DAY, WEEK, MONTH, TWO_MONTH, THREE_MONTH. The when has no else
 * branch, so it must cover every AutopaymentFrequency case.
 */
private fun getText(frequency: AutopaymentFrequency, context: Context): String {
    val resources = context.resources
    val array = resources.getStringArray(R.array.autopay_frequency)
    return when (frequency) {
        AutopaymentFrequency.DAY -> array[0]
        AutopaymentFrequency.WEEK -> array[1]
        AutopaymentFrequency.MONTH -> array[2]
        AutopaymentFrequency.TWO_MONTH -> array[3]
        AutopaymentFrequency.THREE_MONTH -> array[4]
    }
}

private fun getWeekDayText(dayOfWeek: Int, context: Context): String {
    val resources = context.resources
    val array = resources.getStringArray(R.array.autopay_week_day)
    // Day numbers are 1-based and the array is 0-based: 1 reads array[0] and 7 reads array[6]. Any
    // value outside 1..7 throws IllegalStateException through error.
    if (dayOfWeek in  1..7) {
        return array[dayOfWeek-1]
    } else {
        error("unknown day of week $dayOfWeek")
    }
}
