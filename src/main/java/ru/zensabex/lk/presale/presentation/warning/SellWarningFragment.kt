/*
 * Shows a warning screen before a fund sale and sends the user on according to their choice. The
 * view model is built from the navigation arguments and the DI module. Its view state LiveData is
 * read as Compose state, which picks the content for the current user flow and the pair of buttons
 * below it. One-off view events are observed on the view lifecycle, and processEvent turns each
 * one into a navigation step or a bottom sheet. Most sheets get the view model as their click
 * handler, so taps inside them go back to the same view model.
 */
package ru.zensabex.lk.presale.presentation.warning

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.lk.presale.R
import ru.zensabex.lk.presale.di.PreSaleDiModule
import ru.zensabex.lk.presale.di.diModule
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlow
import ru.zensabex.lk.presale.presentation.warning.bottom.FlowOfferBottomSheet
import ru.zensabex.lk.presale.presentation.warning.bottom.FlowProductsBottomSheet
import ru.zensabex.lk.presale.presentation.warning.bottom_chart.FlowChartBottomSheet
import ru.zensabex.lk.presale.presentation.warning.views.BaseExpertContent
import ru.zensabex.lk.presale.presentation.warning.views.ExpertBanner
import ru.zensabex.lk.presale.presentation.warning.views.ExpertWithOfferContent
import ru.zensabex.lk.presale.presentation.warning.views.OpinionRichExpert
import ru.zensabex.lk.presale.presentation.warning.views.OtherContent
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.rebalance.presentation.main.RebalanceBottomSheet
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

internal class SellWarningFragment : BaseComposeFragment() {

    /**
     * Read lazily through the navArgs delegate, so the inner args.args value only reaches the view
     * model when it is first created.
     */
    private val args: SellWarningFragmentArgs by navArgs()

    /**
     * A getter with no backing field, so diModule is read again on each access instead of being
     * cached here.
     */
    private val module: PreSaleDiModule
        get() = diModule

    /**
     * The factory lambda runs only when no view model exists yet, so args and module are read at
     * that moment and not on later calls.
     */
    private val viewModel: SellWarningViewModel by alfaViewModel {
        SellWarningViewModel(
            args = args.args,
            module = module
        )
    }

