/*
 * Adapts the shared bank-requisite selection screen to a sale flow whose navigation argument
 * carries the account parameters and the sale conditions as two separate parts. The title and the
 * analytics product come from the account parameters, and the view model's balance comes from the
 * conditions. The analytics reuse a ProductSaleFlow injected into this fragment, while the other
 * dependencies come from the global Koin container. navigateNext repackages both parts with the
 * chosen SaleDestination for the confirmation screen.
 */
package ru.zensabex.lk.sell_product.presentation.requisites

import androidx.navigation.fragment.navArgs

import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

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
import ru.zensabex.lk.sell_product.presentation.confirmation.SellFundConfirmationArgs
import ru.zensabex.presentation.base.BaseViewModel
import kotlin.Pair

class SellFundBankRequisiteFragment : SelectBankRequisiteFragment() {

    /**
     * Read lazily from the arguments bundle; args.args holds both the saleAccountParams and the
     * saleConditions used below.
     */
    private val args: SellFundBankRequisiteFragmentArgs by navArgs()

    /**
     * Resolved lazily through the fragment's Koin extension on first access, which happens in
     * createViewModel, instead of through the global lookup used for the other dependencies.
     */
    private val productSaleFlow: ProductSaleFlow by inject()

    override fun getTitles(stepper: Pair<Int, Int>?): Pair<String, String> = Pair(
        getString(R.string.sale_confirm_fund_title),
        args.args.saleAccountParams.product.displayName
    )

    override fun createViewModel(): SelectBankRequisiteViewModel {
        // The balance and the product come from different parts of the argument: the balance from
        // saleConditions and the product from saleAccountParams.
        return SelectBankRequisiteViewModel(
            args.args.saleConditions.balance,
            SaleSelectBankRequisiteAnalytics(args.args.saleAccountParams.product, productSaleFlow),
            KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
            KoinJavaComponent.get(RequisitesRepository::class.java),
            KoinJavaComponent.get(InvestorInfoRepository::class.java),
            KoinJavaComponent.get(BankRepository::class.java),
            KoinJavaComponent.get(DataActualityRepository::class.java),
            KoinJavaComponent.get(GetSavedRequisitesInteractor::class.java)
        )
    }

    override fun navigateNext(destination: SaleDestination) {
        val saleAccountParams = args.args.saleAccountParams
        val saleConditions = args.args.saleConditions

        // The constructor takes destination first, then conditions, then account params, so keep
        // this positional order when editing the call.
        val confirmationArgs = SellFundConfirmationArgs(
            destination,
            saleConditions,
            saleAccountParams
        )
        val action =
            SellFundBankRequisiteFragmentDirections.toConfirmation(
                confirmationArgs
            )
        action.nav()
    }
}
