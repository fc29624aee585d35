/*
 * Loads one IPO by id on creation and exposes it as LiveData state, logging a show event on
 * success. Failures go to the base error handling, and a retry reruns the load. Action and
 * disclaimer clicks become posted view events, and the action click also logs the loaded IPO.
 */
package ru.zensabex.ipo.presentation.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.ipo.analytics.IpoFlow
import ru.zensabex.ipo.domain.interactor.GetIpoByIdInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class IpoDetailViewModel(
    private val id: Long,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val getIpoByIdInteractor: GetIpoByIdInteractor = KoinJavaComponent.get(GetIpoByIdInteractor::class.java),
    private val analytics: IpoFlow = KoinJavaComponent.get(IpoFlow::class.java)
) : BaseViewModel<IpoDetailViewEvent>() {

    private val _viewState: MutableLiveData<IpoDetailViewState> = MutableLiveData()
    val viewState: LiveData<IpoDetailViewState> = _viewState

    private var state by _viewState.delegate()

    init {
        loadAll()
    }

    /**
     * A getter, so a new logger is built on each access.
     */
    override val logger: ErrorLogger get() = errorLoggerBuilder.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadAll()
    }

    private fun loadAll() {
        launchIO(true) {
            kotlin.runCatching {
                getIpoByIdInteractor(id)
            }.also {
                // Success handling switches to the main dispatcher before writing state and
                // sending analytics; the failure is handled outside this launch.
                viewModelScope.launch(Dispatchers.Main) {
                    it.onSuccess {
                        state = IpoDetailViewState(it)
                        analytics.onIpoShow(it.id.id, it.name)
                    }
                }
            }.onFailureError(error = SimpleErrorAction)
        }
    }

    /**
     * Expects a loaded state, since the IPO id and name are read from it for analytics before the
     * event is posted.
     */
    fun onActionClick() {
        analytics.onActionClicked(state.ipo.id.id, state.ipo.name)
        post(IpoDetailViewEvent.ShowFinal)
    }

    fun onDisclaimerClicked() {
        post(IpoDetailViewEvent.ShowDisclaimer(DisclaimerId.Ipo))
    }
}
