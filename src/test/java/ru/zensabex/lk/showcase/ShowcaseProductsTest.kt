package ru.zensabex.lk.showcase

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.product.RiskLevel
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseSorting
import ru.zensabex.core.domain.model.showcase.SortingName
import ru.zensabex.core.domain.model.showcase.SortingType
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.ShowcaseApi
import ru.zensabex.lk.data.repository.AdsRepositoryImpl
import ru.zensabex.lk.data.store.InMemoryAdsStore
import ru.zensabex.lk.domain.interactor.showcase.GetAvailableAdsProductsInteractor
import ru.zensabex.lk.domain.showcase.ShowcaseFilterSearcher
import stubs.server.StubServer
import stubs.server.showcase.ShowcasePart

/** Jobs 31 and 32: the showcase offers what can be bought in roubles; all products are filtered and sorted. */
@RunWith(RobolectricTestRunner::class)
class ShowcaseProductsTest {
    private val server = StubServer(listOf(ShowcasePart()), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(ShowcaseApi::class.java)
    private val available = GetAvailableAdsProductsInteractor(AdsRepositoryImpl(converter, InMemoryCallCacheStorage, api, InMemoryAdsStore()))

    @Before
    fun koin() {
        startKoin { modules(module { factory { json } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    private fun List<ShortAdsProduct>.ids() = map { it.id.id }

    @Test
    fun showcaseOffersPurchasableRoubleProductsSortedByYield() = runBlocking {
        val products = available()
        // closed for purchase (105) and dollar-only (106) are not offered
        assertEquals(listOf(101L, 102L, 103L, 104L, 107L, 108L), products.ids())

        val searcher = ShowcaseFilterSearcher(products)
        assertEquals(listOf(AdsFilterProductType.PIF, AdsFilterProductType.DU, AdsFilterProductType.IIS), searcher.types)
        // default: yield, highest first, a new product with its own yield text ahead
        assertEquals(listOf(102L, 107L, 103L, 108L, 101L, 104L), searcher.filter(searcher.defaultFilter, products).ids())
    }

    @Test
    fun filtersNarrowByTypeAmountRiskAndQualificationAndSortingFollowsTheChoice() = runBlocking {
        val products = available()
        val searcher = ShowcaseFilterSearcher(products)
        val base = searcher.defaultFilter

        val funds = base.copy(types = listOf(AdsFilterProductType.PIF), minAmount = 3000.0)
        assertEquals(listOf(101L), searcher.filter(funds, products).ids())
        assertEquals(1, searcher.getCount(funds))
        assertEquals(listOf(101L, 104L), searcher.filter(base.copy(risks = listOf(RiskLevel.LOW)), products).ids().sorted())
        assertEquals(listOf(107L), searcher.filter(base.copy(isQualifiedProducts = true), products).ids())

        val byAmount = base.copy(sorting = ShowcaseSorting(SortingType.ASCENDING, SortingName.AMOUNT))
        assertEquals(listOf(101L, 102L, 108L, 104L, 103L, 107L), searcher.filter(byAmount, products).ids())
        val byRisk = base.copy(sorting = ShowcaseSorting(SortingType.DESCENDING, SortingName.RISK))
        assertEquals(listOf(107L, 102L, 103L, 108L, 101L, 104L), searcher.filter(byRisk, products).ids())
    }
}
