/*
 * Renders the result screen that follows an operation, using Jetpack Compose inside a fragment,
 * and turns the view model's events into dialogs or navigation. The view model is built from this
 * fragment's navigation args. Its viewState LiveData drives the layout, whose branch depends on
 * the OperationsFinalArgs it carries. Taps on the close icon, the Done button, the AB banner and
 * the info text are forwarded to the view model. The view model answers through viewEvents, which
 * processEvent maps to bottom sheets, the activity's disclaimer, or navigation through the join
 * navigator.
 */
package ru.zensabex.lk.presentation.operations_final

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.news.BottomSheetInfo
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.navigation.backToShowcase
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.operations_final.R
import ru.zensabex.lk.presentation.disclaimer.OperationDisclaimerBottomSheet
import ru.zensabex.lk.presentation.operations_final.views.RenderAbBanner
import ru.zensabex.lk.presentation.operations_final.views.RenderCollectionBuy
import ru.zensabex.lk.presentation.operations_final.views.RenderDuExchange
import ru.zensabex.lk.presentation.operations_final.views.RenderPifExchange
import ru.zensabex.lk.presentation.operations_final.views.RenderProductReplenish
import ru.zensabex.lk.presentation.operations_final.views.RenderRequisiteReplenish
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.presentation.base.bottom.BubbleBottomSheet
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.toAnnotatedString
import ru.zensabex.ui.compose.views.FinalBigImage
import ru.zensabex.ui.utils.BaseViewModelFactory

internal class OperationsFinalFragment : BaseComposeFragment() {

    private val args: OperationsFinalFragmentArgs by navArgs()

