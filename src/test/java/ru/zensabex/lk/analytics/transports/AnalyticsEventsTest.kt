package ru.zensabex.lk.analytics.transports

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.core.RealtimeClock
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.lk.analytics.flow.BannerAnalyticsData
import ru.zensabex.lk.analytics.flow.BannerAnalyticsFlow
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.EventApi
import ru.zensabex.lk.data.repository.EventServiceRepositoryImpl
import stubs.server.StubServer
import stubs.server.analytics.EventServicePart

/**
 * Job 4: a screen's analytics event goes through the aggregator to every registered transport, and
 * the event-service transport posts it to the backend's event service.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    private val eventService = EventServicePart()
    private val server = StubServer(listOf(eventService), port = 0)
    private val written = mutableListOf<String>()
    private val sending = SupervisorJob()
    private lateinit var aggregator: AggregatorAnalyticsTransport

    @Before
    fun setUp() {
        server.start()
        val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
        val api = Retrofit.Builder()
            .baseUrl(server.url)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(EventApi::class.java)
        val logger = object : Logger {
            override fun d(tag: String, message: String) = Unit
        }
        val repository = EventServiceRepositoryImpl(
            api, ResponseConverter(ErrorConverter(json), logger), InMemoryCallCacheStorage, SimpleStoreImpl(),
        )
        aggregator = AggregatorAnalyticsTransport(RealtimeClock()).apply {
            registerTransport(FileStorageAnalyticsTransport(object : FileStorageAnalyticsTransport.AnalyticsWriter {
                override fun write(text: String) {
                    written += text
                }
            }))
            registerTransport(EventServiceAnalyticsTransport(repository, CoroutineScope(sending)))
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /** the event-service transport posts in the background: wait for its posts */
    private fun awaitPosts() = runBlocking { sending.children.toList().joinAll() }

    @Test
    fun `a screen event reaches every transport and the event service`() {
        AnalyticIdsProvider(aggregator).updateIds(appsflyerId = "af-42")

        BannerAnalyticsFlow(aggregator).sendShowBanners(3)
        awaitPosts()

        assertTrue(written.single().startsWith("af_main_minibanner_show"))
        val posted = eventService.received.single()
        assertEquals("af_main_minibanner_show", posted.name)
        assertEquals("3", posted.body["minibanner_count"])
        // the aggregator adds the AppsFlyer id and the send time to every event
        assertEquals("af-42", posted.body["AppsflyerId"])
        assertTrue(posted.body.containsKey("af_time"))
    }

    @Test
    fun `the event service gets only the events it lists`() {
        val flow = BannerAnalyticsFlow(aggregator)
        flow.sendClickBanner(BannerAnalyticsData(id = "7", title = "t", text = "x"), position = 0)
        flow.sendShowBanners(1)
        awaitPosts()

        assertEquals(2, written.size)
        assertEquals(listOf("af_main_minibanner_show"), eventService.received.map { it.name })
    }
}
