@file:JvmName("ScreenErrorLoggerKt")

package ru.zensabex.lk.data.logs

import androidx.lifecycle.viewModelScope
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.lk.domain.repository.PlatformLogRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.utils.className

/**
 * Delegates to createErrorLogger so both routes produce the same tag and scope.
 */
val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = object : BaseViewModel.ErrorLogger.Builder {
    override fun build(vm: BaseViewModel<*>, debugLog: Boolean): ScreenErrorLogger {
        return vm.createErrorLogger(debugLog)
    }
}

/**
 * The tag is the view model's class name. Sends run in viewModelScope and are cancelled when the
 * view model is cleared.
 */
fun BaseViewModel<*>.createErrorLogger(debugLog: Boolean = false): ScreenErrorLogger {
    return ScreenErrorLogger(
        this.className(), debugLog, this.viewModelScope, get(PlatformLogRepository::class.java)
    )
}
