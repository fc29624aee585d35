/*
 * Checks getRuQuantityString with the days plural under Robolectric. Results are compared against
 * the app's own string resources rather than literal text.
 */
package ru.zensabex.core.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import ru.zensabex.core.R

@RunWith(RobolectricTestRunner::class)
class PluralTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun days(quantity: Int) = context.resources.getRuQuantityString(Plural.Days, quantity)

    @Test
    fun ruQuantity_followsRussianPluralRulesWithItsOwnZero() {
        // Zero has its own string instead of the many form. 21 ends in 1 and takes one, 3 takes
        // few, and 11 and 25 take many.
        assertEquals(context.getString(R.string.days_zero), days(0))
        assertEquals(context.getString(R.string.days_one), days(1))
        assertEquals(context.getString(R.string.days_one), days(21))
        assertEquals(context.getString(R.string.days_few), days(3))
        assertEquals(context.getString(R.string.days_many), days(11))
        assertEquals(context.getString(R.string.days_many), days(25))
    }
}
