/*
 * Info-only variant of the requisites screen: it hides the done button, loads requisites by
 * product id, optional request and currency in replenish mode, and does nothing on success.
 */
package ru.zensabex.lk.presentation.registration.requisites

import androidx.navigation.fragment.navArgs

class InfoRequisitesFragment : RequisitesFragment() {

    override val isDoneButtonVisible: Boolean = false

    private val args: InfoRequisitesFragmentArgs by navArgs()

    override fun createViewModel(): RequisitesViewModel = RequisitesViewModel(
        data = RequisitesLoad.Info(
            id = args.args.identifier,
            request = args.args.request,
            currency = args.args.currency
        ),
        screenType = ScreenType.INFO,
        isReplenish = true
    )

    override fun showSuccess() {}
}
