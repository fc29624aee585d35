/*
 * Drives the requisites detail screen: on creation it loads investor info, pairs it with the
 * requisites passed in, and publishes both as view state through LiveData. User actions read that
 * state and then either post navigation events or send the products' spec IDs and requisites to
 * the repository before closing with a result. A failed load is reported with IadRequisitesError,
 * and retrying that action runs the load again.
 */
package ru.zensabex.iad_requisites.presentation.iad_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.iad_requisites.domain.AccuralRequisitesRepository
import ru.zensabex.iad_requisites.presentation.model.PresentationAccrualRequisites
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class IadRequisitesDetailViewModel(
    val requisites: PresentationAccrualRequisites,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val investorInfoRepository: InvestorInfoRepository = KoinJavaComponent.get(InvestorInfoRepository::class.java),
    private val accuralRequisitesRepository: AccuralRequisitesRepository = KoinJavaComponent.get(AccuralRequisitesRepository::class.java)
) : BaseViewModel<IadRequisitesDetailViewEvent>() {

    private val _viewState = MutableLiveData<IadRequisitesDetailViewState>()
    val viewState: LiveData<IadRequisitesDetailViewState> = _viewState
    private var state by _viewState.delegate()

    /**
     * Loading starts at construction, so the screen never has to request it.
     */
    init {
        load()
    }

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    private fun load(): Job = launchIO(true) {
        // runCatching keeps the repository outcome as a Result, so success and failure are handled
        // separately below instead of throwing out of the coroutine.
        val investor = runCatching {
            investorInfoRepository.getInvestorInfo()
        }

        // State is assigned only on success, and on the Main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            investor.onSuccess {
                // The cast requires the constructor's requisites to be HaveRequisites; any other
                // subtype throws here.
                state = IadRequisitesDetailViewState(
                    data = requisites as PresentationAccrualRequisites.HaveRequisites,
                    investor = it
                )
            }
        }

        // Tagging the failure with IadRequisitesError lets onRetryAction recognise the retry and
        // call load again.
        investor.onFailureError(IadRequisitesError)
    }

    fun onBackClicked() {
        post(IadRequisitesDetailViewEvent.Close)
    }

    /**
     * Reads state.data, so this depends on an earlier successful load having set the state.
     */
    fun onAcceptClicked(): Job = launchIO {
        val result = runCatching {
            accuralRequisitesRepository.putAccuralRequisites(
                products = state.data.products.map { it.specProductId },
                requisite = state.data.requisites
            )
        }

        result.onCompleteUI {
            post(IadRequisitesDetailViewEvent.CloseWithResult)
        }
    }

    fun onChangeClick() {
        post(IadRequisitesDetailViewEvent.ToChangeRequisites(state.data.products))
    }

    fun onProductsClick() {
        post(IadRequisitesDetailViewEvent.ShowProductBottomSheet(state.data.products))
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Other actions are left to the base class; only IadRequisitesError triggers a reload.
        if (action is IadRequisitesError) {
            load()
        }
    }


}
