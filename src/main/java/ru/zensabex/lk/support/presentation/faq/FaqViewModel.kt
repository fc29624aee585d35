/*
 * Loads one FAQ question as soon as the view model is created and publishes it as view state; on
 * failure it logs the error and shows an error message. The question comes either straight from
 * the navigation arguments or from the repository, by question id or by product id. Web page
 * callbacks forward deeplinks and analytics events, and tapping a question records analytics and
 * posts a navigation event.
 */
package ru.zensabex.lk.support.presentation.faq

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.FAQuestion
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.navigation.args.FaqAnswerArgs
import ru.zensabex.core.domain.model.FAQuestionId
import ru.zensabex.lk.support.analytics.FAQAnalytics
import ru.zensabex.lk.support.domain.repository.FaqsRepository
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Every dependency except args defaults to an instance fetched from Koin when the view model is
 * constructed.
 */
class FaqViewModel(
    private val args: FaqAnswerArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val putDeeplinkRepository: PutDeeplinkRepository =
        KoinJavaComponent.get(PutDeeplinkRepository::class.java),
    private val faqsRepository: FaqsRepository = KoinJavaComponent.get(FaqsRepository::class.java),
    private val transport: AnalyticsTransport = KoinJavaComponent.get(AnalyticsTransport::class.java),
    private val faqAnalytics: FAQAnalytics = KoinJavaComponent.get(FAQAnalytics::class.java),
) : BaseViewModel<FaqViewEvent>() {

    private val _viewState: MutableLiveData<FaqViewState> = MutableLiveData()
    val viewState: LiveData<FaqViewState> = _viewState

    init {
        loadAll()
    }

    private fun loadAll() {
        launchIO {
            val result = runCatching {
                // ByQuestion needs no repository call. For the other two cases the first item
                // returned is used; if there is none, first() throws and the failure branch below
                // shows an error.
                val item = when (args) {
                    is FaqAnswerArgs.ById -> faqsRepository.getFaq(FAQuestionId(args.id)).first()
                    is FaqAnswerArgs.ByProductId -> faqsRepository.getFaqs(args.productId).first()
                    is FaqAnswerArgs.ByQuestion -> args.question
                }
                item
            }

            // LiveData.value may only be set on the main thread, hence the switch to
            // Dispatchers.Main.
            viewModelScope.launch(Dispatchers.Main) {
                when {
                    result.isSuccess -> {
                        _viewState.value = FaqViewState(result.getOrThrow())
                    }
                }
            }

            // A cancellation is caught by runCatching too, but it is neither logged nor shown to
            // the user.
            result.exceptionOrNull()?.let { e ->
                if (e !is CancellationException) {
                    logError(e)
                    viewModelScope.launch(Dispatchers.Main) {
                        when {
                            result.isFailure -> {
                                showErrorMessage()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A new logger is built from the builder each time this is read.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    fun onGetDeeplinkFromWeb(str: String) {
        putDeeplinkRepository.putDeeplink(str, DeeplinkSource.FAQ)
    }

    fun onGetEventFromWeb(event: String, params: Map<String, String>) {
        transport.send(event, params)
    }

    fun onFaqClicked(question: FAQuestion) {
        faqAnalytics.faqQuestionClicked(question.id)
        // A FaqViewModel created with ByQuestion args uses this question directly, without a
        // repository lookup.
        post(FaqViewEvent.NavigateOnFaq(FaqAnswerArgs.ByQuestion(question)))
    }
}
