/*
 * Loads the sale reasons for the fund in the screen arguments as soon as the view model is
 * created, and publishes them as a list that starts empty. Choosing a reason sends an analytics
 * click, then posts a navigation event with the fund id and the chosen reason. Failures while
 * loading are logged and shown as an error message, except cancellation, which is dropped.
 */
package ru.zensabex.lk.presale.presentation.reasons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import java.util.concurrent.CancellationException
import ru.zensabex.lk.presale.analytics.PreSaleAnalytics
import ru.zensabex.lk.presale.di.PreSaleDiModule
import ru.zensabex.lk.presale.domain.interactor.GetSaleReasonsInteractor
import ru.zensabex.lk.presale.domain.model.SaleReason
import ru.zensabex.lk.presale.presentation.warning.SellWarningArgs
import ru.zensabex.presentation.base.BaseViewModel

internal class SelectReasonViewModel(
    private val args: SelectReasonArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val getSaleReasonsInteractor: GetSaleReasonsInteractor,
    private val analytics: PreSaleAnalytics
) : BaseViewModel<SelectReasonViewEvent>() {

    /**
     * Takes each dependency from the DI module and passes it to the primary constructor.
     */
    constructor(args: SelectReasonArgs, module: PreSaleDiModule) : this(
        args,
        module.errorLoggerBuilder,
        module.getSaleReasonsInteractor,
        module.analytics
    )

    private val _viewState = MutableLiveData<List<SaleReason>>(emptyList())
    /**
     * Equal lists are not emitted again, so observers see the initial empty list once and then
     * only real changes.
     */
    val viewState: LiveData<List<SaleReason>> = _viewState.distinctUntilChanged()

    init {
        load()
    }

    /**
     * A new logger is built on every access.
     */
    override val logger: BaseViewModel.ErrorLogger get() = errorLoggerBuilder.build(this)

    fun onReasonSelected(saleReason: SaleReason) {
        analytics.afCabinetProductSellReasonClick(args.shortProduct.analyticsProduct, saleReason)
        // The local name shadows the property, but inside its own initializer `args` still means
        // the property.
        val args = SellWarningArgs(fundId = args.fundId.value, selectedReason = saleReason)
        post(SelectReasonViewEvent.NavigateWarning(args))
    }

    private fun load() {
        launchIO(showProgress = true) {
            // runCatching also catches cancellation, so the check below has to filter it out.
            val result = runCatching { getSaleReasonsInteractor(args.fundId.value) }
            result.onSuccessUI { _viewState.value = it }
            // Cancellation is not an error worth logging or showing to the user
            result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { error ->
                logError(error)
                result.onFailureUI { showErrorMessage() }
            }
        }
    }
}
