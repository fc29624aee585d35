/*
 * Shows a portfolio rebalancing proposal as a Compose screen. It draws from `RebalanceViewModel`
 * state and reacts to one-shot `RebalanceEvent`s. User clicks go to view-model methods, which emit
 * events. `processEvent` turns those events into a details bottom sheet or navigation to product
 * details or payment. Both the bottom button and the details sheet call the same
 * `onRebalanceClick`, so they share one rebalance path.
 */
package ru.zensabex.rebalance.presentation.main

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.rebalance.R
import ru.zensabex.rebalance.presentation.details.RebalanceDetailsArgs
import ru.zensabex.rebalance.presentation.details.RebalanceDetailsBottomSheet
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setLightNavigationBar

class RebalanceFragment : BaseComposeFragment() {

    /**
     * Lazy, so the provider is queried on first use. `ViewModelProvider` keeps one instance per
     * fragment store and calls the factory only when none exists yet, so the instance survives
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            RebalanceViewModel()
        })[RebalanceViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Bound to `viewLifecycleOwner`, so the observer is removed when the view is destroyed.
        // Recreating the view therefore does not stack duplicate observers that would handle each
        // event twice.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Bar styling is set in `onStart`, so it is applied again every time the fragment becomes
        // started, not only at creation.
        activity?.setDarkStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {
        // `observeAsState` yields null until the LiveData emits. Returning early draws nothing
        // until the first state arrives, which lets the code below use `viewState` as non-null.
        val viewState = viewModel.viewState.observeAsState().value ?: return
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
        ) {
            // `weight(1f)` gives the scrollable container all height left after the button column,
            // so the button stays pinned at the bottom instead of scrolling away.
            NavBarContainer(
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(R.string.rebalance_main_navbar),
                onBackClick = ::onBack,
                modifier = Modifier
                    .weight(1f)
                    .background(CC.background.primary)
            ) {
                BodyTitle(
                    text = LL.rebalancing_current_portfolio_title,
                    textAlign = TextAlign.Start
                )
                Paragraph(
                    text = viewState.rebalance.description,
                    style = Styles.bodyPrimary
                )
                // The product hint click shows the yield hint from `viewState.ads`, falling back
                // to an empty string when it is null.
                RebalanceView(
                    state = viewState,
                    onRebalanceDetailClick = viewModel::onRebalanceDetailClick,
                    onProductInfoClick = viewModel::onProductInfoClick,
                    onProductHintClick = {
                        showHint(
                            it,
                            viewState.ads.yieldHint.orEmpty(),
                            null
                        )
                    }
                )
            }
            Column {
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = LL.rebalancing_advice_product_insert
                    ),
                    onButtonClick = viewModel::onRebalanceClick
                )
            }
        }
    }

    private fun processEvent(event: RebalanceEvent) {
        when (event) {
            is RebalanceEvent.ShowRebalanceDetail -> {
                // The sheet gets the same `onRebalanceClick` as the bottom button, so confirming
                // from the details sheet runs the same flow.
                showDialog(
                    RebalanceDetailsBottomSheet.new(
                        args = RebalanceDetailsArgs(rebalance = event.rebalance),
                        onRebalanceClick = viewModel::onRebalanceClick
                    )
                )
            }
            is RebalanceEvent.ShowProductInfo -> {
                // Opens product details for one item, passing the advice id and the full advice
                // object.
                jNav(
                    NavigationScreen.ShowcaseDetails(
                        ProductDetailsArgs.Single(
                            event.rebalanceAdvice.id,
                            rebalanceAdvice = event.rebalanceAdvice
                        )
                    )
                )
            }
            is RebalanceEvent.OnRebalanceAction -> {
                // Navigates to payment for the operation and amount carried by the event; the
                // middle argument is passed as null.
                jNav(
                    NavigationScreen.Payment.ByOperation(
                        event.operation,
                        null,
                        event.amount
                    )
                )
            }
        }
    }
}
