/*
 * Checks PaymentAmountLimit's verdicts on an amount. Below the currency's minimum it gives
 * MinLimit with that minimum, and above the payment method's ceiling it gives MaxLimit with that
 * ceiling. With an IIS deduction, an amount above the yearly room left gives IisMaxSumRestriction.
 * Each limit is built from per-currency minimums and, for IIS, from a Deduction whose only
 * non-zero sum is that room.
 */
package ru.zensabex.lk.domain.payment

import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.domain.model.deduction.Deduction

/** The amount rules of buying and topping up, by currency, payment method and the IIS yearly room. */
@RunWith(RobolectricTestRunner::class)
class PaymentAmountLimitTest {
    private val usd = Currency("USD")
    /**
     * One minimum per currency; the one without a currency is what getLimitsInfo(Currency.RUB, …)
     * reads back as 1000 in the second test.
     */
    private val minimums = listOf(Money(1000.0), Money(100.0, usd))

    /**
     * Every sum in this deduction is zero except the tenth argument, which these tests read as the
     * room left; with 0 the deduction reports isFull.
     */
    private fun iisWithRoom(left: Double) = Deduction(
        ContractId(301), Money(0.0), Money(0.0), null, null, null, LocalDate(2024, 1, 10),
        Money(0.0), Money(0.0), Money(left), emptyList(), emptyList(), emptyList(),
    )

    @Test
    fun anAmountBelowTheMinimumOrAboveTheMethodsCeilingIsRefused() {
        val limit = PaymentAmountLimit(minimums)

        // 999 is one under the rouble minimum; the cast fails the test if any other result comes
        // back.
        val low = limit.getValidationResult(Money(999.0), PaymentMethod.NewCard)
        assertEquals(Money(1000.0), (low as PaymentAmountLimit.Result.MinLimit).min)
        // The minimum itself passes, so the lower bound is inclusive.
        assertTrue(limit.isSumValid(Money(1000.0), PaymentMethod.NewCard))
        // a card pays at most 5 000 000, the fast payment system 1 000 000, a transfer has no ceiling
        assertTrue(limit.getValidationResult(Money(5_000_001.0), PaymentMethod.NewCard) is PaymentAmountLimit.Result.MaxLimit)
        val sbp = limit.getValidationResult(Money(1_000_001.0), PaymentMethod.SBP(emptyList()))
        assertEquals(Money(1_000_000.0), (sbp as PaymentAmountLimit.Result.MaxLimit).max)
        assertTrue(limit.isSumValid(Money(50_000_000.0), PaymentMethod.Requisite))
        // each currency has its own minimum
        assertEquals(Money(100.0, usd) to Money(5_000_000.0, usd), limit.getLimitsInfo(usd, PaymentMethod.NewCard))
    }

    @Test
    fun anIisTopUpIsCappedByWhatIsLeftOfTheYearlyRoom() {
        val limit = PaymentAmountLimit(minimums, iisWithRoom(150_000.0))

        // This is one over the room of 150 000, on a transfer, which has no ceiling of its own, so
        // only the room can refuse it.
        val over = limit.getValidationResult(Money(150_001.0), PaymentMethod.Requisite)
        assertEquals(Money(150_000.0), (over as PaymentAmountLimit.Result.IisMaxSumRestriction).max)
        assertEquals(Money(1000.0) to Money(150_000.0), limit.getLimitsInfo(Currency.RUB, PaymentMethod.NewCard))
        // the room is checked before the minimum
        assertTrue(PaymentAmountLimit(minimums, iisWithRoom(500.0)).getValidationResult(Money(800.0), null)
            is PaymentAmountLimit.Result.IisMaxSumRestriction)
        assertTrue(iisWithRoom(0.0).isFull)
    }
}
