/*
 * Adapts the shared bank requisite selection screen to this flow. The title is fixed, and the view
 * model gets no amount, an analytics object that records nothing, and dependencies resolved from
 * Koin. Once a destination is chosen, the products from the navigation arguments are paired with
 * it and passed on to the requisites confirmation screen.
 */
package ru.zensabex.iad_requisites.presentation.requisites

import androidx.navigation.fragment.navArgs
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.iad_requisites.R
import ru.zensabex.lk.navigation.args.IadArgs
import ru.zensabex.lk.select_requisites.domain.GetSavedRequisitesInteractor
import ru.zensabex.lk.select_requisites.domain.repository.BankRepository
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteFragment
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteViewModel
import ru.zensabex.presentation.base.BaseViewModel

class IadBankSelectRequisitesFragment : SelectBankRequisiteFragment() {

    /**
     * navArgs reads the fragment arguments lazily on first access, so this is only safe to touch
     * once the fragment has received its arguments.
     */
    private val args: IadBankSelectRequisitesFragmentArgs by navArgs()

    /**
     * The stepper is ignored, so the title is the same on every step and the subtitle is always
     * empty.
     */
    override fun getTitles(stepper: Pair<Int, Int>?): Pair<String, String> {
        return Pair(getString(R.string.change_bank_requisites), "")
    }

    /**
     * Each KoinJavaComponent.get resolves its dependency when this method runs, and it throws if
     * that type is not registered in Koin.
     */
    override fun createViewModel(): SelectBankRequisiteViewModel {
        return SelectBankRequisiteViewModel(
            amount = null,
            selectBankRequisiteAnalytics = IadRequisitesAnalytics,
            errorLogger = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
            paymentRequisiteRepository = KoinJavaComponent.get(RequisitesRepository::class.java),
            investmentRepository = KoinJavaComponent.get(InvestorInfoRepository::class.java),
            bankRepository = KoinJavaComponent.get(BankRepository::class.java),
            dataActualityRepository = KoinJavaComponent.get(DataActualityRepository::class.java),
            getSavedRequisitesInteractor = KoinJavaComponent.get(GetSavedRequisitesInteractor::class.java)
        )
    }

    override fun navigateNext(destination: SaleDestination) {
        // The products are forwarded unchanged from the incoming arguments, and only the chosen
        // requisites are added.
        val nextArgs = IadArgs(
            products = args.args.products,
            requisites = destination
        )
        nav(
            IadBankSelectRequisitesFragmentDirections.toIadRequisitesConfirmFragment(
                nextArgs
            )
        )
    }
}
