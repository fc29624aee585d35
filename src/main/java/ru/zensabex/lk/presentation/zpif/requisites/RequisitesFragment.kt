/*
 * Registration version of the bank requisite selection screen: it builds a RequisiteViewModel from
 * the JWT and product in its navigation arguments, titles itself as a registration step, and once
 * a destination is chosen passes product, JWT and destination on to registration confirmation.
 */
package ru.zensabex.lk.presentation.zpif.requisites

import androidx.navigation.fragment.navArgs

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteFragment

class RequisitesFragment : SelectBankRequisiteFragment() {

    private val args by navArgs<RequisitesFragmentArgs>()

    override fun createViewModel() = RequisiteViewModel(args.args.info.jwt, args.args.product)

    /**
     * With no stepper, both step numbers default to 1, so the subtitle reads as step 1 of 1.
     */
    override fun getTitles(stepper: Pair<Int, Int>?) = Pair(
        getString(R.string.payment_details),
        getString(R.string.registration_steps, stepper?.first ?: 1, stepper?.second ?: 1)
    )

    /**
     * The description is hidden (empty) during the account step.
     */
    override fun getDescription(accountStep: Boolean) = if (accountStep) "" else getString(R.string.zpif_requisite_desc)

    override fun navigateNext(destination: SaleDestination) {
        val data = GuestPaymentArgs(args.args.product, args.args.info.jwt, destination)
        nav(RequisitesFragmentDirections.toRegConfirmation(data))
    }
}
