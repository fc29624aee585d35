/*
 * Tests FeatureTogglerImpl against three sources: a repository that always throws, the real
 * repository reading a mock HTTP server, and the real repository reading features from its build
 * config. The two real cases share repository(), which builds a new converter, cache and store on
 * each call. They differ only in the Config flag and in the API they get.
 */
package ru.zensabex.toggler

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import ru.zensabex.core.AndroidLogger
import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.toggler.data.FeaturesRepositoryImpl
import ru.zensabex.toggler.data.TogglerApi

@RunWith(RobolectricTestRunner::class)
class FeatureTogglerTest {

    @Test
    fun failingLookup_fallsBackToEachFeaturesDefault() = runBlocking {
        // Every lookup throws, so the values expected below are the toggler's fallbacks: true for
        // CHAT_AVAILABLE, false for the other two.
        val toggler = FeatureTogglerImpl(object : FeaturesRepository {
            override suspend fun getFeature(feature: Feature): Boolean = error("no connection")
        })

        assertTrue(toggler.isEnabled(Feature.CHAT_AVAILABLE))
        assertFalse(toggler.isEnabled(Feature.SHOW_EDUCATION))
        assertFalse(toggler.isEnabled(Feature.REBALANCE_RECOMMENDATIONS))
    }

    @Test
    fun serverFeatures_matchKeysIgnoringCaseAndAreFetchedOnce() = runBlocking {
        val server = MockWebServer()
        // Mixed-case keys and a key that no feature has; only one response is queued.
        server.enqueue(MockResponse().setBody("""["Chat_Available", "instantScanner", "no_such_flag"]"""))
        server.start()
        try {
            val toggler = FeatureTogglerImpl(repository(api(server), Config(useLocalFeatures = false)))

            assertTrue(toggler.isEnabled(Feature.CHAT_AVAILABLE))
            assertTrue(toggler.isEnabled(Feature.INSTANT_SCANNER))
            assertFalse(toggler.isEnabled(Feature.QUALIFICATION))
            // Three lookups, one request: the feature list is fetched once and reused.
            assertEquals(1, server.requestCount)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun localFeatures_enableOnlyTheListedKeys() = runBlocking {
        val config = Config(useLocalFeatures = true, features = listOf("education", "instantscanner"))
        // UnusedApi throws if called, so passing here also shows that the local path makes no
        // request.
        val toggler = FeatureTogglerImpl(repository(UnusedApi, config))

        assertTrue(toggler.isEnabled(Feature.SHOW_EDUCATION))
        assertTrue(toggler.isEnabled(Feature.INSTANT_SCANNER))
        // CHAT_AVAILABLE, true by fallback in the first test, is off here because its key is not
        // in the list.
        assertFalse(toggler.isEnabled(Feature.CHAT_AVAILABLE))
    }

    private fun repository(api: TogglerApi, config: BuildConfig) = FeaturesRepositoryImpl(
        ResponseConverter(ErrorConverter(Json { ignoreUnknownKeys = true }), AndroidLogger),
        api,
        SuspendInMemoryCallCache(),
        config,
        SimpleStoreImpl(),
    )

    /**
     * Retrofit sends the API's calls to the mock server's root, with Moshi parsing the responses.
     */
    private fun api(server: MockWebServer): TogglerApi = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
        .create(TogglerApi::class.java)

    private object UnusedApi : TogglerApi {
        override suspend fun getFeatures() = error("local features need no request")
    }

    /**
     * Only useLocalFeatures and features vary between tests; the remaining BuildConfig members are
     * fixed.
     */
    private class Config(
        override val useLocalFeatures: Boolean,
        override val features: List<String> = emptyList(),
    ) : BuildConfig {
        override val serverName = "test"
        override val serverUrl = "http://localhost/"
        override val cdnServerUrl = "http://localhost/"
        override val showAnalytics = false
        override val isUserBlocked = false
        override val userScopes = ""
    }
}
