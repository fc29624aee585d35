/*
 * Turns a view model's errors into platform log records and sends them through
 * PlatformLogRepository on a coroutine scope, so logging never blocks the caller. Each log is
 * tagged with the owner's class name, optionally extended by a per-call tag. The type and message
 * are normalised first, with serialization failures given a fixed type label. The builder object
 * and the extension function both create the logger from a view model, using its viewModelScope.
 */
package ru.zensabex.lk.data.logs

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerializationException
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.utils.launchAndForget
import ru.zensabex.data.network.ApiError
import ru.zensabex.lk.domain.model.PlatformLog
import ru.zensabex.lk.domain.repository.PlatformLogRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.utils.className

class ScreenErrorLogger(
    private val tag: String,
    private val debugLog: Boolean,
    private val coroutineScope: CoroutineScope,
    private val errorLogRepository: PlatformLogRepository = get(PlatformLogRepository::class.java),
) : BaseViewModel.ErrorLogger {

    /**
     * Builds the tag inside the coroutine. Tag "MainViewModel" with additionalTag "load" gives
     * "MainViewModel_load"; a null or empty additionalTag keeps "MainViewModel".
     */
    override fun log(error: Throwable, additionalTag: String?) {
        launchAndForget(coroutineScope) {
            val logTag = if (additionalTag.isNullOrEmpty()) tag else "${tag}_${additionalTag}"
            val log = PlatformLog(logTag, mapType(error), getMessage(error))
            errorLogRepository.sendLog(log)
        }
    }

    /**
     * Every SerializationException subtype reports the same type label; other errors report their
     * own class name.
     */
    private fun mapType(throwable: Throwable): String {
        return when (throwable) {
            is SerializationException -> "JsonConvertException"
            else -> throwable.className()
        }
    }

    /**
     * Any null message from the branches below falls back to "Undefined message", so the log
     * always has text.
     */
    private fun getMessage(throwable: Throwable): String {
        return when (throwable) {
            is ApiError.UnknownError -> throwable.e.message
            is SerializationException -> "${throwable.className()} ${throwable.message}"
            else -> throwable.message
        } ?: "Undefined message"
    }
}

val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = object : BaseViewModel.ErrorLogger.Builder {
    override fun build(vm: BaseViewModel<*>, debugLog: Boolean): ScreenErrorLogger {
        return vm.createErrorLogger(debugLog)
    }
}

/**
 * Using viewModelScope means sends still pending are cancelled when the view model is cleared.
 */
fun BaseViewModel<*>.createErrorLogger(debugLog: Boolean = false): ScreenErrorLogger {
    return ScreenErrorLogger(
        this.className(), debugLog, this.viewModelScope, get(PlatformLogRepository::class.java)
    )
}
