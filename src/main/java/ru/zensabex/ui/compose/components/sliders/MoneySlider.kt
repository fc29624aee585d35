/*
 * Draws an amount picker: a Material3 slider moves over the indices of a list of allowed values,
 * and the value at the chosen index is shown above it in a single-line text field. Both public
 * MoneySlider overloads only forward to MoneySliderImpl, one as a plain label and one as an
 * annotated label. The caller owns the selected index. The slider reports candidate indices
 * through onAmountChange, and the display changes only when the caller passes a new valueIndex
 * back. RenderValue reports focus changes upward so the label can be highlighted, and optional
 * min/max captions and a comment line sit under the slider.
 */
package ru.zensabex.ui.compose.components.sliders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.text.take
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.ui.compose.components.input.InputComment
import ru.zensabex.ui.compose.components.input.common.InputComment
import ru.zensabex.ui.compose.components.input.common.InputLabel
import ru.zensabex.ui.compose.components.input.common.NoPaddingTextFieldValue
import ru.zensabex.ui.compose.components.input.common.TextFieldColorsCustom
import ru.zensabex.ui.compose.components.input.transformations.CurrencyAmountInputVisualTransformation
import ru.zensabex.ui.compose.components.input.transformations.toMoneyFormatted
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * Plain-text overload that passes label as label, so labelAnnotated stays null in MoneySliderImpl.
 */
@Composable
fun MoneySlider(
    label: String = "",
    isLabelError: Boolean = false,
    comment: InputComment = InputComment.Comment(""),
    commentClick: ((Hintable.Target) -> Unit)? = null,
    commentIcon: Int? = null,
    currency: Currency?,
    values: List<Long>,
    valueIndex: Int,
    onAmountChange: (Int) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    showMinMaxSum: Boolean = true,
    showMinMaxSumCurrency: Boolean = false,
    isEnable: Boolean = true,
    clickEnable: Boolean = false,
    sliderColor: Color = CC.elements.primary,
    recommendedColor: Color = CC.elements.success,
    bgColor: Color = CC.background.primary,
    labelFocused: Boolean = false,
    isRecommendedValue: Boolean = false,
) {
    MoneySliderImpl(
        label = label,
        isLabelError = isLabelError,
        comment = comment,
        commentClick = commentClick,
        commentIcon = commentIcon,
        currency = currency,
        values = values,
        valueIndex = valueIndex,
        onAmountChange = onAmountChange,
        focusRequester = focusRequester,
        showMinMaxSum = showMinMaxSum,
        showMinMaxSumCurrency = showMinMaxSumCurrency,
        isEnable = isEnable,
        clickEnable = clickEnable,
        sliderColor = sliderColor,
        recommendedColor = recommendedColor,
        bgColor = bgColor,
        labelFocused = labelFocused,
        isRecommendedValue = isRecommendedValue,
    )
}

/**
 * Annotated overload that passes label as labelAnnotated, so the plain label keeps its default
 * empty string, and InputLabel receives both.
 */
@Composable
fun MoneySlider(
    label: AnnotatedString,
    isLabelError: Boolean = false,
    comment: InputComment = InputComment.Comment(""),
    commentClick: ((Hintable.Target) -> Unit)? = null,
    commentIcon: Int? = null,
    currency: Currency?,
    values: List<Long>,
    valueIndex: Int,
    onAmountChange: (Int) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    showMinMaxSum: Boolean = true,
    showMinMaxSumCurrency: Boolean = false,
    isEnable: Boolean = true,
    clickEnable: Boolean = false,
    sliderColor: Color = CC.elements.primary,
    recommendedColor: Color = CC.elements.success,
    bgColor: Color = CC.background.primary,
    labelFocused: Boolean = false,
    isRecommendedValue: Boolean = false,
) {
    MoneySliderImpl(
        labelAnnotated = label,
        isLabelError = isLabelError,
        comment = comment,
        commentClick = commentClick,
        commentIcon = commentIcon,
        currency = currency,
        values = values,
        valueIndex = valueIndex,
        onAmountChange = onAmountChange,
        focusRequester = focusRequester,
        showMinMaxSum = showMinMaxSum,
        showMinMaxSumCurrency = showMinMaxSumCurrency,
        isEnable = isEnable,
        clickEnable = clickEnable,
        sliderColor = sliderColor,
        recommendedColor = recommendedColor,
        bgColor = bgColor,
        labelFocused = labelFocused,
        isRecommendedValue = isRecommendedValue,
    )
}

