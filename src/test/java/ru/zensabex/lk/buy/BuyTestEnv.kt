package ru.zensabex.lk.buy

import android.os.Looper
import java.time.Duration
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.presentation.base.BaseViewModel
import stubs.server.Part
import stubs.server.StubServer

/** The stand-in server with the given parts, and the app's own Retrofit set-up pointed at it. */
class BuyTestEnv(parts: List<Part>) {
    val server = StubServer(parts, port = 0).start()
    val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val retrofit = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    fun <T> api(type: Class<T>): T = retrofit.create(type)

    init {
        startKoin { modules(module { factory { json } }) }
    }

    fun close() {
        stopKoin()
        runCatching { server.shutdown() }
    }

    /** keeps values in memory, as the app's store does within a session */
    class MemoryStore : SimpleStore {
        private val values = mutableMapOf<String, Any>()
        override fun getKey(vararg keys: Any?) = keys.joinToString("_")
        override fun set(key: String, value: Any, lifetimeSeconds: Long) { values[key] = value }
        override fun get(key: String): Any? = values[key]
        override fun clear(key: String) { values.remove(key) }
        override fun clear() = values.clear()
    }

    object NoLog : BaseViewModel.ErrorLogger.Builder {
        override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
            override fun log(error: Throwable, additionalTag: String?) = Unit
        }
    }

    companion object {
        /**
         * Runs the main looper (its clock too, for the screens' own delays) until the view model's background work
         * has come back with what [done] waits for.
         */
        fun awaitMain(done: () -> Boolean) {
            val until = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (done()) return
                Thread.sleep(20)
            }
            error("timed out")
        }
    }
}
