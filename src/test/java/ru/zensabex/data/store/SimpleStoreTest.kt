/*
 * Runs SimpleStoreImpl against a clock the test sets by hand, so an entry's lifetime can be
 * checked second by second. It does this both through StoreReadWriteProperty and through the
 * store's own set and get.
 */
package ru.zensabex.data.store

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.Clock

@RunWith(RobolectricTestRunner::class)
class SimpleStoreTest {

    /**
     * Current time in seconds, moved forward by assignment; nowDateTime multiplies it by 1000, so
     * 100 reads as 100 000 ms.
     */
    private var now = 100L
    private val store = SimpleStoreImpl(object : Clock {
        override fun nowDateTime(): DateTime = DateTime(now * 1000)
        override fun nowSeconds(): Long = now
        override fun nowLocalDate(): LocalDate = nowDateTime().toLocalDate()
        override fun nowLocalDateTime(): LocalDateTime = nowDateTime().toLocalDateTime()
    })

    /**
     * Writes go to "key" with a 30-second lifetime; reads yield null whenever the stored value is
     * not a String.
     */
    private var cached: String? by StoreReadWriteProperty(store, "key", 30L) { get("key") as? String }

    @Test
    fun cachedValue_livesForItsLifetime_andNullAssignmentDropsIt() {
        cached = "value"
        // Written at 100 with lifetime 30, the value still reads at 129 and is gone at 130.
        now = 129
        assertEquals("value", cached)
        now = 130
        assertNull(cached)

        cached = "again"
        cached = null
        assertNull(store["key"])
    }

    @Test
    fun valueWithoutLifetime_staysAndReplacesAnEarlierDeadline() {
        store.set("k", "short", 10)
        // A set without a lifetime clears the earlier deadline of 10, so the entry is still there
        // at 10 000.
        store.set("k", "forever")
        now = 10_000
        assertEquals("forever", store["k"])
    }
}