/**
 * Expects values to be non-empty and valueIndex to lie in 0 until values.size. values[valueIndex],
 * values.first() and values.last() throw otherwise.
 */
@Composable
fun MoneySliderImpl(
    label: String? = "",
    labelAnnotated: AnnotatedString? = null,
    isLabelError: Boolean = false,
    comment: InputComment = InputComment.Comment(""),
    commentClick: ((Hintable.Target) -> Unit)? = null,
    commentIcon: Int? = null,
    currency: Currency?,
    values: List<Long>,
    valueIndex: Int,
    onAmountChange: (Int) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    showMinMaxSum: Boolean = true,
    showMinMaxSumCurrency: Boolean = false,
    isEnable: Boolean = true,
    clickEnable: Boolean = false,
    sliderColor: Color = CC.elements.primary,
    recommendedColor: Color = CC.elements.success,
    bgColor: Color = CC.background.primary,
    labelFocused: Boolean = false,
    isRecommendedValue: Boolean = false,
) {
    // Set only by RenderValue's focus callback and OR-ed with labelFocused, so the label is
    // highlighted when the caller asks for it or when the amount field has focus.
    var isFocused by remember {
        mutableStateOf(false)
    }

    Column(
        modifier = Modifier
            .testTag("Money_Slider")
            .background(bgColor)
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 16.dp)
    ) {
        InputLabel(label, labelAnnotated, isLabelError, labelFocused || isFocused)

        // The callback writes isFocused, which recomposes this Column and updates the label
        // highlight.
        RenderValue(values[valueIndex].toDouble(), currency, focusRequester, isEnable, clickEnable) {
            isFocused = it.isFocused
        }

        // The slider works in index space, not money: for values [1000, 5000, 10000] the range is
        // 0f..2f and the thumb sits at 1f when valueIndex is 1.
        val sliderPositionNormalized = valueIndex.toFloat()

        Slider(
            value = sliderPositionNormalized,
            onValueChange = { value ->
                // Report a new index only once the thumb is close enough to it
                if (valueIndex != value.roundToInt() && abs(value.roundToInt() - value) < 0.4f) {
                    // Example with valueIndex 1: a raw value of 1.7 rounds to 2 with distance 0.3,
                    // so 2 is reported; 1.55 also rounds to 2 but its distance is 0.45, so nothing
                    // is sent; 1.2 rounds back to 1, which equals valueIndex, so nothing is sent.
                    onAmountChange(value.roundToInt())
                }
            },
            modifier = Modifier.testTag("Slider"),
            enabled = isEnable,
            valueRange = 0.0f..(values.size - 1f),
            steps = 0,
            colors = SliderDefaults.colors(
                thumbColor = if (isRecommendedValue) {
                    // The thumb and the active track both switch to recommendedColor while
                    // isRecommendedValue is true, and the inactive track always uses the outline
                    // color.
                    recommendedColor
                } else {
                    sliderColor
                },
                activeTrackColor = if (isRecommendedValue) {
                    recommendedColor
                } else {
                    sliderColor
                },
                inactiveTrackColor = CC.elements.outline
            )
        )

        // The captions are the first and last list entries, not a computed minimum or maximum.
        // They are formatted as money only when showMinMaxSumCurrency is set and a currency
        // exists, and otherwise they are printed as raw Long digits.
        if (showMinMaxSum) {
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = if (showMinMaxSumCurrency && currency != null) {
                        AlfaFormatter.money(Money(values.first().toDouble(), currency))
                    } else {
                        values.first().toString()
                    },
                    color = CC.text.secondary,
                    style = Styles.bodySmall
                )
                // The weighted spacer takes the free width and pushes the last caption to the
                // right edge.
                Spacer(Modifier.weight(1f))
                Text(
                    text = if (showMinMaxSumCurrency && currency != null) {
                        AlfaFormatter.money(Money(values.last().toDouble(), currency))
                    } else {
                        values.last().toString()
                    },
                    color = CC.text.secondary,
                    style = Styles.bodySmall
                )
            }
        }

        // Warning shares the error text color but keeps the secondary icon color, while only Error
        // also colors the icon with the error color.
        val textColor = when (comment) {
            is InputComment.Comment -> CC.text.secondary
            is InputComment.Warning -> CC.text.error
            is InputComment.Error -> CC.text.error
        }
        val iconColor = when (comment) {
            is InputComment.Comment -> CC.elements.secondary
            is InputComment.Warning -> CC.elements.secondary
            is InputComment.Error -> CC.elements.error
        }
        // An empty text hides both the comment and its 8dp gap, so the default
        // InputComment.Comment("") shows nothing.
        if (comment.text.isNotEmpty()) {
            Space(8.dp)
            InputComment(comment.text, textColor, commentIcon, iconColor, commentClick)
        }
    }
}

