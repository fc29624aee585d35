/*
 * Drives the DFA block of the main screen. On creation and on Refresh it collects a status flow
 * from the interactor on the IO dispatcher and maps each progress step to a field state, which it
 * publishes through LiveData. Any failure in the flow is logged and shown as a portfolio error,
 * and tapping that error starts loading again. User actions come in through action(), which either
 * reloads, posts navigation events or flips the expand flag. The expand flag is held both in
 * LiveData and in the user context.
 */
package ru.zensabex.lk.presentation.main.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.dfa.domain.interactor.DfaProgress
import ru.zensabex.lk.dfa.domain.interactor.GetDfaMainStatusInteractor
import ru.zensabex.lk.dfa.domain.model.DfaState
import ru.zensabex.lk.dfa.presentation.main.DfaFieldState
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class DfaViewModel(
        internal val getDfaMainStatusInteractor: GetDfaMainStatusInteractor = get(GetDfaMainStatusInteractor::class.java),
        internal val toggler: FeatureToggler = get(FeatureToggler::class.java),
        private val userContext: UserContext = get(UserContext::class.java),
) : BaseViewModel<MainEvent>() {
    private val _viewState = MutableLiveData<DfaFieldState>()
    /**
     * Equal states in a row, such as two Loading steps, reach observers only once.
     */
    internal val viewState: LiveData<DfaFieldState> = Transformations.distinctUntilChanged(_viewState)

    /**
     * The starting value comes from the user context, and onExpandClick writes both copies, so
     * they stay in step.
     */
    private val _expandState = NotNullMutableLiveData(userContext.dfaExpand)
    private var isExpand by _expandState.delegate()
    val expandState = _expandState

    // Declared before init, so the job that init's load() stores is not reset to null afterwards.
    private var loadJob: Job? = null

    init {
        load()
    }

    internal fun load() {
        // Each call starts its own collection; an earlier one still running is cancelled first.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            getDfaMainStatusInteractor
                    .invoke()
                    .flowOn(Dispatchers.IO)
                    .catch {
                        logError(it)
                        // The error is emitted as an ordinary Loaded step, so the collector shows
                        // Show(DfaPortfolioError) instead of the flow simply ending.
                        emit(DfaProgress.Loaded(DfaState.DfaPortfolioError(it)))
                    }
                    .collect {
                        // Unavailable sets the value to null, so observers must accept a null
                        // state as well as Loading and Show.
                        _viewState.value =
                                when (it) {
                                    is DfaProgress.Loading -> DfaFieldState.Loading
                                    is DfaProgress.Loaded -> DfaFieldState.Show(it.state)
                                    is DfaProgress.Unavailable -> null
                                }
                    }
        }
    }

    fun action(action: MainAction.DfaAction) {
        when (action) {
            is MainAction.DfaAction.Refresh -> load()
            is MainAction.DfaAction.OnBannerClick -> onDfaClick(action.status)
            is MainAction.DfaAction.OnProductClick -> post(MainEvent.ShowDfaDetail(action.dfaProduct))
            is MainAction.DfaAction.OnExpandClick -> onExpandClick()
        }
    }

    private fun onExpandClick() {
        // A stored true becomes false and the other way round, and the new value goes to both the
        // LiveData and the user context.
        val expand = !isExpand
        _expandState.value = expand
        userContext.dfaExpand = expand
    }

    /**
     * The branch runs in the coroutine from launchIO, and its Job is returned to the caller.
     */
    private fun onDfaClick(status: DfaState): Job =
        launchIO {
            when (status) {
                is DfaState.UnsignedZensaBexAgreement, is DfaState.UnsignedAlfaBankAgreement -> {
                    post(MainEvent.ShowDfaAgreement)
                    return@launchIO
                }

                is DfaState.DontHaveBankAccount -> {
                    // When AB_WEB_VIEW is on, the status link is opened as a URL; when it is off,
                    // a generic DFA error event is posted.
                    if (toggler.isEnabled(Feature.AB_WEB_VIEW)) {
                        post(MainEvent.ShowUrl(status.link))
                    } else {
                        post(MainEvent.ShowDfaError)
                    }
                    return@launchIO
                }

                is DfaState.DfaPortfolioError -> load()

                else -> return@launchIO
            }
        }

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()
}
