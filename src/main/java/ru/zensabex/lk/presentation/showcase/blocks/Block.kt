/*
 * Base for one showcase block. It loads data with getData on the IO dispatcher and exposes the
 * outcome as a BlockState flow: Loading, then Show, Empty or Error. Subclasses handle actions,
 * react to show notifications and post one-off events, all in the scope passed in.
 */
package ru.zensabex.lk.presentation.showcase.blocks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.presentation.base.BaseViewModel
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.data.logs.ScreenErrorLogger
import ru.zensabex.lk.domain.repository.PlatformLogRepository
import ru.zensabex.ui.utils.className

abstract class Block<T>(
    val id: Int,
    protected val scope: CoroutineScope,
    private val render: Render
) {
    private val viewState = MutableStateFlow<BlockState<T>>(BlockState.Loading(id))
    val state: StateFlow<BlockState<T>> get() = viewState
    private val _events = MutableSharedFlow<BlockEvent>()
    val events: Flow<BlockEvent> get() = _events
    /**
     * Non-null only while the state is Show.
     */
    protected val data get() = (viewState.value as? BlockState.Show<T>)?.data
    private var isShown: Boolean = false
    private var isShown1Sec: Boolean = false
    /**
     * Lazy, so the subclass's abstract logger is first read when an error is logged, after the
     * subclass has been initialised.
     */
    private val errorLogger by lazy { logger }

    abstract suspend fun getData(): T?

    abstract val logger: BaseViewModel.ErrorLogger

    open fun onBlockShow() {}
    open fun onBlockShow1Sec() {}
    abstract fun onBlockAction(action: BlockAction)

    /**
     * Fires at most once per block instance, because the flag is never reset; blockWasShown1Sec
     * follows the same rule.
     */
    fun blockWasShown() {
        if (isShown) return
        isShown = true
        onBlockShow()
    }

    fun blockWasShown1Sec() {
        if (isShown1Sec) return
        isShown1Sec = true
        onBlockShow1Sec()
    }

    fun updateData(data: T) {
        viewState.value = BlockState.Show(id, render, data)
    }

    protected fun post(event: BlockEvent) {
        // The shared flow has no replay, so an event posted while no one collects is lost.
        scope.launch { _events.emit(event) }
    }

    /**
     * A silent load keeps the current state while fetching and on failure, but a null result still
     * sets Empty. For example, Show followed by a failing silent load stays Show, while a
     * non-silent load goes Loading, then Error.
     */
    open fun load(silent: Boolean = false) {
        if (!silent) {
            viewState.value = BlockState.Loading(id)
        }
        scope.launch(Dispatchers.IO) {
            runCatching { getData() }
                .onSuccess { data ->
                    data?.let { updateData(it) } ?: run { viewState.value = BlockState.Empty(id) }
                }
                .onFailure { error ->
                    if (!silent) {
                        viewState.value = BlockState.Error(id)
                    }
                    logError(error)
                }
        }
    }

    protected fun logError(error: Throwable) {
        errorLogger.log(error, null)
    }
}

/**
 * Resolves the log repository from Koin at call time and tags logs with the block's class name.
 */
fun Block<*>.createErrorLogger(scope: CoroutineScope) = ScreenErrorLogger(
    tag = className(),
    debugLog = false,
    coroutineScope = scope,
    errorLogRepository = KoinJavaComponent.get(clazz = PlatformLogRepository::class.java)
)
