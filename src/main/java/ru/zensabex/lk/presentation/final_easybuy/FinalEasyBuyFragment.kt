/*
 * Shows the final step of an easy-buy flow: a title, a body text, a product card, an HTML
 * disclaimer and a two-button block. The view model is built from the navigation arguments, and
 * its state stream redraws the texts and product card. Its event stream drives navigation to
 * payment, product details, a disclaimer sheet or back to the main screen. The buttons and
 * disclaimer are set up once per view, while the system bar styling is reapplied on every start.
 */
package ru.zensabex.lk.presentation.final_easybuy

import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.navigation.backToMain
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.setSpannedFromHtml
import ru.zensabex.ui.utils.viewBinding
import ru.zensabex.ui.views.WideProductView

class FinalEasyBuyFragment : BaseFragment(R.layout.fragment_easy_buy) {
    private val args: FinalEasyBuyFragmentArgs by navArgs()
    private val binding by viewBinding { FragmentEasyBuyBinding(it) }
    /**
     * The factory lambda runs on first access, which happens in onViewCreated, so the navigation
     * arguments must already be present by then.
     */
    private val viewModel: FinalEasyBuyViewModel by alfaViewModel {
        FinalEasyBuyViewModel(args.args)
    }

    /**
     * Runs on every start, including returning from screens opened by this fragment; with no
     * attached activity both calls are skipped.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets are applied to the outer container so all children sit between the system bars.
        binding.container.addVerticalInsets()
        setBtnBlock()
        renderDisclaimer()

        // Debounced so rapid taps do not open several disclaimer sheets.
        binding.tvDisclaimer.onClickWithDebounce(viewModel::onDisclaimerClick)

        observeBase(viewModel)

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are re-registered when it is recreated.
        viewModel.viewState.observe(viewLifecycleOwner) { render(it) }
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }

    /**
     * Each call replaces the previous Compose content of both views, so repeated renders do not
     * stack.
     */
    private fun setComposeText(title: String, text: String) {
        binding.title.setThemedContent {
            ScreenTitle(title = title, textAlign = TextAlign.Start)
        }

        binding.text.setThemedContent {
            Paragraph(text = text, style = Styles.bodySecondary, textAlign = TextAlign.Start)
        }
    }

    /**
     * Labels and handlers do not depend on state, so the block is composed once in onViewCreated
     * rather than in render.
     */
    private fun setBtnBlock() {
        binding.btnBlock.setThemedContent {
            VerticalButtonBlock(
                button =
                    ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = getString(R.string.showcase_action),
                    ),
                onButtonClick = viewModel::onInvestClick,
                secondaryButton =
                    ButtonParams(
                        type = ButtonType.CLEAR_GRAY,
                        text = getString(R.string.skip),
                    ),
                onSecondaryButtonClick = viewModel::onSkipClick,
            )
        }
    }

    /**
     * Every emitted state redraws all texts and the product card, even when only one field
     * changed.
     */
    private fun render(state: FinalEasyBuyViewState) {
        setComposeText(state.title, state.text)
        renderProduct(state.product)
    }

    private fun processEvent(event: FinalEasyBuyViewEvent) {
        when (event) {
            is FinalEasyBuyViewEvent.ToPayment -> navigateToPayment(event)
            is FinalEasyBuyViewEvent.ShowProductDetail -> {
                // The identifier and additionalPurchase flag from the event become the offer that
                // the details screen opens.
                val offer =
                    ProductDetailsArgs.ClientAdditionalOffer(
                        event.identifier,
                        event.additionalPurchase,
                    )
                jNav(NavigationScreen.ShowcaseDetails(offer))
            }

            is FinalEasyBuyViewEvent.ShowDisclaimer -> showDialog(DisclaimerBottomSheet(event.id))
            is FinalEasyBuyViewEvent.ShowShowcase -> getJoinNavigator().backToMain()
        }
    }

    private fun renderDisclaimer() {
        val tvDisclaimer = binding.tvDisclaimer
        // The button's own label is inserted into the HTML string, so the disclaimer names the
        // same action the red button shows.
        tvDisclaimer.setSpannedFromHtml(R.string.detailed_motivation_disclaimer, getString(R.string.showcase_action))
    }

    private fun navigateToPayment(event: FinalEasyBuyViewEvent.ToPayment) {
        // The event's ads are wrapped in a PresignProduct, and additionalPurchase is passed
        // through unchanged.
        jNav(
            NavigationScreen.Payment.Buy(
                PresignProduct(event.ads),
                false,
                null,
                event.additionalPurchase,
            ),
        )
    }

    private fun renderProduct(product: ShortAdsProduct) {
        with(binding.product) {
            showProduct(product)
            showStructure(product.issuers)
            // The click listener is set again on every render, which replaces the previous one.
            onClickWithDebounce(viewModel::onProductClick)
        }
    }
}
