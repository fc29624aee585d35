/*
 * Checks the list helpers on Money and how AlfaFormatter prints amounts. A Money built without a
 * currency counts as rubles in these assertions.
 */
package ru.zensabex.core.domain.payment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.smallSpace

class MoneyTest {

    private val usd = Currency("USD")

    @Test
    fun totals_sumPerCurrencyWithRublesFirst() {
        // Rubles come first even though they are listed second, and the dollar amounts 10 and 2
        // merge into 12.
        val totals = listOf(Money(10.0, usd), Money(5.0), Money(2.0, usd)).totals()

        assertEquals(listOf(Money(5.0), Money(12.0, usd)), totals)
    }

    @Test(expected = IllegalArgumentException::class)
    fun sum_ofMixedCurrenciesThrows() {
        // sum accepts only a single currency; mixing rubles and dollars must throw
        // IllegalArgumentException.
        listOf(Money(1.0), Money(1.0, usd)).sum
    }

    @Test
    fun rubAmountAndCurrency_preferRublesElseTakeTheFirst() {
        val foreign = listOf(Money(100.0, usd))
        val mixed = listOf(Money(100.0, usd), Money(5000.0))

        assertNull(foreign.rubAmount)
        assertEquals(Money(5000.0), mixed.rubAmount)
        assertEquals(usd, foreign.takeRubCurrencyOrFirst)
        assertEquals(Currency.RUB, mixed.takeRubCurrencyOrFirst)
    }

    @Test
    fun money_groupsThousandsTruncatesKopecksAndDropsTrailingZeros() {
        // 1234567.899 prints as ",89", so the third decimal is cut rather than rounded to ",90";
        // thousands are split by smallSpace.
        assertEquals("1${smallSpace}234${smallSpace}567,89₽", AlfaFormatter.money(Money(1234567.899)))
        assertEquals("100₽", AlfaFormatter.money(Money(100.0)))
        assertEquals("10,5$", AlfaFormatter.money(Money(10.5, usd)))
    }

    @Test
    fun moneyTricky_showsSignAndFixedFraction() {
        assertEquals("+1${smallSpace}000,50₽", AlfaFormatter.moneyTricky(Money(1000.5), showSign = true, removeEndZero = false))
        // 1000.99 with zero fraction digits prints "1 000", again truncating instead of rounding
        // up to 1 001.
        assertEquals("1${smallSpace}000", AlfaFormatter.moneyTricky(Money(1000.99), showSymbol = false, fractionCount = 0))
    }
}
