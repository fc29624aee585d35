/*
 * Hosts the shared bank requisite selection screen in the fund exchange flow and returns the
 * chosen SaleDestination to the screen that opened it. The screen builds its own view model with
 * no amount and silent analytics. When a requisite is chosen, navigateNext stores the destination
 * as a fragment result and goes back. The caller receives it through
 * subscribeToSelectRequisitesResult, which uses the same key.
 */
package ru.zensabex.lk.exchange.presentation.fund.requisites

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.lk.exchange.R
import ru.zensabex.lk.select_requisites.domain.GetSavedRequisitesInteractor
import ru.zensabex.lk.select_requisites.domain.repository.BankRepository
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteFragment
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteViewModel
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.base.BaseViewModel

private const val REQUEST_KEY = "fund_exchange_requisites_request"

private const val BUNDLE_KEY = "fund_exchange_requisites_args"

class FundExchangeSelectRequisitesFragment : SelectBankRequisiteFragment() {

    /**
     * The stepper is ignored, so the subtitle is always empty.
     */
    override fun getTitles(stepper: Pair<Int, Int>?): Pair<String, String> {
         return getString(R.string.payment_requisites) to ""
    }

    /**
     * Each dependency comes from the global Koin container and must be registered there before
     * this runs.
     */
    public override fun createViewModel(): SelectBankRequisiteViewModel = SelectBankRequisiteViewModel(
        amount = null,
        selectBankRequisiteAnalytics = FundExchangeAnalytics,
        errorLogger = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
        paymentRequisiteRepository = KoinJavaComponent.get(RequisitesRepository::class.java),
        investmentRepository = KoinJavaComponent.get(InvestorInfoRepository::class.java),
        bankRepository = KoinJavaComponent.get(BankRepository::class.java),
        dataActualityRepository = KoinJavaComponent.get(DataActualityRepository::class.java),
        getSavedRequisitesInteractor = KoinJavaComponent.get(GetSavedRequisitesInteractor::class.java)
    )

    override fun navigateNext(destination: SaleDestination) {
        // The result is stored before leaving, so the caller gets it once it is started again.
        setResult(destination)
        onBack()
    }

    companion object {

        fun BaseFragment.setResult(data: SaleDestination) =
            setFragmentResult(
                requestKey = REQUEST_KEY,
                result = bundleOf(BUNDLE_KEY to data)
            )

        fun Fragment.subscribeToSelectRequisitesResult(
            listener: ((data: SaleDestination) -> Unit)
        ) {
            // Both sides use the parent fragment manager, so the two screens must share it. If the
            // bundle holds no SaleDestination, the listener is not called.
            setFragmentResultListener(REQUEST_KEY) { _, bundle ->
                (bundle.getSerializable(BUNDLE_KEY) as? SaleDestination)?.let(listener)
            }
        }
    }
}
