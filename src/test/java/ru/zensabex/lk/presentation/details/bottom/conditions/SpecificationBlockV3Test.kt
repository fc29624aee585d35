/*
 * Checks that a DU tariff set with a management fee and a success fee becomes exactly two
 * conditions rows, titled in that order. getDuSpecificationTariffs is called inside setContent, so
 * it runs in a real composition on a Robolectric activity. The titles are caught in a local
 * variable and compared once the activity is closed.
 */
package ru.zensabex.lk.presentation.details.bottom.conditions

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.model.payment.Commission
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.lk.LL
import ru.zensabex.lk.waitUntil
import ru.zensabex.ui.compose.components.cells.Middle

/** A DU strategy's tariffs as the conditions list names them, one row for each commission it charges. */
@RunWith(RobolectricTestRunner::class)
class SpecificationBlockV3Test {
    @Test
    fun theSuccessFeeRowIsNamedAsTheSuccessFee() {
        // Only the mf and sf commissions are set, so two rows are expected, with the mf title
        // first.
        val tariffs = ProductTariffs.DuTariffs(
            mfCommission = Commission(2.0, "2% в год"), mf2Commission = null, rfCommission = null,
            ufCommission = null, sfCommission = Commission(20.0, "20% от дохода"),
        )
        var titles: List<String>? = null
        // use closes the activity controller once the titles are caught, before the assertion
        // runs.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().use { controller ->
            controller.get().setContent { titles = tariffs.getDuSpecificationTariffs().map { (it.middle as Middle.MultilineTitleInverse).title } }
            // The composition may not have run when setContent returns, so the test waits until
            // the lambda has filled titles.
            waitUntil { titles != null }
        }
        assertEquals(listOf(LL.product_mf_commission_title, LL.product_sf_commission_title), titles)
    }
}
