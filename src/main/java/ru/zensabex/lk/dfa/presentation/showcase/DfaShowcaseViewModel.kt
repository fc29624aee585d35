/*
 * Loads the showcase when the view model is created and again after each retry, publishes it on
 * the main thread as LiveData state, and turns clicks into analytics calls plus posted navigation
 * events or deeplinks.
 */
package ru.zensabex.lk.dfa.presentation.showcase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.dto.DeeplinkActionDto
import ru.zensabex.lk.LL
import ru.zensabex.lk.dfa.analytics.DfaDetailsAnalytics
import ru.zensabex.lk.dfa.domain.interactor.GetDfaShowcaseInteractor
import ru.zensabex.lk.dfa.domain.model.DfaShowcaseShort
import ru.zensabex.lk.navigation.args.FaqAnswerArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class DfaShowcaseViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val getDfaShowcaseInteractor: GetDfaShowcaseInteractor,
    private val deeplinkRepository: PutDeeplinkRepository,
    private val dfaDetailsAnalytics: DfaDetailsAnalytics
) : BaseViewModel<DfaShowcaseViewEvent>() {

    private val _viewState = MutableLiveData<DfaShowcaseViewState>()
    val viewState: LiveData<DfaShowcaseViewState> = _viewState

    init {
        loadAll()
    }

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    /**
     * Reloads through the same path as the first load, after the base retry handling has run.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadAll()
    }

    private fun loadAll() {
        launchIO(showProgress = true) {
            // error() turns a null from the interactor into an exception, so it takes the same
            // failure path as a thrown one.
            val result = runCatching {
                getDfaShowcaseInteractor() ?: error("не должны сюда заходить, если инфа null")
            }
            // LiveData.value must be set on the main thread, so the IO block hops there before
            // updating state.
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    // Destructures as showcase, then today; the state constructor takes them in
                    // the opposite order.
                    val (showcase, today) = result.getOrThrow()
                    _viewState.value = DfaShowcaseViewState(today, showcase)
                    dfaDetailsAnalytics.onDfaDetailsShow(showcase.list.size)
                }
            }
            // Sits in the IO block, outside the main-thread launch above.
            result.onFailureError(SimpleErrorAction)
        }
    }

    fun onActionClick() {
        dfaDetailsAnalytics.onDfaDetailsInfoClick()
        post(DfaShowcaseViewEvent.OpenWeb(LL.dfa_showcase_url))
    }

    fun onItemClicked(item: DfaShowcaseShort) {
        dfaDetailsAnalytics.onDfaDetailsClick(item.title)
        post(DfaShowcaseViewEvent.OpenWeb(item.link))
    }

    /**
     * An unconvertible help deeplink makes the click do nothing; an FAQ action opens the answer by
     * id, and any other action goes to the repository as internal.
     */
    fun onHelpClicked() {
        DeeplinkActionDto(LL.dfa_landing_help_deeplink)
            .convert()
            ?.let { action ->
                if (action is DeeplinkAction.FAQ) {
                    val args = FaqAnswerArgs.ById(action.faqId)
                    post(DfaShowcaseViewEvent.OpenFaq(args))
                } else {
                    deeplinkRepository.putDeeplink(action, DeeplinkSource.Internal)
                }
            }
    }

}