/**
 * Shows the amount as an editable number field. Its text is rebuilt from amount on each
 * recomposition, and each focus change is passed to onFocusChanged.
 */
@Composable
private fun RenderValue(
    amount: Double,
    currency: Currency?,
    focusRequester: FocusRequester,
    isEnable: Boolean = true,
    clickEnable: Boolean = true,
    onFocusChanged: (FocusState) -> Unit
) {
    // Zero becomes an empty field, and other amounts are rounded to whole units, for example
    // 1234.6 becomes "1235".
    val roundedAmount = if (amount == 0.0) "" else amount.roundToInt().toString()
    // The state survives recomposition, so the check below is what carries a new amount into the
    // field.
    val state = remember {
        mutableStateOf(TextFieldValue(roundedAmount.toMoneyFormatted(), TextRange(roundedAmount.length)))
    }
    // Whenever the held text differs from the raw digits, for example after a new valueIndex,
    // after typing, or when the remembered text was formatted differently, it is replaced by the
    // raw digits with the cursor at the formatted length.
    if (state.value.text != roundedAmount) {
        state.value = TextFieldValue(roundedAmount, TextRange(roundedAmount.toMoneyFormatted().length))
    }

    // The suffix is the currency symbol, or, without a currency, the Plural.EmptyYearsOn quantity
    // string chosen by amount.toInt(). The text color is the disabled color when the field is
    // disabled.
    val visualTransformation = CurrencyAmountInputVisualTransformation(currency?.symbol ?: LocalContext.current.resources.getRuQuantityString(
        Plural.EmptyYearsOn, amount.toInt()), if (isEnable) CC.text.primary else CC.text.disabled)

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NoPaddingTextFieldValue(
            state.value,
            {
                // Input is limited to 8 characters
                state.value = if (it.text.length <= 8) {
                    // take(8) keeps the first eight characters, so "123456789" becomes "12345678",
                    // and copy keeps the incoming selection and composition.
                    it
                } else {
                    it.copy(text = it.text.take(8))
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // The parent is told first. On gaining focus the field is then reset to the
                    // current amount's raw digits, which drops any text held over from earlier
                    // edits.
                    onFocusChanged(it)
                    if (it.isFocused) {
                        state.value = TextFieldValue(
                            roundedAmount,
                            TextRange(roundedAmount.toMoneyFormatted().length)
                        )
                    }
                }
                .clickable(enabled = clickEnable) {

                }
                .focusRequester(focusRequester),
            enabled = isEnable,
            textStyle = Styles.titleScreen,
            visualTransformation = visualTransformation,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            colors = TextFieldColorsCustom(
                CC.text.primary,
                Color.Transparent,
                Color.Transparent,
                Color.Transparent,
                CC.static.red,
                CC.text.disabled
            ),
            contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 4.dp)
        )
    }
}