    /**
     * ViewModelProvider calls the factory only when no OperationsFinalViewModel is already stored
     * for this fragment. So args.args reaches the constructor once, and a recreated fragment gets
     * the existing instance back.
     */
    internal val viewModel: OperationsFinalViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                OperationsFinalViewModel(args.args)
            }
        )[OperationsFinalViewModel::class.java]
    }

    /**
     * System back goes to onCloseClicked, while the cross icon and the Done button call
     * onDoneClicked, so the view model can handle the two exits differently.
     */
    override val onBackPressed: () -> Unit = { viewModel.onCloseClicked() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // events are not delivered to a fragment that has no view.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState() has no initial value, so the screen stays empty until the view model
        // posts its first state.
        val viewState = viewModel.viewState.observeAsState().value ?: return

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1F) lets the container take all height left over after the button block,
            // which keeps the Done button pinned at the bottom.
            NavBarContainer(
                modifier = Modifier
                    .weight(1F)
                    .background(color = CC.background.primary)
                    .systemBarsPadding(),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = R.drawable.ic_cross_24,
                onBackClick = viewModel::onDoneClicked
            ) {
                // This check wins over the args subtype. A requisite payment always shows the
                // remote requisites image and the fixed requisites title, never the success image,
                // the state title or the AB banner.
                if (viewState.args.isRequisitePayment) {
                    FinalBigImage(
                        source = ImageSource.Remote(
                            LL.purchase_final_image_requisites
                        )
                    )
                    ScreenTitle(LL.final_product_requisites_replenish_title, textAlign = TextAlign.Start)
                    RenderRequisiteReplenish(viewState.args)
                } else {
                    FinalBigImage(isSuccess = true)
                    ScreenTitle(viewState.title, textAlign = TextAlign.Start)
                    if (viewState.showAbBanner) {
                        RenderAbBanner(onAbBannerClick = viewModel::onAbBannerClick)
                    }
                    // Any subtype not listed here shows only the success image, the title and the
                    // optional banner.
                    when (val arguments = viewState.args) {
                        is OperationsFinalArgs.Replenish -> RenderProductReplenish(arguments)
                        is OperationsFinalArgs.CollectionBuy -> RenderCollectionBuy(arguments)
                        is OperationsFinalArgs.PifExchange -> RenderPifExchange(arguments)
                        is OperationsFinalArgs.DuExchange -> RenderDuExchange(arguments)
                        else -> {}
                    }
                }

                // The weighted spacer takes the remaining height, so the info text sits after all
                // rendered blocks at the end of the available space.
                Spacer(modifier = Modifier.weight(1f))
                // viewState.info is parsed as HTML in legacy mode and converted to an
                // AnnotatedString. The click offset is ignored, so a tap anywhere on the text
                // calls onInfoClicked.
                ClickableText(
                    text = HtmlCompat.fromHtml(viewState.info, HtmlCompat.FROM_HTML_MODE_LEGACY).toAnnotatedString(),
                    modifier = Modifier
                        .testTag("Info_Final")
                        .padding(16.dp),
                    style = Styles.bodySecondary.copy(
                        color = CC.text.secondary,
                        textAlign = TextAlign.Start
                    ),
                    onClick = {
                        viewModel.onInfoClicked()
                    }
                )
            }
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.done)
                ),
                onButtonClick = viewModel::onDoneClicked
            )
        }
    }

    /**
     * Each event becomes exactly one UI action. GoToDetails carries no data into navigateBack, and
     * ShowAbInfo and ShowReferralBottom open fixed screens regardless of the event's contents.
     */
    private fun processEvent(event: OperationsFinalEvent) {
        when (event) {
            is OperationsFinalEvent.ShowInfo -> showInfo(event.title, event.text)
            is OperationsFinalEvent.ShowInfoFromBanner -> showInfoFromBanner(event.banner)
            is OperationsFinalEvent.ShowDisclaimer -> showDisclaimer(event.id)
            is OperationsFinalEvent.ShowAutopaymentDialog -> process(event)
            is OperationsFinalEvent.GoToDetails -> navigateBack()
            is OperationsFinalEvent.ShowAdditionalPurchase -> showFinalEasyBuy(event)
            is OperationsFinalEvent.ShowAbInfo -> jNav(NavigationScreen.ABAccountRegistration(null))
            is OperationsFinalEvent.ShowReferralBottom -> jNav(NavigationScreen.ReferralBottom)
        }
    }

    private fun showInfo(title: String, text: String) {
        showDialog(OperationDisclaimerBottomSheet.new(title, text))
    }

    private fun showInfoFromBanner(info: BottomSheetInfo) {
        showDialog(BubbleBottomSheet.new(info))
    }

    /**
     * The hosting activity must implement DisclaimerView, otherwise the cast throws
     * ClassCastException.
     */
    private fun showDisclaimer(id: DisclaimerId) {
        (activity as DisclaimerView).showDisclaimer(id)
    }

    private fun navigateBack() {
        // The target is chosen from the fragment's own navigation args, not from the view state. A
        // client-offer replenish or a collection buy returns to the showcase, and every other case
        // goes back to clientDetailFragment.
        if (args.args.isClientOfferReplenish || args.args is OperationsFinalArgs.CollectionBuy) {
            getJoinNavigator().backToShowcase()
        } else {
            getJoinNavigator().backTo(R.id.clientDetailFragment)
        }
    }

    private fun process(event: OperationsFinalEvent.ShowAutopaymentDialog) {
        // The autopayment offer screen receives the event's args and identifier, with the showcase
        // destination id passed alongside.
        jNav(
            NavigationScreen.FinalAutopaymentOffer(event.args, event.identifier),
            R.id.showcaseFragment
        )
    }

    private fun showFinalEasyBuy(event: OperationsFinalEvent.ShowAdditionalPurchase) {
        // The event's four fields are passed positionally, so their order must match the
        // FinalEasyBuyArgs constructor.
        val args = FinalEasyBuyArgs(
            event.order,
            event.paymentMethod,
            event.ordersId,
            event.additionalPurchase
        )
        jNav(NavigationScreen.FinalEasyBuy(args))
    }
}
