/*
 * Loads the income requisites list when created and on demand, publishes it as view state, and
 * turns user actions into navigation events. Loading runs through launchIO with progress shown,
 * and a successful result is written to state on the main dispatcher. A failure is reported as
 * IadRequisitesError, which onRetryAction answers by loading again. Entries without requisites
 * open bank selection for their products, and entries with requisites open their details.
 */
package ru.zensabex.iad_requisites.presentation.iad_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.iad_requisites.domain.interactor.GetIadRequisitesInformationInteractor
import ru.zensabex.iad_requisites.presentation.model.PresentationAccrualRequisites
import ru.zensabex.iad_requisites.presentation.requisites.IadBankSelectRequisitesArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * ViewModel для экрана со списком реквизитов для зачисления доходов.
 */

class IadListRequisitesViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val getIadRequisitesInformationInteractor: GetIadRequisitesInformationInteractor = KoinJavaComponent.get(GetIadRequisitesInformationInteractor::class.java)
): BaseViewModel<IadListRequisitesViewEvent>() {

    private val _viewState = MutableLiveData<IadListRequisitesViewState>()
    val viewState: LiveData<IadListRequisitesViewState> = _viewState

    private var state by delegate(_viewState)

    /**
     * Loading starts as soon as the view model is created, so the screen needs no first request of
     * its own.
     */
    init {
        load()
    }

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    /**
     * Основной метод для загрузки реквизитов.
     */
    private fun load(): Job = launchIO(showProgress = true) {
        runCatching { getIadRequisitesInformationInteractor.invoke() }.also { result ->
            viewModelScope.launch(Dispatchers.Main) {
                // On failure the previous state stays as it was, and the failure goes to
                // onFailureError tagged IadRequisitesError so a retry can reload.
                if (result.isSuccess) {
                    state = IadListRequisitesViewState(requisites = result.getOrThrow())
                }
            }
        }.onFailureError(error = IadRequisitesError)
    }

    /**
     * Коллбек нажатия на элемент списка.
     */
    fun onRequisitesClick(requisite: PresentationAccrualRequisites) {
        // Any other kind of entry posts no event.
        if (requisite is PresentationAccrualRequisites.EmptyRequisites) {
            val args = IadBankSelectRequisitesArgs(
                products = requisite.products
            )
            this.post(IadListRequisitesViewEvent.NavigateToRequisitesSelect(args))
        } else if (requisite is PresentationAccrualRequisites.HaveRequisites) {
            this.post(IadListRequisitesViewEvent.NavigateToIadRequisitesDetail(requisite))
        }
    }

    /**
     * Обновляет реквизиты.
     */
    fun requisiteUpdate() {
        // Each call starts a new load, and a load that is still running is not cancelled.
        load()
    }

    /**
     * Коллбек нажатия на кнопку назад.
     */
    fun onBackClicked() {
        post(IadListRequisitesViewEvent.Close)
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only IadRequisitesError triggers a reload; every other action gets just the base
        // handling.
        when (action) {
            is IadRequisitesError -> load()
        }
    }
}
