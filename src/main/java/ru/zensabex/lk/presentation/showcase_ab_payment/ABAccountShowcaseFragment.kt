/*
 * Hosts a Compose screen that showcases products for the account passed in the navigation
 * arguments, and the view model is built with that account. FragmentContent renders the view
 * model's state and forwards user actions to view model handlers. The view model answers with
 * one-off Events, which onEvent turns into navigation or a disclaimer bottom sheet. onScreenShown
 * is called from onStart, so it fires again each time the screen becomes visible after returning
 * from another screen.
 */
package ru.zensabex.lk.presentation.showcase_ab_payment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ShowcaseAllProductsArgs
import ru.zensabex.lk.navigation.args.SpecialSuggestionArgs
import ru.zensabex.lk.presentation.showcase.blocks.ContentState
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.utils.alfaViewModel

class ABAccountShowcaseFragment : BaseComposeFragment() {

    private val args: ABAccountShowcaseFragmentArgs by navArgs()

    /**
     * The factory reads args.account lazily, so the arguments are resolved when the view model is
     * first accessed, not at construction.
     */
    private val viewModel: ABAccountShowcaseViewModel by alfaViewModel { ABAccountShowcaseViewModel(args.account) }

    //<editor-fold desc="Lifecycle">
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)

        // Bound to viewLifecycleOwner so the observer is dropped with the view and not added twice
        // when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::onEvent)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including when the user comes back from a screen this fragment
        // navigated to.
        viewModel.onScreenShown()
    }
    //</editor-fold>

    //<editor-fold desc="Composable">
    @Composable
    override fun FragmentContent() {
        // Holds null until viewState first emits, and that null is shown as ContentState.Loading
        // below.
        val viewModelState = viewModel.viewState.observeAsState()
        ABAccountShowcaseView(
            account = args.account,
            contentState = viewModelState.value ?: ContentState.Loading,
            onRefill = viewModel::onRefill,
            onDisclaimer = viewModel::onDisclaimerClick,
            onAllProducts = viewModel::onAllProductsClick,
            onBack = ::onBack,
            onAction = viewModel::onBlockAction,
        )
    }
    //</editor-fold>

    private fun onEvent(event: Event) {
        when (event) {
            is Event.AllProducts -> jNav(
                NavigationScreen.ShowcaseAllProducts(
                    ShowcaseAllProductsArgs.ByType(event.type)
                )
            )

            is Event.ShowDisclaimer -> {
                // Shown as a dialog over this screen instead of navigating away; the sheet only
                // receives the disclaimer id.
                showDialog(DisclaimerBottomSheet(event.id))
            }

            is Event.ShowcaseDetail -> jNav(
                NavigationScreen.ShowcaseDetails(event.args)
            )

            Event.SelectProduct -> {
                // Unlike the other branches, this uses a generated Directions action through nav
                // rather than jNav with a NavigationScreen; true is the only argument
                // toProductSelect takes.
                val direction = ABAccountShowcaseFragmentDirections.toProductSelect(true)
                nav(direction)
            }

            is Event.ShowReplenish -> jNav(
                NavigationScreen.Payment.Replenish(
                    product = event.product,
                    purchaseRequest = event.request
                )
            )

            is Event.ShowProductsList -> showAllProducts(event)
            is Event.ShowSuggestion -> showSuggestion(event)
        }
    }

    private fun showSuggestion(event: Event.ShowSuggestion) {
        // This local args shadows the fragment's navArgs property inside this method.
        val args = SpecialSuggestionArgs(
            products = event.products,
            isPersonal = event.isPersonal,
        )
        jNav(NavigationScreen.SpecialSuggestion(args))
    }

    private fun showAllProducts(event: Event.ShowProductsList) {
        jNav(NavigationScreen.ShowcaseAllProducts(ShowcaseAllProductsArgs.ProductsList(event.ids)))
    }
}
