/*
 * Shows a product's sell form inside the caller's column. It starts with a card holding the
 * product title and the formatted full balance, then shows optional part/full tabs. Next comes
 * either an editable amount field with a maximum-amount hint, or a read-only field holding the
 * full balance, and finally an optional sale-condition paragraph. Everything is read from
 * SellDuViewState. Amount edits and tab clicks only go out through the two callbacks, so the
 * caller owns the selected tab and amount and must feed them back in a new state.
 */
package ru.zensabex.lk.sell_product.presentation.du

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.ColumnScope
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.sell_product.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.filter.DenseFilterItem
import ru.zensabex.ui.compose.components.input.MoneyInput
import ru.zensabex.ui.compose.components.input.common.NoPaddingTextFieldValue
import ru.zensabex.ui.compose.components.input.common.TextFieldColorsCustom
import ru.zensabex.ui.compose.components.tab.DenseSegmentedTabs
import ru.zensabex.ui.compose.components.tab.TabsItem
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.animation.getShakeAnimation
import ru.zensabex.ui.utils.toLeft

/**
 * The ColumnScope receiver lets the elements below stack inside the caller's Column. The tab row
 * and the input branch read different flags, isPartAvailable and isPart, so the shown tab and the
 * shown input can disagree if the state sets them inconsistently.
 */
@Composable
fun ColumnScope.SellDuFullView(
    state: SellDuViewState,
    onPartAmountChanged: (amount: Double) -> Unit,
    onTabClicked: (SellDuTabs) -> Unit
) {
    val fullBalance = state.fullBalance

    Space(12.dp)

    CellCard(left = state.shortProduct.coloredImage.toLeft(), middle = Middle.MultilineTitle(title = state.title, subtitle = AlfaFormatter.money(fullBalance)))

    // Tabs appear only when part sale is available. The highlighted tab comes from
    // state.selectedTab, not from local state, so a click changes nothing until the caller updates
    // the state.
    if (state.isPartAvailable) {
        val tabs = listOf(
            TabsItem(SellDuTabs.PART, stringResource(id = R.string.sell_du_part_text)),
            TabsItem(SellDuTabs.FULL, stringResource(id = R.string.sell_du_full_text))
        )
        DenseSegmentedTabs(
            items = tabs,
            selectedItemId = state.selectedTab,
            onClick = onTabClicked
        )
    }

    if (state.isPart) {
        // Remembered across recompositions; setting it to true starts the shake.
        val shakeState = remember { mutableStateOf(false) }
        val shake = shakeState.value
        // The reset lambda is remembered so the same instance is passed to getShakeAnimation on
        // every recomposition; it clears the flag so a later error can set it again.
        val shakeAnimation = getShakeAnimation(shake, remember { { shakeState.value = false } })
        // The offset is applied in the graphics layer, so the input and hint move when drawn
        // without re-measuring the layout; toPx turns the animated Dp into pixels.
        Column(modifier = Modifier.graphicsLayer { translationX = shakeAnimation.value.toPx() }) {
            MoneyInput(
                value = state.selectedAmount,
                currency = Currency.RUB.code,
                label = stringResource(id = R.string.sale_du_amount_full_title),
                isLabelError = state.showPartError,
                onAmountChange = onPartAmountChanged
            )
            // The hint switches to the error colour together with the input label whenever
            // showPartError is true.
            MaxSummText(money = state.partBalance, showPartError = state.showPartError)
        }

        // запускаем тряску поля при каждой новой ошибке
        state.shakeError?.let {
            // Keyed on the shakeError value: each new distinct value re-runs the effect and shakes
            // once, while recomposing with the same value does not. When shakeError becomes null,
            // the effect leaves composition.
            LaunchedEffect(key1 = it) {
                shakeState.value = true
            }
        }
    } else {
        // In full mode the balance is shown but cannot be edited, and onPartAmountChanged is never
        // called from this branch.
        MoneyInputHacked(value = fullBalance, label = stringResource(id = R.string.sale_du_amount_full_title))
    }

    // The sale-condition text is shown only when the state provides one.
    state.saleCondition?.let {
        Paragraph(
            text = it,
            style = Styles.bodySecondary,
            color = cc.text.secondary
        )
    }
}

/**
 * Prints the maximum-amount label beside a chip holding the part balance. The label turns to the
 * error colour when showPartError is true.
 */
@Composable
private fun MaxSummText(
    money: Money,
    showPartError: Boolean
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.padding(top = 2.dp, bottom = 10.dp),
            text = stringResource(id = R.string.max_summ),
            color = if (showPartError) cc.text.error else cc.text.secondary,
            style = Styles.bodySecondary
        )
        Space(6.dp)
        // The amount is formatted with fractionCount = 0, and the chip is always passed isSelected
        // = false.
        DenseFilterItem(text = AlfaFormatter.moneyTricky(money, fractionCount = 0), isSelected = false)
    }
}

/*
Это решение нужно только на переходный период, пока MoneyInput не умеет отображать копейки
 */
@Composable
@Deprecated("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043a\u0430\u043a \u0442\u043e\u043b\u044c\u043a\u043e MoneyInput \u043d\u0430\u0443\u0447\u0438\u0442\u0441\u044f \u043e\u0442\u043e\u044e\u0440\u0430\u0436\u0430\u0442\u044c \u043a\u043e\u043f\u0435\u0439\u043a\u0438")
fun MoneyInputHacked(
    value: Money,
    label: String,
    comment: String = ""
) {
    // Mimics an input's layout: a label, a single-line field and an optional comment, all on the
    // primary background.
    Column(modifier = Modifier.background(cc.background.primary)) {
        Column(modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)) {
            Text(
                modifier = Modifier.testTag("input_label"),
                text = label,
                color = cc.text.secondary,
                style = Styles.cellsComment)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The TextFieldValue is rebuilt from the formatted money on every composition.
                // onValueChange is a no-op and enabled is false, so the shown text always follows
                // value and user input is ignored.
                NoPaddingTextFieldValue(
                    modifier = Modifier.fillMaxWidth(),
                    value = TextFieldValue(AlfaFormatter.money(value)),
                    onValueChange = {},
                    enabled = false,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    textStyle = Styles.titleScreen,
                    colors = TextFieldColorsCustom(
                        focusedTextColor = cc.text.primary,
                        focusedContainerColor = Color.Transparent,
                        focusedIndicatorColor = cc.elements.primary,
                        unfocusedIndicatorColor = cc.text.disabled,
                        cursorColor = cc.elements.outline,
                        disabledTextColor = cc.static.red
                    ),
                    singleLine = true,
                    contentPadding = PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp)
                )
            }

            // With the default empty comment, no comment line is shown.
            if (comment.isNotEmpty()) {
                Text(
                    text = comment,
                    color = cc.text.secondary,
                    style = Styles.cellsComment
                )
            }
        }
    }
}
