/*
 * Date and date-range text fields built on BaseMaskedInput with a DD.MM.YYYY mask, where every
 * text change is passed on together with a parsed value. Parsing goes through convertDate or
 * convertPeriod, which both call dateInputValueToLocalDate with PATTERN. The callback therefore
 * gets the raw string plus a LocalDate or DatePeriod, or null while the text is incomplete or not
 * a real date. toDateInputValue writes a date in that same pattern, so its result can be fed back
 * in as value.
 */
package ru.zensabex.ui.compose.components.input

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.ui.compose.components.input.common.BaseMaskedInput
import ru.zensabex.ui.compose.components.input.common.Mask
import ru.zensabex.ui.compose.core.Hintable

private const val PATTERN = "ddMMyyyy"
/**
 * Two digits for day, two for month and four for year give eight characters, so this must stay in
 * step with PATTERN.
 */
private const val PATTERN_LENGTH = 8

/**
 * The phone keyboard gives a digit pad; callers can pass other options.
 */
private val defaultKeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)

@Composable
fun DateInputSimple(
    value: String,
    label: String = "",
    comment: String = "",
    icon: Int? = null,
    isEnable: Boolean = true,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = defaultKeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onIconClicked: ((Hintable.Target) -> Unit)? = null,
    onInputChange: (String, LocalDate?) -> Unit,
) {
    val mask = Mask("DD.MM.YYYY", "DMY")

    BaseMaskedInput(
        value = value,
        label = label,
        comment = comment,
        icon = icon,
        isEnable = isEnable,
        isError = isError,
        mask = mask,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onIconClicked = onIconClicked,
        onInputChange = { input -> onInputChange(input, convertDate(input)) }
    )
}

@Composable
fun DateInputDouble(
    value: String,
    label: String = "",
    comment: String = "",
    icon: Int? = null,
    isEnable: Boolean = true,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = defaultKeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onIconClicked: ((Hintable.Target) -> Unit)? = null,
    onInputChange: (String, DatePeriod?) -> Unit,
) {
    val mask = Mask("DD.MM.YYYY - DD.MM.YYYY", "DMY")

    BaseMaskedInput(
        value = value,
        label = label,
        comment = comment,
        icon = icon,
        isEnable = isEnable,
        isError = isError,
        mask = mask,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onIconClicked = onIconClicked,
        onInputChange = { input -> onInputChange(input, convertPeriod(input)) }
    )
}

/**
 * The result has no dots, the same form that convertDate parses back.
 */
fun LocalDate.toDateInputValue(): String {
    return this.toString(PATTERN)
}

private fun convertDate(input: String): LocalDate? {
    // Text of any other length gives null, and so do eight characters that Joda rejects, such as
    // month 13, because parse throws IllegalArgumentException.
    return if (input.length == PATTERN_LENGTH) {
        try {
            dateInputValueToLocalDate(input)
        } catch (e: IllegalArgumentException) {
            null
        }
    } else null
}

// The raw input holds both dates back to back, each in PATTERN form
private fun convertPeriod(input: String): DatePeriod? {
    // Exactly 16 characters are needed; chunked then yields start and end, and a bad date in
    // either half makes the whole period null.
    return if (input.length == PATTERN_LENGTH * 2) {
        try {
            val chunks = input.chunked(PATTERN_LENGTH)
            DatePeriod(
                dateInputValueToLocalDate(chunks[0]),
                dateInputValueToLocalDate(chunks[1])
            )
        } catch (e: IllegalArgumentException) {
            null
        }
    } else null
}

/**
 * There is no length check here, so callers guard it.
 */
private fun dateInputValueToLocalDate(input: String): LocalDate =
    LocalDate.parse(input, DateTimeFormat.forPattern(PATTERN))
