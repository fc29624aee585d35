/*
 * Base class for screen view models that feeds the UI through a few channels: one-shot typed view
 * events, notifications, a set of pending error actions and a modal loading flag. Coroutine
 * helpers start work on the IO dispatcher in viewModelScope, and can count it toward the loading
 * flag. The Result extensions log a failure right away on the calling thread, then run their UI
 * callback later on the main dispatcher. Errors go through the logger each subclass supplies.
 */
package ru.zensabex.presentation.base

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import ru.zensabex.presentation.R
import ru.zensabex.presentation.utils.SingleLiveEvent
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.utils.className

abstract class BaseViewModel<E> : ViewModel() {

    private val _viewEvents = SingleLiveEvent<E>()


    /**
     * Pending error actions are kept as a set, so adding the same action twice leaves one entry;
     * onRetryAction removes it again.
     */
    protected val mutableErrorState = NotNullMutableLiveData<Set<ErrorAction>>(emptySet())
    protected val mutableModalLoadingState = NotNullMutableLiveData(false)

    val notificationLiveData = SingleLiveEvent<Notification>()
    /**
     * Because of distinctUntilChanged, adding an action that is already present or removing one
     * that is absent emits nothing to observers.
     */
    val errorState: LiveData<Set<ErrorAction>> = mutableErrorState.distinctUntilChanged()
    val modalLoadingState: LiveData<Boolean> = mutableModalLoadingState.distinctUntilChanged()
    /**
     * Lazy so the abstract logger runs on first use, after subclass initialisation, rather
     * than from this constructor.
     */
    private val errorLogger: ErrorLogger by lazy { logger }
    /**
     * Counts running progress jobs for toggleLoader; it is atomic because it changes from IO
     * threads.
     */
    protected val loadingCount = AtomicInteger(0)

    val viewEvents: LiveData<E> = _viewEvents

    abstract val logger: ErrorLogger

    protected override fun onCleared() {

    }

    @Suppress("UNUSED_PARAMETER")
    fun onRetryIgnore(action: ErrorAction) {
    }

    open fun onRetryAction(action: ErrorAction) {
        // Uses setValue, so it must run on the main thread.
        mutableErrorState.value = mutableErrorState.value - action
    }

    fun onClear() {
        // Cancels the scope first, so running IO jobs are cancelled before onCleared runs.
        viewModelScope.cancel()
        onCleared()
    }

    fun logError(error: Throwable, additionalTag: String? = null) {
        errorLogger.log(error, additionalTag)
    }

    fun log(msg: String, error: Throwable? = null) {
        // With an error it logs at error level with the stack trace, otherwise at debug level.
        if (error != null) Log.e(className(), msg, error) else Log.d(className(), msg)
    }

    open fun onRegistered() {}

