/*
 * Shows the horizon-period selection screen for one product and hands user input to
 * SelectHorizonViewModel. The view model is built from the product id in the navigation args, its
 * view state is rendered into the horizon field, and its one-off events either open the payment
 * screen or show a disclaimer sheet. Period selection, the apply button and the disclaimer text
 * each call the view model, and navigation and the disclaimer dialog start from the events it
 * sends back. Both the view model creation and the payment navigation are open for subclasses to
 * replace.
 */
package ru.zensabex.lk.presentation.horizon

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.args.PaymentScreenArgs
import ru.zensabex.lk.presentation.horizon.fields.select_horizon.SelectHorizonFieldState
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.setSpannedFromHtml
import ru.zensabex.ui.utils.viewBinding

open class ClientHorizonFragment : BaseFragment(R.layout.fragment_horizon) {

    private val args by navArgs<ClientHorizonFragmentArgs>()

    /**
     * ViewModelProvider returns the instance already stored for this fragment when there is one,
     * so createViewModel runs only when no view model exists yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { createViewModel() })
            .get(SelectHorizonViewModel::class.java)
    }

    /**
     * Override to supply a view model built differently; the default one takes only the product
     * id.
     */
    protected open fun createViewModel(): SelectHorizonViewModel {
        return SelectHorizonViewModel(args.args.id)
    }

    private val binding by viewBinding { FragmentHorizonBinding(it) }

    /**
     * While modal progress shows, the selection container is hidden so it cannot be used, and it
     * reappears once progress is hidden.
     */
    override fun toggleModalProgress(show: Boolean) {
        with(binding) {
            containerSelectHorizon.isVisible = !show
            super.toggleModalProgress(show)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            horizonContainer.addVerticalInsets()
            textSelectHorizonDisclaimer.setSpannedFromHtml(R.string.product_client_sale_confirm)
            textSelectHorizonDisclaimer.onClickWithDebounce { viewModel.showDisclaimer() }
            // Subscriptions use viewLifecycleOwner, so they end when the view is destroyed and are
            // made again if the view is recreated.
            observeBase(viewModel)
            viewModel.viewState.observe(viewLifecycleOwner) { render(it) }
            viewModel.viewEvents.observe(viewLifecycleOwner) { process(it) }
            // Each period the user picks goes to the view model, and btnApply and the disclaimer
            // text are debounced so repeated taps do not start several navigations or dialogs.
            horizonField.listener = { viewModel.onHorizonSelect(it) }
            btnApply.onClickWithDebounce { viewModel.navigateToPayment() }
            horizonToolbar.backListener = { onBack() }

            activity?.setLightStatusBar()
            activity?.setLightNavigationBar()
        }
    }

    /**
     * The when covers both event types; a new SelectHorizonViewEvent subtype has to get its own
     * branch here.
     */
    private fun process(event: SelectHorizonViewEvent) {
        when (event) {
            is SelectHorizonViewEvent.NavigateToPayment -> {
                navigateToPayment(event.period)
            }
            is SelectHorizonViewEvent.ShowDisclaimer -> {
                showDialog(DisclaimerBottomSheet(event.disclaimerId))
            }
        }
    }

    private fun render(state: SelectHorizonFieldState) {
        binding.horizonField.state = state
    }

    /**
     * Open so subclasses can route elsewhere; payment args are copied from this screen's
     * navigation args, with the chosen period.
     */
    protected open fun navigateToPayment(period: HorizonPeriod) {
        val id = args.args.id
        val source = args.args.source
        val minAmount = args.args.minAmount

        // This flow always opens a first purchase: isReplenish is false, there is no additional
        // purchase, and the amount starts at the product's minimum.
        val directions = ClientHorizonFragmentDirections.toPaymentMethod(
            PaymentScreenArgs(
                productId = id,
                isReplenish = false,
                source = source,
                amount = minAmount,
                additionalPurchase = null,
                horizonPeriod = period,
            )
        )
        nav(directions)
    }
}
