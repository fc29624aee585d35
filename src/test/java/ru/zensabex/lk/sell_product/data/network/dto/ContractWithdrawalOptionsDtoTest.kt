/*
 * Decodes JSON bodies with the generated serializer of ContractWithdrawalOptionsDto, converts them
 * to the domain options, and checks the fields derived from them. The tests differ only in the
 * body passed to the options helper.
 */
package ru.zensabex.lk.sell_product.data.network.dto

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

/** What a DU contract allows to withdraw, as the sale screens read it from the server's options. */
class ContractWithdrawalOptionsDtoTest {
    /**
     * Keys the DTO does not declare are skipped, so they do not fail decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Both tests go through this helper: decode first, then convert, so the assertions read the
     * converted object and not the DTO.
     */
    private fun options(body: String) =
        json.decodeFromString(ContractWithdrawalOptionsDto.serializer(), body).convert()

    @Test
    fun aPartialSaleIsLimitedToTheRubleMaximum() {
        // The body has a PART option that is allowed and has a maximum in two currencies, and an
        // ALL option that is forbidden and has a description.
        val options = options(
            """{"contractId": 42, "options": [
                {"type": "PART", "state": {"code": "ALLOWED"},
                 "maxAmounts": [{"amount": 900.0, "currency": "USD"}, {"amount": 75000.0, "currency": "RUB"}]},
                {"type": "ALL", "state": {"code": "FORBIDDEN", "description": "Договор заблокирован"}}
            ]}"""
        )

        assertEquals(ContractId(42), options.contractId)
        assertTrue(options.partWithdrawalAvailable)
        // Of the two maximums, the converted maxAmount is the RUB one, although USD comes first in
        // the list.
        assertEquals(Money(75000.0, Currency.RUB), options.partOption?.maxAmount)
        assertFalse(options.fullWithdrawalAvailable)
        // The forbidden option's description becomes the error text for a full withdrawal.
        assertEquals("Договор заблокирован", options.fullWithdrawalErrorDescription)
    }

    @Test
    fun optionsWithoutAStateOrMissingAreUnavailable() {
        // The PART option has no state and an empty maxAmounts list, and there is no ALL option at
        // all.
        val options = options("""{"contractId": 7, "options": [{"type": "PART", "maxAmounts": []}]}""")

        assertFalse(options.partWithdrawalAvailable)
        // An empty maxAmounts list gives no maximum; the safe call also lets the assertion pass if
        // partOption itself is null.
        assertNull(options.partOption?.maxAmount)
        assertNull(options.fullOption)
        assertFalse(options.fullWithdrawalAvailable)
    }
}
