/*
 * Shows the screen that follows a guest purchase. The fragment builds GuestFinalViewModel from
 * navigation arguments, draws its state with Compose, and turns its one-shot events into
 * navigation, a dialog or the start of the auth activity. The state splits into a list of orders
 * and a login flag. A single order gets a detailed product layout, while several get a package
 * summary. The close icon, the bottom button and the info text all report to the view model, which
 * picks the event to emit, but the system back press skips it and goes straight to login.
 */
package ru.zensabex.lk.presentation.registration.success.final_screen

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.navArgs
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.containers.unauth.navigateToLogin
import ru.zensabex.lk.presentation.disclaimer.OperationDisclaimerBottomSheet
import ru.zensabex.lk.presentation.registration.success.offer.AdditionalOfferArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.compose.utils.toAnnotatedString
import ru.zensabex.ui.compose.views.FinalBigImage
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.toLeft

class GuestFinalFragment : BaseComposeFragment() {

    private val args: GuestFinalFragmentArgs by navArgs()

    /**
     * The view model is created lazily on first access, so the navigation arguments must already
     * be in the fragment's bundle by then.
     */
    private val viewModel by alfaViewModel { GuestFinalViewModel(args.args) }

    /**
     * Unlike the cross icon, which calls onLoginClicked, back press skips the view model and
     * navigates to login directly.
     */
    override val onBackPressed: () -> Unit = { navigateToLogin() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // observeBase is set up first, and events are tied to viewLifecycleOwner so they stop
        // arriving once the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    @Composable
    override fun FragmentContent() {
        // Before the first state is emitted, the value is null and nothing is drawn. Afterwards,
        // the state is destructured into the order list and the loginProposed flag.
        val (orders, loginProposed) = viewModel.viewState.observeAsState().value ?: return
        // An empty order list leaves the screen blank, so both render methods below can assume at
        // least one order.
        if (orders.isEmpty()) return

        Column(
            Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
        ) {
            NavBarContainer(
                modifier = Modifier
                    .weight(1f)
                    .background(CC.background.primary)
                    .systemBarsPadding(),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = R.drawable.ic_cross_24,
                onBackClick = { viewModel.onLoginClicked() },
            ) {
                FinalBigImage(true)
                // Exactly one order uses the detailed layout. Two or more use the package layout,
                // which lists every order.
                if (orders.size == 1) {
                    RenderSingleProduct(orders.first())
                } else {
                    RenderCollectionBuy(orders)
                }
            }
            // The flag picks both the label and the handler: go_to_portfolio calls onLoginClicked,
            // and done calls onGoToLoginFormClicked.
            if (loginProposed) {
                VerticalButtonBlock(ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.go_to_portfolio)),
                    onButtonClick = viewModel::onLoginClicked)
            } else {
                VerticalButtonBlock(ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.done)),
                    onButtonClick = viewModel::onGoToLoginFormClicked)
            }
        }
    }

    @Composable
    @VisibleForTesting
    internal fun RenderSingleProduct(purchase: GuestOrder.Purchase) {
        // This single flag switches the title, subtitle, execution period and info text between
        // the PIF and DU string variants.
        val isPif = purchase.type.isPif
        ScreenTitle(
            title = if (isPif) LL.final_product_pif_replenish_title else LL.final_product_du_replenish_title,
            textAlign = TextAlign.Start
        )

        val cellModifier = Modifier
            .padding(horizontal = 16.dp)
            .roundCorners(16.dp)
            .background(CC.background.surface)

        Column(cellModifier) {
            Cell(
                left = purchase.image.toLeft(),
                middle = Middle.TitleParagraph(
                    title = purchase.displayName,
                    subtitle = if (isPif) LL.common_pif_replenish else LL.common_du_replenish
                ),
                divider = true
            )

            Cell(
                middle = Middle.MultilineTitleInverse(
                    title = stringResource(R.string.lbl_sum),
                    text = AlfaFormatter.money(purchase.money)
                ),
                divider = true
            )

            Cell(
                middle = Middle.MultilineTitleInverse(
                    title = stringResource(R.string.lbl_execution_period),
                    text = if (isPif) LL.common_expiration_2_days else LL.common_expiration_1_days
                )
            )
        }

        // The HTML string is converted to an AnnotatedString. A tap anywhere on the text calls
        // onTextClick, whatever offset was hit. The "Info_Final" tag is also used by the package
        // layout.
        ClickableText(
            text = HtmlCompat.fromHtml(
                if (isPif) LL.final_product_pif_replenish_info
                else LL.final_product_du_replenish_info,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toAnnotatedString(),
            style = Styles.bodySecondary.copy(color = CC.text.secondary, textAlign = TextAlign.Start),
            modifier = Modifier
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                .testTag("Info_Final"),
            onClick = { viewModel.onTextClick() }
        )
    }

    @Composable
    @VisibleForTesting
    internal fun RenderCollectionBuy(orders: List<GuestOrder.Purchase>) {
        // The package screen always uses the PIF title and the two-day period below, whatever the
        // order types are.
        ScreenTitle(
            title = LL.final_product_pif_replenish_title,
            textAlign = TextAlign.Start
        )

        Column(
            Modifier
                .padding(horizontal = 16.dp)
                .roundCorners(16.dp)
                .background(CC.background.surface)
        ) {
            // Every row gets a divider except the last. For example, with three orders, indexes 0
            // and 1 show a divider and index 2 does not.
            orders.forEachIndexed { i, order ->
                Cell(
                    left = order.image.toLeft(),
                    middle = Middle.TitleParagraph(
                        title = order.displayName,
                        subtitle = AlfaFormatter.money(order.money)
                    ),
                    divider = i != orders.lastIndex
                )
            }
        }

        Column(
            Modifier
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                .roundCorners(16.dp)
                .background(CC.background.surface)
        ) {
            Cell(
                middle = Middle.MultilineTitleInverse(
                    title = stringResource(R.string.lbl_operation_type),
                    text = LL.common_package_replenish
                )
            )
            Cell(
                middle = Middle.MultilineTitleInverse(
                    title = stringResource(R.string.lbl_execution_period),
                    text = LL.common_expiration_2_days
                )
            )
        }

        // The banner depends on the mix of order types. All PIF selects the funds text, no PIF
        // selects the strategies text, and a mix such as [PIF, DU] selects the combo text. An
        // empty list cannot reach this point because FragmentContent returns early.
        val text = when {
            orders.all { it.type.isPif } -> LL.final_package_purchase_only_funds_banner_text
            orders.none { it.type.isPif } -> LL.final_package_purchase_only_strategies_banner_text
            else -> LL.final_package_purchase_combo_banner_text
        }
        ClickableText(
            text = HtmlCompat.fromHtml(
                text, HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toAnnotatedString(),
            style = Styles.bodySecondary.copy(color = CC.text.secondary, textAlign = TextAlign.Start),
            modifier = Modifier
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                .testTag("Info_Final"),
            onClick = { viewModel.onTextClick() }
        )
    }

    /**
     * Each event maps to one action: the additional offer goes through navigation with the event's
     * content and order, and the personal account leads to login. The info event opens a bottom
     * sheet, and the auth zone starts AuthActivity.
     */
    private fun onEvent(event: SuccessEvent) {
        when (event) {
            is SuccessEvent.ShowAdditionalOffer -> GuestFinalFragmentDirections.toAdditionalOffer(AdditionalOfferArgs(event.content, event.order)).nav()
            is SuccessEvent.ShowPersonalAccount -> showPersonalAccount()
            is SuccessEvent.ShowInfoBottomSheet -> showInfoBottomSheet(event.title, event.text)
            SuccessEvent.ShowAuthZone -> AuthActivity.startAuthActivity(requireActivity())
        }
    }

    /**
     * The event's title arrives here as text and its body as description, in that order, for
     * OperationDisclaimerBottomSheet.new.
     */
    private fun showInfoBottomSheet(text: String, description: String) {
        showDialog(OperationDisclaimerBottomSheet.new(text, description))
    }

    private fun showPersonalAccount() {
        // Analytics is resolved from Koin at call time, and the move-to-login event is recorded
        // before navigation starts.
        KoinJavaComponent.get<Analytics>(Analytics::class.java, null).onMoveToLogin()
        navigateToLogin()
    }
}
