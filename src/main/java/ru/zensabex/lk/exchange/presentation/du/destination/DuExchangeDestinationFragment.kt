/*
 * Shows a Compose screen that lists the products a DU holding can be exchanged into. The source
 * product's name is the subtitle, and a disclaimer sits at the bottom. The fragment builds its
 * view model from the navigation args, draws the view model's viewState and sends clicks back to
 * it. The view model answers through viewEvents, which process turns into a disclaimer from the
 * host activity, navigation to product details, or a return to the previous screen.
 */
package ru.zensabex.lk.exchange.presentation.du.destination

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.exchange.R
import ru.zensabex.lk.exchange.domain.model.ExchangeDuDestination
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.views.AdsProductView

/**
 * Экран выбора продукта для обмена ДУ.
 */
internal class DuExchangeDestinationFragment : BaseComposeFragment() {

    /**
     * Read from the navigation arguments, but only when the view model is first created.
     */
    private val args: DuExchangeDestinationFragmentArgs by navArgs()

    /**
     * Lazy, so args are not touched before the fragment has its arguments. ViewModelProvider
     * returns the existing instance after a configuration change, so the factory lambda runs only
     * when none exists yet.
     */
    private val viewModel: DuExchangeDestinationViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { DuExchangeDestinationViewModel(args.args) })
            .get(DuExchangeDestinationViewModel::class.java)
    }

    /**
     * Back presses go to the view model, and the screen closes only once it emits GoBack.
     */
    override val onBackPressed: () -> Unit = { viewModel.onBackPressed() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Tied to viewLifecycleOwner, so the observer goes away with the view and is not added
        // twice when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    override fun onStart() {
        super.onStart()
        // Set on every onStart, so the light bars come back when the screen becomes visible again;
        // the safe calls skip this if the fragment is detached.
        activity?.setLightNavigationBar()
        activity?.setLightStatusBar()
    }

    @Composable
    override fun FragmentContent() {
        // Stays null until the first state arrives; until then the subtitle is empty and no
        // products are drawn.
        val viewState by viewModel.viewState.observeAsState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(cc.background.primary)
        ) {
            // weight(1f) gives the scrolling container all the height left over, which keeps the
            // disclaimer at the bottom.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(R.string.exchange_du_exchange_title),
                subtitle = viewState?.source?.shortProduct?.displayName.orEmpty(),
                iconRight = R.drawable.ic_cross_dense_24,
                onBackClick = viewModel::onBackPressed,
            ) {
                // Together with the 16dp bottom padding on each product, this gives even 16dp gaps
                // above and between cards.
                Space(16.dp)
                // Inside run, destinations comes from the current state.
                viewState?.run {
                    destinations.forEach { destination ->
                        RenderProduct(destination) { viewModel.onDestinationSelected(destination) }
                    }
                }
            }
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Disclaimer(
                    text = stringResource(R.string.showcase_disclaimer),
                    textAlign = TextAlign.Center,
                    onClick = { viewModel.onDisclaimerClick() },
                )
            }
        }
    }

    @Composable
    private fun RenderProduct(
        destination: ExchangeDuDestination,
        onClick: () -> Unit,
    ) = Box(
        modifier = Modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            )
            .elementClickable(onClick = onClick),
    ) {
        AdsProductView(product = destination.product)
    }

    private fun process(viewEvent: DuExchangeDestinationViewEvent) {
        // For ShowDisclaimer, the host activity must implement DisclaimerView, or the cast throws
        // ClassCastException.
        when (viewEvent) {
            is DuExchangeDestinationViewEvent.ShowDisclaimer -> (activity as DisclaimerView)
                .showDisclaimer(viewEvent.disclaimerId)
            is DuExchangeDestinationViewEvent.ShowNext -> showNext(viewEvent)
            is DuExchangeDestinationViewEvent.GoBack -> onBack()
        }
    }

    /**
     * Passes the chosen product id and the exchange source args from the event on to the showcase
     * details screen.
     */
    private fun showNext(
        viewEvent: DuExchangeDestinationViewEvent.ShowNext,
    ) = NavigationScreen.ShowcaseDetails(
            ProductDetailsArgs.DuExchange(
                id = viewEvent.id,
                duExchangeDestinationArgs = viewEvent.source,
            ),
        ).jNav()
}
