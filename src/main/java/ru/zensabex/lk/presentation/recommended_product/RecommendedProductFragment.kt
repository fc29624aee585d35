/*
 * Hosts a Compose screen for one recommended product, backed by a view model built from this
 * fragment's arguments. onViewCreated subscribes to the view model's base observers and its
 * one-off events, and FragmentContent renders its state. Clicks on the payment button and the
 * disclaimer go to the view model, which answers with events that processEvent turns into a
 * disclaimer bottom sheet or navigation to payment.
 */
package ru.zensabex.lk.presentation.recommended_product

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider

import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.lk.presentation.recommended_product.view.RecommendedProductView

class RecommendedProductFragment : BaseComposeFragment() {

    /**
     * Must be readable before viewModel is first touched, because the factory passes these
     * arguments into the view model's constructor.
     */
    private val args: RecommendedProductArgs by FragmentArgumentsDelegate()

    /**
     * The factory lambda runs only when ViewModelProvider has no stored instance for this
     * fragment, so recreation reuses the existing view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                RecommendedProductViewModel(
                    args
                )
            },
        )[RecommendedProductViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)

        // Bound to viewLifecycleOwner so the observer goes away with the view and is not added
        // twice when the view is recreated.
        viewModel
            .viewEvents
            .observe(viewLifecycleOwner, ::processEvent)
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData holds a value, so nothing is drawn before
        // the first state arrives.
        val viewState = viewModel.viewState.observeAsState().value ?: return

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight with fill = false lets the content shrink to its own height but never exceed
            // the space left after the button block is measured, keeping the button visible at the
            // bottom.
            NavBarContainer(
                modifier = Modifier
                    .background(CC.background.primary)
                    .weight(1f, fill = false),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED_TRANSPARENT,
                onBackClick = ::onBack,
            ) {

                RecommendedProductView(
                    state = viewState,
                    showHint = { target, title, text -> target?.let { showHint(it, text, title) } },
                )
            }

            val buttonParams = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = LL.auth_portfolio_recommendation_button_title,
            )

            VerticalButtonBlock(
                button = buttonParams,
                disclaimerText = stringResource(id = R.string.product_details_disclaimer_text),
                onButtonClick = viewModel::onActionPaymentClick,
                onDisclaimerClick = { viewModel.onDisclaimerClick() },
            )
        }
    }

    /**
     * Each event subclass needs a branch here to have any effect.
     */
    private fun processEvent(event: RecommendedProductViewEvent) {
        when (event) {
            is RecommendedProductViewEvent.ShowDisclaimer ->
                showDialog(DisclaimerBottomSheet(id = event.id))

            is RecommendedProductViewEvent.ShowPayment ->
                jNav(NavigationScreen.Payment.ByOperation(event.operation))
        }
    }
}
