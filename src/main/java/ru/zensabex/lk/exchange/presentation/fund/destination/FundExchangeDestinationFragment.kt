/*
 * Renders a Compose screen with a titled header, a banner cell, a clickable list of destination
 * products and a disclaimer pinned at the bottom. The subtitle and the list come from the view
 * model's observed state. Each click (back, banner, product or disclaimer) is forwarded to the
 * view model. The view model answers through its one-shot viewEvents, which process turns into
 * going back, showing a disclaimer, navigating to product details or opening a bottom sheet.
 */
package ru.zensabex.lk.exchange.presentation.fund.destination

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.exchange.R
import ru.zensabex.lk.exchange.domain.model.ExchangeFundDestination
import ru.zensabex.lk.exchange.presentation.bottom.FundExchangeInfoBottomSheet
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.views.AdsProductView
import ru.zensabex.ui.views.BottomInfoState

class FundExchangeDestinationFragment : BaseComposeFragment() {

    private val args: FundExchangeDestinationFragmentArgs by navArgs()

    /**
     * Lazy, so the view model is first built on first access, once navArgs can read the fragment's
     * arguments. ViewModelProvider returns the instance already stored for this fragment, so the
     * factory lambda, and with it args.args, runs only when no instance exists yet.
     */
    private val viewModel: FundExchangeDestinationViewModel by lazy {
        ViewModelProvider(
                this,
                BaseViewModelFactory { FundExchangeDestinationViewModel(args.args) }
        ).get(FundExchangeDestinationViewModel::class.java)
    }

    /**
     * The lambda only touches viewModel when invoked, so assigning it at construction does not
     * create the view model early.
     */
    override val onBackPressed: () -> Unit = {
        viewModel.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, and
        // a recreated view registers a fresh one instead of stacking duplicates.
        viewModel.viewEvents.observe(viewLifecycleOwner) { process(it) }
    }

    /**
     * Runs every time the fragment becomes visible, reapplying light system bars; if no activity
     * is attached, both calls are skipped.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightNavigationBar()
        activity?.setLightStatusBar()
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the first state arrives, so until then the subtitle is
        // an empty string and no destinations are listed.
        val viewState = viewModel.viewState.observeAsState().value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(cc.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Weight 1f gives the header and list all height left over after the disclaimer Box,
            // keeping the disclaimer at the bottom edge.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(R.string.exchange_pif_exchange_title),
                subtitle = viewState?.sourceFund?.displayName.orEmpty(),
                iconRight = R.drawable.ic_cross_dense_24,
                onBackClick = viewModel::onBackPressed
            ) {
                Space(16.dp)
                CellCard(
                    left = Left.Icon(ImageSource.Res(R.drawable.ic_arrow_sync)),
                    middle = Middle.Title(stringResource(R.string.exchange_pif_destination_banner_title)),
                    onClick = viewModel::onBannerClicked
                )
                // Each row's click lambda captures its own destination, so the view model receives
                // exactly the tapped item.
                viewState?.destinations?.forEach { destination ->
                    RenderProduct(destination = destination) {
                        viewModel.onDestinationSelected(destination)
                    }
                }
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(cc.background.primary)
                    .padding(top = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The trailing lambda is the disclaimer's click handler; the view model decides
                // which disclaimer to show and sends it back as a ShowDisclaimer event.
                Disclaimer(
                    text = stringResource(R.string.showcase_disclaimer),
                    textAlign = TextAlign.Center
                ) {
                    viewModel.onDisclaimerClick()
                }
            }
        }
    }

    @Composable
    private fun RenderProduct(
        destination: ExchangeFundDestination,
        onClick: () -> Unit
    ) {
        Box(
            Modifier.elementClickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            AdsProductView(
                product = destination.product,
                bottomInfo = destination.balance?.let { BottomInfoState.Balance(it) }
            )
        }
    }

    private fun process(event: ExchangeDestinationViewEvents) {
        when (event) {
            is ExchangeDestinationViewEvents.GoBack -> onBack()
            is ExchangeDestinationViewEvents.ShowDisclaimer -> (activity as DisclaimerView).showDisclaimer(event.disclaimerId)
            is ExchangeDestinationViewEvents.ShowNextStepShowcaseDetail -> showNextStepShowcaseDetail(event.args)
            is ExchangeDestinationViewEvents.ShowBanner -> showDialog(FundExchangeInfoBottomSheet.new())
        }
    }

    private fun showNextStepShowcaseDetail(args: ProductDetailsArgs) {
        // Builds the ShowcaseDetails navigation screen from the event's arguments and hands it to
        // jNav.
        NavigationScreen.ShowcaseDetails(args).jNav()
    }
}
