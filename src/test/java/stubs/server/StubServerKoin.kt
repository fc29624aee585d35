package stubs.server

import android.os.Looper
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.Assert.fail
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import ru.zensabex.core.Clock
import ru.zensabex.core.Logger
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.Timeout
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.presentation.base.BaseViewModel
import java.lang.reflect.Proxy

/**
 * Test wiring for parts whose Koin modules reach the server through ApiFactory: the app's modules are
 * started against [server] with the network, converter, store, clock and error logger bindings they expect.
 */
class StubServerKoin(parts: List<Part>, today: LocalDate = LocalDate(2026, 12, 16)) {
    val server = StubServer(parts, port = 0).start()
    val errors = mutableListOf<Throwable>()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val retrofit = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
    val clock = object : Clock {
        override fun nowDateTime(): DateTime = today.toDateTimeAtStartOfDay().plusHours(10)
        override fun nowSeconds(): Long = nowDateTime().millis / 1000
        override fun nowLocalDate(): LocalDate = today
        override fun nowLocalDateTime(): LocalDateTime = nowDateTime().toLocalDateTime()
    }
    private val apiFactory = object : ApiFactory {
        override fun createClient(additionalInterceptors: List<Interceptor>, timeout: Timeout) = OkHttpClient()
        override fun <T> createApi(clazz: Class<T>, timeout: Timeout): T = retrofit.create(clazz)
        override fun <T> createLegacyApi(clazz: Class<T>): T = retrofit.create(clazz)
        override fun <T> createSelectelCdnApi(clazz: Class<T>): T = retrofit.create(clazz)
        override fun <T> createCdnApi(clazz: Class<T>, goodPathInterceptor: Boolean): T = retrofit.create(clazz)
        override fun <T> createApiWithoutAuthorization(clazz: Class<T>): T = retrofit.create(clazz)
    }
    private val base = module {
        single<ApiFactory> { apiFactory }
        single { ResponseConverter(ErrorConverter(json), object : Logger { override fun d(tag: String, message: String) = Unit }) }
        single<SimpleStore> { SimpleStoreImpl(clock) }
        single<Clock> { clock }
        single { json }
        single<BaseViewModel.ErrorLogger.Builder> {
            object : BaseViewModel.ErrorLogger.Builder {
                override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
                    override fun log(error: Throwable, additionalTag: String?) { errors += error }
                }
            }
        }
    }

    fun start(vararg modules: Module) = startKoin { modules(listOf(base) + modules) }

    /** Idles the main looper until [condition] holds, as the view models post their results there. */
    fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("never reached the expected state; logged errors: $errors")
    }
}

/** An [T] that answers the named methods (suspend ones included) and refuses every other call. */
inline fun <reified T> answering(vararg answers: Pair<String, () -> Any?>): T {
    val byName = answers.toMap()
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "toString" -> T::class.java.simpleName
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> (byName[method.name] ?: throw UnsupportedOperationException(method.name)).invoke()
        }
    } as T
}
