/*
 * Builds AlfaWealthGroupViewModel for group 7 without Koin, under Robolectric. It uses a real
 * repository and a Retrofit client aimed at a StubServer that holds only an AlfaWealthPart.
 * awaitOffers runs the main looper until the state is Loaded and returns the offer ids. The first
 * test toggles the city and category filters, checking the offers and the requests the part
 * records. The second test passes the filter sheet's args, with a price range, through Java
 * serialization and checks they come back equal.
 */
package ru.zensabex.alfa_wealth.presentation.group_detail

import android.os.Looper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import ru.zensabex.alfa_wealth.data.AlfaWealthApi
import ru.zensabex.alfa_wealth.data.AlfaWealthCdnApi
import ru.zensabex.alfa_wealth.data.AlfaWealthRepositoryImpl
import ru.zensabex.alfa_wealth.data.store.AlfaWealthStoreImpl
import ru.zensabex.alfa_wealth.domain.GetAlfaWealthGroupInteractor
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType
import ru.zensabex.alfa_wealth.presentation.filters.AlfaWealthFiltersBottomSheetArgs
import ru.zensabex.alfa_wealth.presentation.analytics.AlfaWealthAnalytics
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.navigation.args.AlfaWealthGroupArgs
import ru.zensabex.presentation.base.BaseViewModel
import stubs.server.StubServer
import stubs.server.alfa_wealth.AlfaWealthPart

/** A group of partner offers is narrowed by its filters, each change asking the server again. */
@RunWith(RobolectricTestRunner::class)
class AlfaWealthGroupViewModelTest {
    private val part = AlfaWealthPart()
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server and part;
     * tearDown shuts the server down.
     */
    private val server = StubServer(listOf(part), port = 0).start()
    /**
     * Unknown keys are skipped, and invalid values for fields with defaults fall back to those
     * defaults. Absent fields read as null.
     */
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val retrofit = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
    /**
     * The logger drops debug output.
     */
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val repository = AlfaWealthRepositoryImpl(
        AlfaWealthStoreImpl(), converter, retrofit.create(AlfaWealthCdnApi::class.java), retrofit.create(AlfaWealthApi::class.java),
    )
    /**
     * Failures the view model logs are collected here, so a timeout in awaitOffers reports them.
     */
    private val errors = mutableListOf<Throwable>()
    private val viewModel = AlfaWealthGroupViewModel(
        args = AlfaWealthGroupArgs(AWGroupId(7), "Гастрономия", AlfaWealthOfferPosition.WEALTH),
        getAlfaWealthGroupInteractor = GetAlfaWealthGroupInteractor(repository),
        errorLoggerBuilder = object : BaseViewModel.ErrorLogger.Builder {
            override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
                override fun log(error: Throwable, additionalTag: String?) { errors += error }
            }
        },
        analytics = AlfaWealthAnalytics(object : AnalyticsTransport {
            override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
            override fun send(event: String, params: Map<String, String>) = Unit
            override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
        }),
    )

    @After
    fun tearDown() = server.shutdown()

    /**
     * Makes at most 300 rounds of idling the main looper, then sleeping 10 ms, about 3 s plus
     * looper time. It returns as soon as the state is Loaded.
     */
    private fun awaitOffers(): List<Long> {
        repeat(300) {
            // Running the posted main-thread tasks delivers state that the background load has
            // produced.
            shadowOf(Looper.getMainLooper()).idle()
            (viewModel.viewState.value as? AlfaWealthGroupState.Loaded)?.let { loaded -> return loaded.offers.map { it.id.id } }
            Thread.sleep(10)
        }
        fail("the group never loaded: $errors")
        // Kotlin sees JUnit's fail as returning normally, so this throw is needed for the return
        // type.
        throw AssertionError()
    }

    @Test
    fun filtersNarrowTheOffersAndAnotherCitySwitchesTheCityFilter() {
        // With no filter, the group has four offers.
        assertEquals(listOf(101L, 102L, 103L, 104L), awaitOffers())
        val loaded = viewModel.viewState.value as AlfaWealthGroupState.Loaded
        assertEquals(listOf("city", "category"), loaded.filters.map { it.type.type })

        // City 1 keeps offers 101 and 102.
        viewModel.onSingleSelecteToggle("city", 1)
        assertEquals(listOf(101L, 102L), awaitOffers())

        viewModel.onMultiSelecteToggle("category", 10)
        assertEquals(listOf(101L), awaitOffers())
        // The last recorded request carries two entries, one for the city and one for the
        // category.
        assertEquals(2, part.filterRequests.last().length())

        // Tapping another city while one is chosen switches the city filter to it.
        viewModel.onSingleSelecteToggle("city", 2)
        // A single-select toggle replaces the chosen city. The request still holds two entries, so
        // city 2 is not added beside city 1.
        assertEquals(listOf(103L), awaitOffers())
        assertEquals(2, part.filterRequests.last().length())

        // Unticking the last category leaves the city; tapping the chosen city again leaves no filter at all: the
        // unfiltered group comes from the cache.
        viewModel.onMultiSelecteToggle("category", 10)
        // Removing category 10 leaves only city 2, which gives offers 103 and 104.
        assertEquals(listOf(103L, 104L), awaitOffers())
        viewModel.onSingleSelecteToggle("city", 2)
        assertEquals(listOf(101L, 102L, 103L, 104L), awaitOffers())
        // The five requests are the initial load plus the four filtered ones. Clearing the last
        // filter sent none.
        assertEquals(5, part.filterRequests.size)
    }

    @Test
    fun theFilterSheetsArgsWithAChosenRangeSurviveSavingTheScreen() {
        // The first load must finish so the filter click has filters to show.
        awaitOffers()
        var shown: AlfaWealthFiltersBottomSheetArgs? = null
        // observeForever needs no lifecycle owner. The elvis keeps the last ShowFilters args when
        // other events arrive.
        viewModel.viewEvents.observeForever { shown = (it as? AlfaWealthGroupEvent.ShowFilters)?.args ?: shown }
        viewModel.onFilterClicked()
        // Idling delivers the ShowFilters event posted by the click.
        shadowOf(Looper.getMainLooper()).idle()
        // the sheet keeps its args in its arguments, which are serialized when the screen's state is saved
        val range = AlfaWealthFilterSelectedValue.NumRange(1000.0..5000.0, Currency("RUB"))
        // Adds a "price" range of 1000 to 5000 RUB to what the sheet received.
        val args = shown!!.copy(selectedFilters = mapOf(AlfaWealthFilterType("price") to range))
        // Writing fails with NotSerializableException if any value reachable from the args is not
        // Serializable.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(args) } }.toByteArray()
        val restored = ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } as AlfaWealthFiltersBottomSheetArgs
        assertEquals(args, restored)
        // The range is checked on its own as well as through equals on the whole args.
        assertEquals(1000.0..5000.0, (restored.selectedFilters.values.single() as AlfaWealthFilterSelectedValue.NumRange).range)
    }
}
