package ru.zensabex.lk.presentation.news

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.NewsRepositoryImpl
import ru.zensabex.lk.data.store.NewsPreviewStoreImpl
import ru.zensabex.lk.data.store.NewsStoreImpl
import ru.zensabex.lk.presentation.news.details.convertToAdapterItems
import ru.zensabex.lk.presentation.news.fields.news_list.adapter.NewsAdapterItem
import stubs.server.StubServer
import stubs.server.news.NewsPart

/** Job 54: the news feed pages through the news platform stand-in, newest first, and one item opens by its id. */
@RunWith(RobolectricTestRunner::class)
class NewsFeedTest {
    private val server = StubServer(listOf(NewsPart()), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(Api::class.java)

    // neither the feed nor a news item downloads a file
    private val noFiles = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FileStorage::class.java)) { _, _, _ ->
        error("not used")
    } as FileStorage
    private val repository = NewsRepositoryImpl(converter, api, NewsStoreImpl(), NewsPreviewStoreImpl(), InMemoryCallCacheStorage, noFiles)

    @After
    fun tearDown() = server.shutdown()

    private fun page(number: Int, types: List<NewsTypeId> = emptyList()) = runBlocking {
        repository.getAllNews(types, emptyList(), emptyList(), pageNumber = number, pageSize = 2)
    }

    @Test
    fun theFeedPagesNewestFirstAndEachNewDateGetsOneHeader() {
        val first = page(0)
        val second = page(1)

        assertEquals(listOf(9001L, 9002L), first.map { it.id.id })
        assertEquals(listOf(9003L, 9004L), second.map { it.id.id })
        assertEquals(listOf(9005L), page(2).map { it.id.id })
        // a page that continues the last shown date starts without repeating its header
        val march2 = LocalDate(2026, 3, 2)
        assertEquals(
            listOf(NewsAdapterItem.Header(march2), NewsAdapterItem.ItemNews(first[0]), NewsAdapterItem.ItemNews(first[1])),
            first.convertToAdapterItems()
        )
        assertEquals(
            listOf(
                NewsAdapterItem.Header(LocalDate(2026, 3, 1)), NewsAdapterItem.ItemNews(second[0]),
                NewsAdapterItem.Header(LocalDate(2026, 2, 27)), NewsAdapterItem.ItemNews(second[1]),
            ),
            second.convertToAdapterItems(lastDate = march2)
        )
    }

    @Test
    fun aTypeFilterNarrowsTheFeedAndTheDetailsLoadTheWholeItem() = runBlocking {
        assertEquals(listOf(9002L), page(0, listOf(NewsTypeId.INVEST_IDEA)).map { it.id.id })

        val news = repository.getNewsById(NewsId(9002))

        assertEquals("Идея: технологический сектор", news.name)
        assertEquals(NewsTypeId.INVEST_IDEA, news.newsTypeId)
        assertEquals("Купите паи фонда", news.announceText)
        assertTrue(news.body.isNotEmpty)
    }
}
