/*
 * Checks how deeplink strings map to DeeplinkAction: the host picks the kind of action and the
 * query supplies its ids. A missing id, an unknown host, or empty or unparsable text gives null
 * rather than an error.
 */
package ru.zensabex.data.dto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.product.FundId

class DeeplinkActionDtoTest {

    @Test
    fun hostAndQuery_chooseTheAction() {
        val story = "app://story?id=5".safeConvertDeeplinkAction()
        assertEquals(5L, (story as DeeplinkAction.Story).storyId)
        assertEquals("app://story?id=5", story.raw)

        // Even with both fundId and strategyId present, a portfolio link becomes a fund action.
        val fund = DeeplinkActionDto("app://portfolio?fundId=3&strategyId=4").convert()
        assertEquals(FundId(3), (fund as DeeplinkAction.Main.Product.Fund).id)

        val history = DeeplinkActionDto("app://operations?operationId=1&from=2024-01-01&to=2024-02-01&types=A").convert()
        assertTrue(history is DeeplinkAction.History.Detail)
    }

    @Test
    fun missingIdOrUnknownHostOrBadUrl_giveNoAction() {
        assertNull(DeeplinkActionDto("app://promo").convert())
        assertNull(DeeplinkActionDto("app://nowhere").convert())
        assertNull(DeeplinkActionDto("").convert())
        assertNull("not a uri at all".safeConvertDeeplinkAction())
        // Without from, to and types, an operations link falls back to the history tab instead of
        // the detail.
        assertTrue(DeeplinkActionDto("app://operations?operationId=1").convert() is DeeplinkAction.History.HistoryTab)
    }
}
