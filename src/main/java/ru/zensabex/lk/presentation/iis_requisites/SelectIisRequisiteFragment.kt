/*
 * Reuses the generic bank-requisite selection screen for the IIS tax deduction. It builds the view
 * model by hand and pulls its dependencies from Koin. It wires in IIS analytics tagged with the
 * product name from the navigation args. Once the user has a payment destination, the years,
 * contract id and product name go into a one-click deduction secure action that is confirmed by
 * OTP. A successful IIS OTP result then navigates to the final screen.
 */
package ru.zensabex.lk.presentation.iis_requisites

import androidx.navigation.fragment.navArgs

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.IisDocumentsAnalyticsFlow
import ru.zensabex.lk.select_requisites.domain.GetSavedRequisitesInteractor
import ru.zensabex.lk.select_requisites.domain.repository.BankRepository
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteFragment
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteViewModel
import ru.zensabex.presentation.base.BaseViewModel

class SelectIisRequisiteFragment : SelectBankRequisiteFragment() {

    private val args by navArgs<SelectIisRequisiteFragmentArgs>()

    /**
     * The stepper is ignored, so the title stays fixed and the subtitle is empty.
     */
    override fun getTitles(stepper: Pair<Int, Int>?): Pair<String, String> {
        return Pair(getString(R.string.product_details_info_iis_deduction), "")
    }

    /**
     * Koin lookups run when this is called, so every listed type must already be registered.
     */
    override fun createViewModel(): SelectBankRequisiteViewModel = SelectBankRequisiteViewModel(
        null,
        IisDeductionRequisiteAnalytics(
            args.args.productName,
            KoinJavaComponent.get(IisDocumentsAnalyticsFlow::class.java, null)
        ),
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
        KoinJavaComponent.get(RequisitesRepository::class.java),
        KoinJavaComponent.get(InvestorInfoRepository::class.java),
        KoinJavaComponent.get(BankRepository::class.java),
        KoinJavaComponent.get(DataActualityRepository::class.java),
        KoinJavaComponent.get(GetSavedRequisitesInteractor::class.java)
    )

    /**
     * Any OTP result other than IisOneClickDeductionResult is ignored, and the user stays on this
     * screen.
     */
    override fun onOtpResult(result: OtpResult) {
        if (result is OtpResult.IisOneClickDeductionResult) {
            val iisFinalDirections =
                SelectIisRequisiteFragmentDirections.toIisFinalFragment(args.args.productName)
            iisFinalDirections.nav()
        }
    }

    /**
     * If otp is null, the action is never launched and nothing happens.
     */
    override fun navigateNext(destination: SaleDestination) {
        val secureAction = SecureAction.IisOneClickDeduction(
            destination,
            args.args.years,
            args.args.contractId,
            args.args.productName
        )
        otp?.launch(secureAction)
    }
}
