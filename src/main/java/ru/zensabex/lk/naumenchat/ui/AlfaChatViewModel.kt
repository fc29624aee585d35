/*
 * Keeps the chat screen's status in LiveData and turns message clicks into an analytics call plus
 * a one-shot event. Construction starts collecting the chat status flow in viewModelScope: the
 * first status is reported to analytics, upstream work runs on the IO dispatcher, and errors are
 * logged, which ends collection for the rest of the ViewModel's life.
 */
package ru.zensabex.lk.naumenchat.ui

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ru.zensabex.lk.naumenchat.data.analytics.ChatAnalytics
import ru.zensabex.lk.naumenchat.di.ChatDiModule
import ru.zensabex.lk.naumenchat.domain.interactor.GetChatStatusInteractor
import ru.zensabex.presentation.base.BaseViewModel

/**
 * ViewModel for AlfaChat screen.
 */
class AlfaChatViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val analytics: ChatAnalytics,
    private val getChatStatusInteractor: GetChatStatusInteractor,
) : BaseViewModel<AlfaChatViewEvent>() {

    /**
     * Only the collector in observeWorkingHours writes this, on the main thread that
     * viewModelScope uses.
     */
    private val _chatViewState = MutableLiveData(AlfaChatViewState())
    val chatViewState: LiveData<AlfaChatViewState> = _chatViewState

    init {
        observeWorkingHours()
    }

    constructor(provider: ChatDiModule) : this(
        errorLoggerBuilder = provider.errorLoggerBuilder,
        analytics = provider.chatAnalytics,
        getChatStatusInteractor = provider.getChatStatusInteractor,
    )

    /**
     * A new logger is built on every read of this property.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    fun onMessageClicked() {
        analytics.onChatEmailClicked(false)
        post(AlfaChatViewEvent.ShowBottomMessage)
    }

    private fun observeWorkingHours(): Job =
        viewModelScope.launch {
            // Analytics gets true when the first status is null.
            getChatStatusInteractor()
                .onFirst { chatStatus -> analytics.sendSneezeIsWorking(chatStatus == null) }
                .flowOn(Dispatchers.IO)
                .catch { error -> Log.e("AlfaChatViewModel", "observeWorkingHours error", error) }
                .collect { chatStatus ->
                    // A "not working" state is kept once it has been shown
                    if (_chatViewState.value?.status !is ChatStatus.NotWorking) {
                        // The whole state is replaced, so any other fields return to their
                        // defaults. For the sequence Working, NotWorking, Working, the state ends
                        // as NotWorking.
                        _chatViewState.value = AlfaChatViewState(
                            status = chatStatus,
                        )
                    }
                }
        }

    /**
     * The action runs once, before the first value is passed on. Later values go straight through,
     * and an empty flow never runs it. Because isFirst lives inside the flow builder, each new
     * collection starts over.
     */
    private inline fun <T> Flow<T>.onFirst(crossinline action: suspend (T) -> Unit): Flow<T> = flow {
        var isFirst = true
        this@onFirst.collect { value ->
            if (isFirst) {
                action(value)
                isFirst = false
            }
            emit(value)
        }
    }
}
