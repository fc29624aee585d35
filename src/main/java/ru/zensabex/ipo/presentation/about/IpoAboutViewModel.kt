/*
 * Loads the IPO about info when the view model is created and publishes it through viewState. It
 * also turns user clicks into analytics calls and posted IpoAboutViewEvents. loadAll runs the
 * repository call inside launchIO and catches any exception with runCatching. A success is written
 * to the LiveData on the main dispatcher, a failure goes to onFailureError with SimpleErrorAction,
 * and onRetryAction loads again. onHelpClicked reads the last stored state, so it does nothing
 * until a load has succeeded.
 */
package ru.zensabex.ipo.presentation.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.ipo.analytics.IpoFlow
import ru.zensabex.ipo.domain.repository.IpoRepository
import ru.zensabex.lk.navigation.args.FaqAnswerArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class IpoAboutViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val ipoRepository: IpoRepository = get(IpoRepository::class.java),
    private val putDeeplinkRepository: PutDeeplinkRepository = get(PutDeeplinkRepository::class.java),
    private val analytics: IpoFlow = get(IpoFlow::class.java)
): BaseViewModel<IpoAboutViewEvent>() {

    private val _viewState = MutableLiveData<IpoAboutViewState>()
    val viewState: LiveData<IpoAboutViewState> = _viewState

    init {
        loadAll()
        analytics.onIpoAboutShow()
    }

    /**
     * Because this is a getter and not a stored value, each access builds a new logger from the
     * injected builder.
     */
    override val logger: ErrorLogger get() = errorLoggerBuilder.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadAll()
    }

    private fun loadAll() {
        launchIO(true) {
            val result = kotlin.runCatching {
                ipoRepository.getIpoAboutInfo()
            }
            // LiveData.value may only be set on the main thread, so a success is handed to a
            // Main-dispatcher coroutine instead of being set here.
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    _viewState.value = IpoAboutViewState(result.getOrThrow())
                }
            }
            result.onFailureError(SimpleErrorAction)
        }
    }

    fun onActionClick() {
        analytics.onAboutActionClicked()
        post(IpoAboutViewEvent.ShowFinal)
    }

    fun onRequestClicked() {
        analytics.onRequestClicked()
        post(IpoAboutViewEvent.ShowFinal)
    }

    fun onDisclaimerClicked() {
        post(IpoAboutViewEvent.ShowDisclaimer(DisclaimerId.Ipo))
    }

    fun onHelpClicked() {
        // If the state, the help block or its deeplink is missing, the click does nothing. FAQ
        // links open as an answer by id, and every other deeplink goes to the repository with an
        // Internal source.
        _viewState.value?.info?.help?.deeplink?.let {
            when (it) {
                is DeeplinkAction.FAQ -> {
                    post(IpoAboutViewEvent.ShowFaq(FaqAnswerArgs.ById(it.faqId)))
                }
                else -> {
                    putDeeplinkRepository.putDeeplink(it, DeeplinkSource.Internal)
                }
            }
        }
    }
}
