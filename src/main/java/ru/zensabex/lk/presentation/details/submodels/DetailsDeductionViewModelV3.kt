/*
 * Drives the tax-deduction part of a product detail screen. On creation and on retry it fetches
 * deduction info for the product's contract off the main thread. Back on Main it stores the result
 * in the state LiveData, reports a screen analytics event and runs the pending IIS-tax check. UI
 * actions arrive through processAction, which reports analytics and posts one-shot Deduction
 * events. Hiding a completed request calls the repository and, on success, removes that request
 * from the local state without reloading.
 */
package ru.zensabex.lk.presentation.details.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent.get

import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.analytics.flow.IisDocumentsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ProductDetailsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.product.GetProductDeductionInfoInteractor
import ru.zensabex.lk.domain.model.deduction.DeductionRequestInfo
import ru.zensabex.lk.domain.model.deduction.DeductionRequestStatus
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3
import ru.zensabex.lk.presentation.details.states.DeductionState
import ru.zensabex.lk.presentation.iis_requisites.SelectIisRequisiteArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Each dependency defaults to a Koin lookup or a real clock, so the screen can build this from
 * args alone, while tests can pass their own.
 */
class DetailsDeductionViewModelV3(
    args: ClientProductDetailArgs,
    private val productDetailDeductionInfoInteractor: GetProductDeductionInfoInteractor = get(
        GetProductDeductionInfoInteractor::class.java,
    ),
    private val clientContractsRepository: ClientContractsRepository =
        get(ClientContractsRepository::class.java),
    private val iisDocumentsAnalyticsFlow: IisDocumentsAnalyticsFlow = get(IisDocumentsAnalyticsFlow::class.java),
    internal val productDetailsAnalyticsFlow: ProductDetailsAnalyticsFlow = get(ProductDetailsAnalyticsFlow::class.java),
    internal val clock: Clock = RealtimeClock(),
) : BaseViewModel<ProductDetailViewEventV3.Deduction>() {
    /**
     * Built from the openIisTax flag in the screen params and the banner handler. check() is
     * called only after a successful load has filled state.deduction, which
     * onDeductionBannerClicked needs before it does anything.
     */
    internal val iisTaxAction = SingleActionRunner(args.params.openIisTax, ::onDeductionBannerClicked)
    private val specProductId: SpecProductId = args.id
    /**
     * Null when the product id yields no contract. In that case load fetches nothing and the state
     * keeps its default.
     */
    private val contractId: ContractId? = specProductId.safeContractId

    /**
     * Starts from an empty DeductionState, so viewState has a value before any load finishes.
     */
    private val _viewState = NotNullMutableLiveData(DeductionState())
    /**
     * Reads and writes go straight through to _viewState, so each assignment publishes a new state
     * to observers. In this class it is assigned only from Main coroutines.
     */
    internal var state by _viewState.delegate()
    /**
     * Filled from loaded data and sent with the analytics events. It stays empty until the first
     * successful load.
     */
    internal var productName: String = ""

    val viewState: LiveData<DeductionState> = _viewState

    init {
        load()
    }

    override val logger: ErrorLogger
        get() = createErrorLogger()

    /**
     * Only DetailsDeductionError triggers a reload; other actions get just the base handling.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            is DetailsDeductionError -> load()
        }
    }

    /**
     * If contractId is null, runCatching succeeds with null, so nothing is shown, reported or
     * logged.
     */
    private fun load() = launchIO {
        val result = runCatching {
            contractId?.let { productDetailDeductionInfoInteractor(it.value) }
        }
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                it?.let { data ->
                    productName = data.productName
                    // The year comes from the injected clock, so tests can fix it by passing their
                    // own Clock.
                    state = DeductionState(data.deduction, clock.nowDateTime().year)
                    productDetailsAnalyticsFlow.afCabinetProductTaxDeductionScrn(data.deduction.deductionRequests)
                    iisTaxAction.check()
                }
            }
        }
        // Cancellation is neither logged nor turned into an error action, so leaving the screen
        // mid-load shows no error.
        result.onFailure {
            if (it !is CancellationException) {
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isFailure) {
                        addErrorAction(DetailsDeductionError)
                    }
                }
            }
        }
    }

    /**
     * Maps each Deduction UI action to the private handler that reports analytics and posts the
     * matching event.
     */
    fun processAction(action: ClientProductDetailViewActionV3.Deduction) {
        when (action) {
            is ClientProductDetailViewActionV3.Deduction.OnDeductionInfoClicked -> showDeductionNews()
            is ClientProductDetailViewActionV3.Deduction.OnDeductionRequestClicked -> showDeductionRequestDetail(
                action.deductionRequestInfo,
            )

            is ClientProductDetailViewActionV3.Deduction.OnDeductionRequestDetailApplyClicked ->
                onDeductionRequestDetailApply(
                    action.deductionRequestInfo,
                )

            is ClientProductDetailViewActionV3.Deduction.OnDeductionRequestDetailCloseClicked ->
                onDeductionRequestDetailClose(
                    action.deductionRequestInfo,
                )

            is ClientProductDetailViewActionV3.Deduction.OnDeductionBannerClicked -> onDeductionBannerClicked()
            is ClientProductDetailViewActionV3.Deduction.DocumentsDeductionPicked -> deductionTypeDocumentsPicked()
        }
    }

    /**
     * Runs the same fetch as init and retry, and replaces the state on success.
     */
    fun reloadDeduction() = load()

    /**
     * Does nothing before data has loaded, because the news comes from state.deduction.
     */
    private fun showDeductionNews() {
        state.deduction?.let {
            iisDocumentsAnalyticsFlow.deductionInfoClicked(productName)
            post(ProductDetailViewEventV3.Deduction.ShowDeductionNews(it.news))
        }
    }

    /**
     * Statuses other than the three listed send no analytics. The detail event is still posted for
     * them.
     */
    private fun showDeductionRequestDetail(request: DeductionRequestInfo) {
        when (request.status) {
            DeductionRequestStatus.PROCESSING -> iisDocumentsAnalyticsFlow.deductionRequestProcessingClicked(
                productName,
                request.year,
            )

            DeductionRequestStatus.REJECTED -> iisDocumentsAnalyticsFlow.deductionRequestRejectedClicked(
                productName,
                request.year,
            )

            DeductionRequestStatus.COMPLETED -> iisDocumentsAnalyticsFlow.deductionRequestCompletedClicked(
                productName,
                request.year,
            )

            else -> Unit
        }
        post(ProductDetailViewEventV3.Deduction.ShowDeductionRequestDetail(request))
    }

    /**
     * Apply re-sends a rejected request and opens the tax service for a completed one. For a
     * processing request it has no effect.
     */
    private fun onDeductionRequestDetailApply(request: DeductionRequestInfo) {
        when (request.status) {
            DeductionRequestStatus.PROCESSING -> Unit
            DeductionRequestStatus.REJECTED -> onReapplyClicked(request.year)
            DeductionRequestStatus.COMPLETED -> onNalogRuClicked(request.year)
            else -> Unit
        }
    }

    /**
     * Only a completed request can be hidden here. Closing any other status has no effect in this
     * class.
     */
    private fun onDeductionRequestDetailClose(request: DeductionRequestInfo) {
        when (request.status) {
            DeductionRequestStatus.PROCESSING -> Unit
            DeductionRequestStatus.REJECTED -> Unit
            DeductionRequestStatus.COMPLETED -> hideDeductionRequest(request)
            else -> Unit
        }
    }

    /**
     * Also reached through iisTaxAction after a load. Without loaded deduction data it sends
     * nothing.
     */
    internal fun onDeductionBannerClicked() {
        state.deduction?.let {
            iisDocumentsAnalyticsFlow.afDeductionGetTaxTap(productName, it.deductionYears)
            deductionTypeOneClickPicked()
        }
    }

    /**
     * The first argument of ShowPickDeductionYear is false on this documents path and true on the
     * one-click path below. The contract id passed may be null.
     */
    private fun deductionTypeDocumentsPicked() {
        iisDocumentsAnalyticsFlow.afDeductionChooseSelfTap(productName)
        post(
            ProductDetailViewEventV3.Deduction.ShowPickDeductionYear(
                false,
                specProductId.safeContractId,
                productName,
            ),
        )
    }

    private fun deductionTypeOneClickPicked() {
        iisDocumentsAnalyticsFlow.afDeductionChoose1Tap(productName)
        post(
            ProductDetailViewEventV3.Deduction.ShowPickDeductionYear(
                true,
                specProductId.safeContractId,
                productName,
            ),
        )
    }

    /**
     * Reports the request year before posting the event that opens the tax service.
     */
    private fun onNalogRuClicked(year: Int) {
        iisDocumentsAnalyticsFlow.deductionRequestCompletedNalogRuClicked(productName, year)
        post(ProductDetailViewEventV3.Deduction.OpenNalogRu)
    }

    /**
     * Nothing is posted when there is no contract id. The years list holds only the rejected year,
     * as its decimal string in a one-item list.
     */
    private fun onReapplyClicked(year: Int) {
        iisDocumentsAnalyticsFlow.deductionRequestRejectedSendAgainClicked(productName, year)
        specProductId.safeContractId?.value?.let {
            SelectIisRequisiteArgs(
                years = listOf(year.toString()),
                contractId = it,
                productName = productName,
            ).let { args ->
                post(ProductDetailViewEventV3.Deduction.ReapplyDeduction(args))
            }
        }
    }

    /**
     * The analytics event is sent before the repository call, so it is recorded whatever the
     * update's outcome. Only a successful update changes the state.
     */
    private fun hideDeductionRequest(request: DeductionRequestInfo) = launchIO {
        iisDocumentsAnalyticsFlow.deductionRequestCompletedDontShowClicked(productName, request.year)
        val result = runCatching {
            clientContractsRepository.updateDeductionVisibility(request.id, false)
        }
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                // Keeps every request except the hidden id. For example, requests with ids 1, 2
                // and 3, with request.id 2, leave 1 and 3. A null deduction stays null.
                state = state.copy(
                    deduction = state.deduction?.copy(
                        deductionRequests = state.deduction?.deductionRequests?.filterNot { it.id == request.id }
                            ?: emptyList(),
                    ),
                )
            }
        }
    }
}
