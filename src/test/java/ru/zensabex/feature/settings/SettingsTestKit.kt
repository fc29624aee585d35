package ru.zensabex.feature.settings

import android.os.Looper
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import ru.zensabex.core.Clock
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.portfolio.Filter
import ru.zensabex.core.domain.model.portfolio.PeriodFilter
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.data.store.InvestorStore
import ru.zensabex.iad.domain.interactor.ChangeDataOperationInteractor
import ru.zensabex.iad.domain.interactor.GetEmailPromoInteractor
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.InvestorRepositoryImpl
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import stubs.server.StubServer
import java.lang.reflect.Proxy

/** What the settings tests share: the app's JSON and response converter, APIs on the stand-in server, a fixed clock. */
object SettingsTestKit {
    val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }

    val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })

    fun <T> api(server: StubServer, type: Class<T>): T = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(type)

    val clock = object : Clock {
        override fun nowDateTime() = DateTime(2026, 12, 16, 12, 0)
        override fun nowSeconds() = nowDateTime().millis / 1000
        override fun nowLocalDate() = LocalDate(2026, 12, 16)
        override fun nowLocalDateTime() = nowDateTime().toLocalDateTime()
    }

    fun scopes(vararg granted: ScopeType) = object : ScopeStrategy {
        override fun hasRole(role: ScopeRole) = true
        override fun scopeIsAvailable(vararg scopes: ScopeType) = scopes.all { it in granted }
        override fun scopesIsAvailable(scopes: List<ScopeType>) = scopes.all { it in granted }
        override fun isAnyScopeAvailable(vararg scopes: ScopeType) = scopes.any { it in granted }
        override fun getRoles() = emptyList<ScopeRole>()
        override fun isUserBlocked() = false
    }

    val loggerBuilder = object : BaseViewModel.ErrorLogger.Builder {
        override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
            override fun log(error: Throwable, additionalTag: String?) = Unit
        }
    }

    /** keeps the analytics events the flows send */
    class Transport : AnalyticsTransport {
        val events = mutableListOf<Pair<String, Map<String, String>>>()
        override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
        override fun send(event: String, params: Map<String, String>) { events += event to params }
        override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
    }

    /** The view models load on the IO dispatcher and hand results to the main looper. */
    fun settle(until: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
        error("the view model did not settle")
    }

    /** An interface the test does not exercise: each call is answered by [answer] from the method's name. */
    inline fun <reified T> unused(crossinline answer: (String) -> Any? = { error("not used here: $it") }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.name) {
                "toString" -> T::class.java.simpleName
                "hashCode" -> 0
                "equals" -> false
                else -> answer(method.name)
            }
        } as T

    fun toggler(vararg enabled: Feature) = object : FeatureToggler {
        override suspend fun isEnabled(feature: Feature) = feature in enabled
    }

    /** the investor read from the stand-in server, kept nowhere between calls */
    fun investors(server: StubServer): InvestorInfoRepository =
        InvestorRepositoryImpl(api(server, Api::class.java), converter, unused<InvestorStore> { null })

    /** no personal-data change under way in the last days */
    fun noChangeUnderWay(): ChangeDataOperationInteractor {
        val day = clock.nowLocalDate()
        val filter = Filter(Currency("RUB"), PeriodFilter.CustomPeriod(DatePeriod(day, day)), UserPeriod(day, day, false))
        return ChangeDataOperationInteractor(unused { filter }, unused { false })
    }

    /** the e-mail promo status as the app reads it */
    fun emailPromo(investors: InvestorInfoRepository, toggler: FeatureToggler) =
        GetEmailPromoInteractor(investors, noChangeUnderWay(), toggler)
}
