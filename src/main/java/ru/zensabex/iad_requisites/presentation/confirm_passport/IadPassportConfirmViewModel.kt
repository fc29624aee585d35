/*
 * Drives a screen where the investor reviews their loaded data and either accepts it or changes
 * it. Creating the view model starts load, which fetches investor info in the background and
 * stores it as the view state. If that fetch fails, load raises PassportError, and a retry calls
 * load again. Accept builds a ChangeRequisitesSecureAction from the investor's phone, the sale
 * destination and the product ids, then posts ToOtp. The OTP result and the change-data button
 * each post a navigation event with the same products and destination, so accept works only after
 * a load has succeeded.
 */
package ru.zensabex.iad_requisites.presentation.confirm_passport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Job

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.iad_requisites.domain.secure_action.ChangeRequisitesResult
import ru.zensabex.iad_requisites.domain.secure_action.ChangeRequisitesSecureAction
import ru.zensabex.lk.navigation.args.IadArgs
import ru.zensabex.lk.navigation.args.IadProduct
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class IadPassportConfirmViewModel(
    private val saleDestination: SaleDestination,
    private val products: List<IadProduct>,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java, null),
    private val investorInfoRepository: InvestorInfoRepository =
        KoinJavaComponent.get(InvestorInfoRepository::class.java, null),
) : BaseViewModel<IadPassportConfirmViewEvent>() {

    private val _viewState = MutableLiveData<IadPassportConfirmViewState>()
    val viewState: LiveData<IadPassportConfirmViewState> = _viewState

    /**
     * Backed by _viewState through its delegate, so the assignment in load is what viewState
     * carries.
     */
    private var state by _viewState.delegate()

    init {
        load()
    }

    /**
     * A new logger is built from the builder on every access.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    // Loads the investor's data and shows it on the main thread
    private fun load(): Job = launchIO(true) {
        runCatching { investorInfoRepository.getInvestorInfo() }
            .onSuccessUI { data ->
                state = IadPassportConfirmViewState(data)
            }
            .onFailureError(PassportError)
    }

    fun onAcceptClicked() {
        // This relies on load having set state, and the !! throws if the investor has no phone.
        val phone = state.investor.phone!!
        val args = ChangeRequisitesSecureAction(
            phone,
            saleDestination,
            products.map { it.specProductId }
        )
        post(IadPassportConfirmViewEvent.ToOtp(args))
    }

    fun onChangeDataClicked() {
        post(IadPassportConfirmViewEvent.NavigateToPassportIad(IadArgs(products, saleDestination)))
    }

    fun onOtpResult(result: ChangeRequisitesResult) {
        post(IadPassportConfirmViewEvent.ToSuccess(IadArgs(products, saleDestination)))
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only PassportError triggers a reload here; any other action is handled by the base class
        // alone.
        when (action) {
            is PassportError -> load()
        }
    }
}
