/*
 * Plain JVM tests that call the formatting and calendar functions directly, with no view or
 * Android runner.
 */
package ru.zensabex.ui.compose.components.input

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.ui.compose.components.calendar.CalendarType
import ru.zensabex.ui.compose.components.calendar.computeYears
import ru.zensabex.ui.compose.components.calendar.getInterval
import ru.zensabex.ui.compose.components.input.common.Mask
import ru.zensabex.ui.compose.components.input.transformations.MaskInputVisualTransformation
import ru.zensabex.ui.compose.components.input.transformations.PhoneTransformer
import ru.zensabex.ui.compose.components.input.transformations.toMoneyFormatted

/** Amount, phone and mask formatting of the input fields, and the calendar's date rules. */
class InputRulesTest {

    /**
     * The separator expected is U+202F, the narrow no-break space, in both amounts and phone
     * numbers.
     */
    private val nbsp = '\u202F'

    @Test
    fun amountsAreGroupedInThreesAndEmptyInputShowsZero() {
        assertEquals("1${nbsp}234${nbsp}567", "1234567".toMoneyFormatted())
        // Only digits are kept: 12 300,5 becomes 123005, grouped as 123 005.
        assertEquals("123${nbsp}005", "12 300,5".toMoneyFormatted())
        // No digits at all gives 0.
        assertEquals("0", "abc".toMoneyFormatted())
    }

    @Test
    fun phoneDigitsFillTheRussianPatternAndTheCursorStaysWithinTypedDigits() {
        val full = PhoneTransformer(textLength = 10)
        assertEquals("+7$nbsp(916)${nbsp}123-45-67", full.getTransformPhone("9161234567"))
        // Unfilled slots keep the placeholder digit.
        assertEquals("+7$nbsp(916)${nbsp}000-00-00", PhoneTransformer(textLength = 3).getTransformPhone("916"))
        // The first digit sits after "+7 (".
        assertEquals(4, full.originalToTransformed(0))
        // The fully formatted text is 18 characters; offset 17, inside the placeholder digits,
        // maps back to 3, the typed length.
        assertEquals(3, PhoneTransformer(textLength = 3).transformedToOriginal(17))
    }

    @Test
    fun maskTakesOneCharPerSlotCopiesLiteralsAndShowsTheRestAsHint() {
        val mask = Mask("0000 000000", "0")
        // Ten slots: the pattern's 11 characters less its one space.
        assertEquals(10, mask.maxLength)
        val transformed = MaskInputVisualTransformation(Color.Black, Color.Gray, mask)
            .filter(AnnotatedString("12345"))
        // Four digits, the copied space, a fifth digit, then the five unfilled slots shown with
        // the mask's character.
        assertEquals("1234 500000", transformed.text.text)

        val noHint = MaskInputVisualTransformation(Color.Black, Color.Gray, mask.copy(showMask = false))
            .filter(AnnotatedString("123456789012"))
        // Input beyond the mask is dropped.
        assertEquals("1234 567890", noHint.text.text)
    }

    @Test
    fun calendarCoversEveryMonthOfThePeriodAndMarksTheSelection() {
        val from = LocalDate(2024, 3, 15)
        val to = LocalDate(2024, 5, 3)
        // The period runs from 15 March to 3 May, so there is one month entry each for March,
        // April and May, partial ones included; with no selectedTo, only the start day is
        // selected.
        val months = computeYears(DatePeriod(from, to), emptySet(), selectedFrom = from, selectedTo = null)
        assertEquals(listOf(3, 4, 5), months.map { it.firstMonthDate.monthOfYear })
        val selected = months.first().dates.filter { it.type == CalendarType.SELECTED }
        assertEquals(listOf(15), selected.map { it.day })

        // Both ends are included; a start after the end yields an empty list.
        assertEquals(listOf(from), DatePeriod(from, from).getInterval())
        assertEquals(emptyList<LocalDate>(), DatePeriod(to, from).getInterval())
        assertEquals(3, DatePeriod(from, from.plusDays(2)).getInterval().size)
    }
}
