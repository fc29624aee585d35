/*
 * Checks the helpers that turn server DTOs into domain values: null checks, list conversion, date
 * parsing, product id choice and color normalising. Failures are expected as ConvertDtoException,
 * with a message that names the DTO and the field as "Dto/field".
 */
package ru.zensabex.data

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.dto.MoneyDto

class DtoUtilsTest {

    /**
     * Passes only if block throws ConvertDtoException with the text in its message. A block that
     * does not throw fails here; any other exception escapes the catch and fails the test.
     */
    private fun assertConvertFails(expectedInMessage: String, block: () -> Unit) {
        try {
            block()
            fail("conversion did not fail")
        } catch (e: ConvertDtoException) {
            assertTrue(e.message, e.message.orEmpty().contains(expectedInMessage))
        }
    }

    @Test
    fun getNotNull_passesValuesAndFailsOnNullNamingTheField() {
        assertEquals("x", "x".getNotNull("Dto", "field"))
        assertEquals(5, getNotNull(5, "Dto", "field"))
        assertConvertFails("AccountDto/number") { (null as String?).getNotNull("AccountDto", "number") }
        assertConvertFails("AccountDto/number") { getNotNull(null as String?, "AccountDto", "number") }
    }

    @Test
    fun lists_strictFailsOnABadItem_safeDropsIt_nullGivesEmpty() {
        // The middle item has no amount, so it is the bad item that both conversion modes meet.
        val items = listOf(MoneyDto(1.0, "RUB"), MoneyDto(null, "RUB"), MoneyDto(2.0, "USD"))

        // safeConvertList skips the bad item and keeps the order, while convertList fails on it
        // and names MoneyDto/amount. A null list gives an empty list in both modes.
        assertEquals(listOf(Money(1.0, Currency("RUB")), Money(2.0, Currency("USD"))), items.safeConvertList())
        assertConvertFails("MoneyDto/amount") { items.convertList() }
        assertEquals(emptyList<Money>(), (null as List<MoneyDto>?).safeConvertList())
        assertEquals(emptyList<Money>(), (null as List<MoneyDto>?).convertList())
        // A missing currency makes a single safeConvert return null instead of throwing.
        assertNull(MoneyDto(1.0, null).safeConvert())
    }

    @Test
    fun serverDates_acceptDateOrDateTime_andRejectOtherText() {
        assertEquals(LocalDate(2024, 3, 1), "2024-03-01".convertLocalDate())
        // The date is kept as written; the +03:00 offset does not move a late-evening time into
        // another day.
        assertEquals(LocalDate(2024, 3, 1), "2024-03-01T23:30:00+03:00".convertLocalDate())
        assertEquals(LocalDateTime(2024, 3, 1, 10, 15, 30), "2024-03-01T10:15:30".convertLocalDateTime())
        assertConvertFails("01.03.2024") { "01.03.2024".convertLocalDate() }
    }

    @Test
    fun convertId_prefersTheFundAndGivesNullWithoutIds() {
        // When both ids are given, the fund wins; the strategy is used only when the fund id is
        // null.
        assertEquals(ProductId.fund(FundId(7)), convertId(7, 9))
        assertEquals(ProductId.strategy(StrategyId(9)), convertId(null, 9))
        assertNull(convertId(null, null))
    }

    @Test
    fun getValidColor_normalisesHexAndFallsBackOnBadValues() {
        // A bare hex value gets a leading "#", and an eight-digit value with alpha is kept. Text
        // that is not hex, or null, gives the default with "#" added.
        assertEquals("#2C65DC", "2C65DC".getValidColor())
        assertEquals("#802C65DC", "#802C65DC".getValidColor("FFFFFF"))
        assertEquals("#FF004C", "red".getValidColor("FF004C"))
        assertEquals("#FF004C", getValidColor(null, default = "FF004C"))
    }
}