    fun addErrorAction(action: ErrorAction) {
        // Off the main thread the update is handed to the main looper, so each read sees the latest set.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mutableErrorState.value = mutableErrorState.value + action
        } else {
            Handler(Looper.getMainLooper()).post { mutableErrorState.value = mutableErrorState.value + action }
        }
    }

    protected fun E.post(immediately: Boolean = false) {
        // setValue delivers at once but needs the main thread; postValue works from any thread,
        // but several posts before the main thread runs keep only the last value.
        if (immediately) _viewEvents.value = this else _viewEvents.postValue(this)
    }

    /**
     * Without the JVM name, this member and the extension E.post would both compile to
     * post(Object, boolean) and clash.
     */
    @JvmName("postEvent")
    fun post(event: E, immediately: Boolean = false) = event.post(immediately)

    fun showSuccessMessage(message: Int) {
        post(createSuccessMessage(message))
    }

    protected fun showSuccessMessage(message: String, duration: Int? = null) {
        post(createSuccessMessage(message, duration))
    }

    protected fun showInfoMessage(message: String, duration: Int? = null) {
        post(createInfoMessage(message, duration))
    }

    protected fun showInfoMessage(message: Int, duration: Int? = null) {
        post(createInfoMessage(message, duration))
    }

    fun showErrorMessage(message: Int = R.string.common_error) {
        post(createErrorMessage(message))
    }

    fun showErrorMessage(message: String, duration: Int? = null) {
        post(createErrorMessage(message, duration))
    }

    /**
     * A null text falls back to the string resource, which defaults to the common error message.
     */
    fun showErrorOrDefaultMessage(message: String?, @StringRes messageRes: Int = R.string.common_error) {
        if (message != null) {
            showErrorMessage(message)
        } else {
            showErrorMessage(messageRes)
        }
    }

    private fun post(event: Notification) {
        // postValue lets notifications be posted from any thread.
        notificationLiveData.postValue(event)
    }

    protected fun <T> Result<T>.onFailureError(error: ErrorAction): Result<T> {
        return apply {
            // Cancellations are not treated as errors, so they are neither logged nor turned into
            // an error action.
            exceptionOrNull()?.takeIf { it !is CancellationException }?.let { throwable ->
                logError(throwable)
                viewModelScope.launch(Dispatchers.Main) {
                    if (exceptionOrNull() != null) {
                        addErrorAction(error)
                    }
                }
            }
        }
    }

    protected inline fun <T> Result<T>.onFailureUI(crossinline action: (Throwable) -> Unit): Result<T> {
        // A success is returned unchanged without scheduling anything.
        val throwable: Throwable = exceptionOrNull() ?: return this
        if (throwable is CancellationException) return this
        logError(throwable)
        viewModelScope.launch(Dispatchers.Main) {
            exceptionOrNull()?.let { action(it) }
        }

        return this
    }

    protected inline fun <T> Result<T>.onSuccessUI(crossinline action: (T) -> Unit): Result<T> {
        // getOrThrow cannot throw here because isSuccess is checked first.
        viewModelScope.launch(Dispatchers.Main) { if (isSuccess) action.invoke(this@onSuccessUI.getOrThrow()) }

        return this
    }

    protected inline fun <T> Result<T>.onSuccessNonNullUI(crossinline action: (T) -> Unit): Result<T> {
        // Unlike onSuccessUI, a success holding null skips the action.
        viewModelScope.launch(Dispatchers.Main) { getOrNull()?.let { action.invoke(it) } }

        return this
    }

    protected inline fun <T> Result<T>.onCompleteUI(crossinline action: (Boolean) -> Unit): Result<T> {
        viewModelScope.launch(Dispatchers.Main) { if (isSuccess) action.invoke(true) }

        // Success reports true through the launch above, and failure reports false through
        // onFailureUI, which also logs the error; a cancellation reports neither.
        return onFailureUI { action.invoke(false) }
    }

    /**
     * Any failure, cancellation included, hands defaultValue to the action instead of the result.
     */
    protected inline fun <T> Result<T>.onSuccessOrDefaultUI(defaultValue: T, crossinline action: (T) -> Unit): Result<T> {
        viewModelScope.launch(Dispatchers.Main) {
            if (isSuccess) action.invoke(this@onSuccessOrDefaultUI.getOrThrow())
            if (exceptionOrNull() != null) action.invoke(defaultValue)
        }

        return this
    }

    /**
     * runCatching swallows every exception from block, so the returned job always completes
     * normally.
     */
    protected fun launchAndForget(block: suspend () -> Unit): Job =
        launchIO { runCatching { block.invoke() } }

    protected fun launchIO(showProgress: Boolean = false, block: suspend () -> Unit): Job =
        if (showProgress) launchWithProgress(block) else launchIO(block)

    private fun launchIO(block: suspend () -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) { block.invoke() }

    // The loader stays visible while at least one launchWithProgress job is running.
    fun toggleLoader(visible: Boolean) {
        // Example: two progress jobs raise the count to 2; when the first ends it drops to 1 and
        // the loader stays; when the second ends it reaches 0 and the loader hides.
        val count = if (visible) loadingCount.incrementAndGet() else loadingCount.decrementAndGet()
        mutableModalLoadingState.postValue(count != 0)
    }

    private fun launchWithProgress(block: suspend () -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) {
            toggleLoader(visible = true)
            block.invoke()
        }.apply { invokeOnCompletion { toggleLoader(visible = false) } }

    /**
     * catch only sees exceptions from upstream; the action can emit fallback values to the
     * collector after the error is logged.
     */
    fun <T> Flow<T>.catchAndLog(action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> {
        return catch { cause ->
            logError(cause)
            action.invoke(this, cause)
        }
    }

    /**
     * Builder creates a logger for a given view model, with a debugLog flag that defaults to
     * false.
     */
    interface ErrorLogger {
        fun log(error: Throwable, additionalTag: String? = null)

        interface Builder {
            fun build(vm: BaseViewModel<*>, debugLog: Boolean = false): ErrorLogger
        }
    }
}
