/*
 * Unit tests of the IPO block use a fixed clock and a fake repository that counts preview reads
 * and always fails the about info. They also use a toggler that, when switched on, enables only
 * the IPO feature. The interactor is built with these fakes and called directly inside
 * runBlocking.
 */
package ru.zensabex.ipo.domain.interactor

import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.Period
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.zensabex.core.Clock
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.ipo.domain.model.IpoAboutInfo
import ru.zensabex.ipo.domain.model.IpoInfo
import ru.zensabex.ipo.domain.model.IpoPreview
import ru.zensabex.ipo.domain.repository.IpoRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetIpoBlockInteractorTest {

    private val now = LocalDateTime(2026, 12, 16, 10, 0)

    private val clock = object : Clock {
        override fun nowDateTime(): DateTime = now.toDateTime()
        // Seconds are the millisecond instant divided by 1000, truncated.
        override fun nowSeconds(): Long = now.toDateTime().millis / 1000
        override fun nowLocalDate(): LocalDate = now.toLocalDate()
        override fun nowLocalDateTime(): LocalDateTime = now
    }

    private class Repository(private val previews: List<IpoPreview>) : IpoRepository {
        var previewCalls = 0
        override suspend fun getIpoPreview(): List<IpoPreview> = previews.also { previewCalls++ }
        override suspend fun getIpoById(newsId: Long): IpoInfo = TODO()
        override suspend fun getIpoAboutInfo(): IpoAboutInfo = throw IllegalStateException("cdn down")
    }

    private fun toggler(on: Boolean) = object : FeatureToggler {
        // When on, only Feature.IPO is enabled; every other feature is off.
        override suspend fun isEnabled(feature: Feature) = on && feature == Feature.IPO
    }

    /**
     * Only the id, the title ipo<id> and the expiry are set; the other fields are null.
     */
    private fun preview(id: Long, expire: LocalDateTime?) =
        IpoPreview(NewsId(id), "ipo$id", null, null, null, null, expire)

    @Test
    fun eachPreviewCountsDownFromNowToItsExpiryEvenWhenAboutInfoFails() = runBlocking {
        val repository = Repository(listOf(preview(1, now.plusDays(2).plusHours(3)), preview(2, null)))
        val interactor = GetIpoBlockInteractor(repository, GetIpoAboutInteractor(repository), toggler(true), clock)

        val (about, previews) = interactor()!!

        assertNull(about)
        // The expiry is now plus 2 days 3 hours, so untilExpire must be Period(now, expiry): 2
        // days and 3 hours counted from the fixed clock.
        assertEquals(Period(now, now.plusDays(2).plusHours(3)), previews[0].untilExpire)
        assertNull(previews[1].untilExpire)
    }

    @Test
    fun noBlockWhenTheFeatureIsOffOrThereIsNothingToShow() = runBlocking {
        val repository = Repository(listOf(preview(1, now.plusDays(1))))
        assertNull(GetIpoBlockInteractor(repository, GetIpoAboutInteractor(repository), toggler(false), clock)())
        // With the toggle off, the block is null and the repository is never asked for previews.
        assertEquals(0, repository.previewCalls)

        val empty = Repository(emptyList())
        assertNull(GetIpoBlockInteractor(empty, GetIpoAboutInteractor(empty), toggler(true), clock)())
    }
}
