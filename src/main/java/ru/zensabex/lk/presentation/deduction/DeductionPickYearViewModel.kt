/*
 * Drives a year-picking screen for deductions. On creation it loads a deduction, keeps only the
 * years whose allowed types include the mode chosen by args.isOneClick, and stores the result in
 * non-null LiveData state. Repository work runs through launchIO, while state writes, post-load
 * analytics and messages switch back to the main dispatcher. The selection handlers rely on that
 * stored deduction. One handler forwards the years and contract to requisite selection; the other
 * downloads an archive and posts a share event.
 */
package ru.zensabex.lk.presentation.deduction

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.deduction.AllowedDeductionType
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.IisDocumentsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.lk.domain.repository.IisDocumentsRepository
import ru.zensabex.lk.presentation.iis_requisites.SelectIisRequisiteArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import java.util.concurrent.CancellationException

/**
 * Dependencies other than args default to instances resolved from Koin.
 */
class DeductionPickYearViewModel(
    private val args: DeductionPickYearArgs,
    private val clientContractsRepository: ClientContractsRepository = get(ClientContractsRepository::class.java),
    private val iisDocumentsRepository: IisDocumentsRepository = get(IisDocumentsRepository::class.java),
    private val iisDocumentsAnalyticsFlow: IisDocumentsAnalyticsFlow = get(IisDocumentsAnalyticsFlow::class.java),
) : BaseViewModel<DeductionPickYearViewEvent>() {

    private val _viewState = NotNullMutableLiveData(DeductionPickYearState())
    private var state by _viewState.delegate()
    val viewState: LiveData<DeductionPickYearState> = _viewState
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * Loading starts as soon as the view model is built, with progress shown.
     */
    init {
        loadDeduction()
    }

    fun onSelectedYearsOneClick(selectedYears: List<Int>) {
        val years = selectedYears.map { it.toString() }
        // Nothing is sent or posted until a deduction with a contract id has been loaded.
        val contract = state.deduction?.contractId ?: return
        iisDocumentsAnalyticsFlow.afDeductionYearsNextTap(
            afProductName = args.productName,
            afSelDeductionYears = years,
        )

        val selectIisRequisiteArgs = SelectIisRequisiteArgs(
            years = years,
            contractId = contract.value,
            productName = args.productName,
        )

        post(DeductionPickYearViewEvent.NavigateIisRequisites(selectIisRequisiteArgs))
    }

    fun onSelectedYearsDownload(selectedYears: List<Int>) {
        val deductions = state.deduction ?: return
        val selectedYearsStr = selectedYears.map { it.toString() }
        // Analytics get every loaded year next to the chosen subset. For example, loaded 2021,
        // 2022 and 2023 with [2022] selected gives years ["2021","2022","2023"] and selectedYears
        // ["2022"].
        val uniqueYearsStr = deductions.deductionYears
            .map { it.year.toString() }

        iisDocumentsAnalyticsFlow.onIisDocumentsPickYearsNextClicked(
            productName = args.productName,
            years = uniqueYearsStr,
            selectedYears = selectedYearsStr,
        )

        download(selectedYearsStr)
    }

    fun onBackClicked() {
        // Back analytics still fire before a load completes, with an empty year list.
        val uniqueYearsStr = state.deduction?.deductionYears
            ?.map { it.year.toString() }
            .orEmpty()

        iisDocumentsAnalyticsFlow.onIisDocumentsPickYearBackClicked(
            productName = args.productName,
            years = uniqueYearsStr,
        )
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only DeductionError triggers a reload; other actions get just the base handling.
        when (action) {
            is DeductionError -> loadDeduction()
            else -> Unit
        }
    }

    private fun loadDeduction() = launchIO(showProgress = true) {
        // A year whose allowed types are only DOCUMENTS is kept when isOneClick is false and
        // dropped when it is true.
        val filteredDeductionType = if (args.isOneClick) {
            AllowedDeductionType.ONE_CLICK
        } else {
            AllowedDeductionType.DOCUMENTS
        }

        runCatching {
            // The copy replaces only deductionYears and leaves the other deduction fields as
            // loaded.
            clientContractsRepository.getDeduction(null).let { originalDeduction ->
                originalDeduction.copy(
                    deductionYears = originalDeduction.deductionYears.filter {
                        filteredDeductionType in it.allowedDeductionTypes
                    },
                )
            }
        }
            .onSuccess { deductions ->
                viewModelScope.launch(Dispatchers.Main) {
                    // The initial analytics report only the years that survived the mode filter.
                    state = state.copy(deduction = deductions)
                    sendInitialAnalytics(deductions.deductionYears.map { it.year })
                }
            }
            .onFailure { error ->
                if (error !is CancellationException) {
                    // A CancellationException is neither logged nor offered for retry.
                    logError(error)
                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(DeductionError)
                    }
                }
            }
    }

    private fun sendInitialAnalytics(years: List<Int>) {
        val initialYearsStr = years.map { it.toString() }
        if (args.isOneClick) {
            iisDocumentsAnalyticsFlow.afDeductionYearsScrn(
                afProductName = args.productName,
                afDeductionYears = initialYearsStr,
            )
        } else {
            iisDocumentsAnalyticsFlow.onIisDocumentsPickYearsBottomShowed(
                productName = args.productName,
                years = initialYearsStr,
            )
        }
    }

    private fun download(selectedYears: List<String>) = launchIO(showProgress = true) {
        runCatching {
            // The start message is shown inside runCatching, so a failure there also takes the
            // error path.
            showInfoMessage(R.string.iis_documents_start_downloading)
            iisDocumentsRepository.getIidDocumentArchive(years = selectedYears)
        }.onSuccess { uri ->
            viewModelScope.launch(Dispatchers.Main) {
                // A null uri is still stored and the success message still shows, but Share is
                // posted only for a non-null uri.
                state = state.copy(uri = uri)
                showSuccessMessage(R.string.iis_documents_success_downloading)
                uri?.let { post(DeductionPickYearViewEvent.Share(it)) }
            }
        }.onFailure { error ->
            if (error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    // Download failures show a generic message and, unlike load failures, add no
                    // retry action.
                    showErrorMessage(R.string.common_error)
                }
            }
        }
    }
}
