package ru.zensabex.ipo.data

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.CdnApi
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.ipo.data.network.IpoApi
import ru.zensabex.ipo.data.repository.IpoRepositoryImpl
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.ProductManagerRepositoryImpl
import stubs.server.StubServer
import stubs.server.news.NewsPart

/** Job 56: an open IPO is listed from the news platform, and joining it asks for a consultant's call about it. */
@RunWith(RobolectricTestRunner::class)
class IpoParticipationTest {
    private val part = NewsPart()
    private val server = StubServer(listOf(part), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val retrofit = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    // the IPO list and detail never reach the CDN's about page
    private val noCdn = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CdnApi::class.java)) { _, _, _ ->
        error("not used")
    } as CdnApi
    private val ipo = IpoRepositoryImpl(converter, noCdn, retrofit.create(IpoApi::class.java), SimpleStoreImpl())
    private val consult = ProductManagerRepositoryImpl(converter, retrofit.create(Api::class.java))

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun anOpenIpoIsListedAndJoiningItAsksForACallWhileAnUnknownItemIsRefused() = runBlocking {
        val preview = ipo.getIpoPreview().single()
        val detail = ipo.getIpoById(preview.id.id)

        assertEquals("IPO «СеверТех»", preview.name)
        assertTrue(detail.body.isNotEmpty)

        consult.needConsultantCall(preview.id.id)
        val unknown = runCatching { consult.needConsultantCall(1) }

        assertEquals(listOf(9005L), part.consultRequests)
        assertTrue(unknown.isFailure)
    }
}