    /**
     * The system back button does the same as the cross icon, so the view model handles every way
     * of leaving this screen.
     */
    override val onBackPressed: () -> Unit = {
        viewModel.onCloseClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, which
        // keeps events from reaching a view that no longer exists.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Called on every start so the bar colors come back after another screen changes them;
        // with no attached activity the call is skipped.
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // The state value is null until the LiveData first emits, and both the content and the
        // buttons below must handle that.
        val viewState = viewModel.viewState.observeAsState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the scrolling container all the height left over, which pins the
            // buttons to the bottom of the column.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = R.drawable.ic_cross_24,
                onBackClick = viewModel::onCloseClicked
            ) {
                // Nothing is drawn inside the container until the first state arrives.
                viewState.value?.let { SellWarningContent(it) }
            }
            // Called even while the state is null; that case falls into the default branch, so the
            // skip and continue buttons appear at once.
            RenderButtons(viewState.value)
        }
    }

    @Composable
    internal fun ColumnScope.SellWarningContent(state: SellWarningViewState) {
        // userFlow is nullable, so the when lists null next to every flow subtype.
        when (state.userFlow) {
            is PreSaleUserFlow.Chart,
            is PreSaleUserFlow.Products -> {
                BaseExpertContent(
                    avatarUrl = state.avatarUrl,
                    content = state.userFlow.content
                )
                // For Chart and Products the banner that reopens the bottom sheet needs at least
                // one product; with an empty list only the expert text is shown.
                if (state.products.isNotEmpty()) {
                    ExpertBanner(
                        isRich = state.userFlow.netAssetMore100k,
                        onClick = viewModel::showBottomAgain
                    )
                }
            }

            is PreSaleUserFlow.Rebalance -> {
                BaseExpertContent(
                    avatarUrl = state.avatarUrl,
                    content = state.userFlow.content
                )
                // Unlike Chart and Products, Rebalance shows the banner without checking the
                // product list.
                ExpertBanner(
                    isRich = state.userFlow.netAssetMore100k,
                    onClick = viewModel::showBottomAgain
                )
            }

            is PreSaleUserFlow.Offer -> {
                ExpertWithOfferContent(
                    avatarUrl = state.avatarUrl,
                    content = state.userFlow.content,
                    offer = state.offer,
                    onOfferClicked = viewModel::onOfferClicked
                )
            }

            is PreSaleUserFlow.RichOwnGoal -> {
                OpinionRichExpert(
                    avatarUrl = state.avatarUrl,
                    content = state.userFlow.content
                )
            }

            is PreSaleUserFlow.Other -> {
                OtherContent(state = state)
            }

            // A null flow draws no content, but RenderButtons still shows the default buttons.
            null -> {
                // nothing
            }
        }
    }

    @Composable
    private fun RenderButtons(state: SellWarningViewState?) {
        // Only RichOwnGoal uses talk to an expert as the primary action; every other flow, and a
        // null state, uses a skip button wired to onCloseClicked. The secondary continue button
        // always calls onSellClicked.
        if (state?.userFlow is PreSaleUserFlow.RichOwnGoal) {
            val primaryButton = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = getString(R.string.presale_warning_call_experct_action_text)
            )
            val labelButton = ButtonParams(
                type = ButtonType.CLEAR_GRAY,
                text = getString(R.string.presale_warning_continue)
            )
            VerticalButtonBlock(
                button = primaryButton,
                onButtonClick = viewModel::onTalkWithExpertClicked,
                secondaryButton = labelButton,
                onSecondaryButtonClick = viewModel::onSellClicked
            )
        } else {
            val primaryButton = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = getString(R.string.presale_warning_fund_skip)
            )
            val labelButton = ButtonParams(
                type = ButtonType.CLEAR_GRAY,
                text = getString(R.string.presale_warning_continue)
            )
            VerticalButtonBlock(
                button = primaryButton,
                onButtonClick = viewModel::onCloseClicked,
                secondaryButton = labelButton,
                onSecondaryButtonClick = viewModel::onSellClicked
            )
        }
    }

    /**
     * Each event leads to one action: a cancel returns to client details, the navigation events
     * open their screens with the event's args, and the Show…BottomSheet events open a dialog
     * built from the event data.
     */
    private fun processEvent(event: SellWarningViewEvent) {
        when (event) {
            is SellWarningViewEvent.CancelSell -> backToDetails()
            is SellWarningViewEvent.NavigateOfferDetails -> NavigationScreen.AlfaWealth.OfferDetail(event.args).jNav()

            is SellWarningViewEvent.NavigateExchangeFund -> NavigationScreen.ShowcaseDetails(event.args).jNav()

            is SellWarningViewEvent.ShowSale -> NavigationScreen.SaleFund(event.args).jNav()

            is SellWarningViewEvent.ShowFinalExpertRequest -> SellWarningFragmentDirections.toFinalRequest().nav()

            is SellWarningViewEvent.ShowOfferBottomSheet -> showDialog(
                dialog = FlowOfferBottomSheet.new(
                    bottomInfo = event.bottomInfo,
                    userFlow = event.flow,
                    offer = event.offer,
                    sellWarningClick = viewModel
                )
            )

            is SellWarningViewEvent.ShowProductsBottomSheet -> showDialog(
                dialog = FlowProductsBottomSheet.new(
                    bottomInfo = event.bottomInfo,
                    userFlow = event.flow,
                    products = event.products,
                    sellWarningClick = viewModel
                )
            )

            is SellWarningViewEvent.ShowChartBottomSheet -> showDialog(
                dialog = FlowChartBottomSheet.new(
                    bottomInfo = event.bottomInfo,
                    userFlow = event.flow,
                    product = event.product,
                    sellWarningClick = viewModel
                )
            )

            is SellWarningViewEvent.ShowRebalanceBottomSheet -> showDialog(
                dialog = RebalanceBottomSheet.new(
                    isRich = event.flow.netAssetMore100k,
                    onProductClicked = { NavigationScreen.ShowcaseDetails(it).jNav() },
                    onExpertClick = { viewModel.onTalkWithExpertClicked() }
                )
            )
        }
    }

    /**
     * Pops the back stack to the client detail screen, which also leaves any screens of the sell
     * flow opened after it.
     */
    private fun backToDetails() {
        joinNavigator.backTo(R.id.clientDetailFragment)
    }
}
