/*
 * Adapts the shared bank-requisite selection screen to a sale flow that is driven entirely by one
 * ContractSource, read from the fragment's navigation arguments. That source supplies the screen
 * title, the balance handed to the view model and the product used for analytics. The repositories
 * and the error logger come from Koin's global container. When navigateNext receives a chosen
 * SaleDestination, it pairs it with the same source and opens the confirmation screen.
 */
package ru.zensabex.lk.sell_product.presentation.requisites

import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.lk.select_requisites.domain.GetSavedRequisitesInteractor
import ru.zensabex.lk.select_requisites.domain.repository.BankRepository
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteFragment
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteViewModel
import ru.zensabex.lk.sell_product.R
import ru.zensabex.lk.sell_product.analytics.ProductSaleFlow
import ru.zensabex.lk.sell_product.analytics.SaleSelectBankRequisiteAnalytics
import ru.zensabex.lk.sell_product.presentation.du_confirmation.SellDuConfirmationArgs
import ru.zensabex.presentation.base.BaseViewModel
import kotlin.Pair

class SellDuBankRequisiteFragment : SelectBankRequisiteFragment() {

    /**
     * navArgs resolves lazily from the fragment's arguments bundle, so this must only be read once
     * arguments are attached; data is the ContractSource used by every override here.
     */
    private val args: SellDuBankRequisiteFragmentArgs by navArgs()

    /**
     * The stepper value is ignored. The first string is a fixed resource title and the second is
     * the product's display name from the source.
     */
    override fun getTitles(stepper: Pair<Int, Int>?): Pair<String, String> = Pair(
        getString(R.string.sale_confirm_strategy_title),
        args.data.product.displayName
    )

    override fun createViewModel(): SelectBankRequisiteViewModel {
        // Creates a new view model bound to this sale's balance and product analytics. Each
        // KoinJavaComponent.get call resolves from the global container, so every one of these
        // types must already be registered when this runs.
        return SelectBankRequisiteViewModel(
            args.data.balance,
            SaleSelectBankRequisiteAnalytics(args.data.product, KoinJavaComponent.get(ProductSaleFlow::class.java)),
            KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
            KoinJavaComponent.get(RequisitesRepository::class.java),
            KoinJavaComponent.get(InvestorInfoRepository::class.java),
            KoinJavaComponent.get(BankRepository::class.java),
            KoinJavaComponent.get(DataActualityRepository::class.java),
            KoinJavaComponent.get(GetSavedRequisitesInteractor::class.java)
        )
    }

    override fun navigateNext(destination: SaleDestination) {
        val data: ContractSource = args.data
        val confirmationArgs = SellDuConfirmationArgs(
            data,
            destination
        )
        // The confirmation screen gets the original source unchanged together with the chosen
        // destination.
        val action: NavDirections = SellDuBankRequisiteFragmentDirections.toConfirmation(
            confirmationArgs
        )
        action.nav()
    }
}
