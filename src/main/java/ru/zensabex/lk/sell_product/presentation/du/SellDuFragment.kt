/*
 * Hosts a Compose screen driven by SellDuFullViewModel, which Koin builds from this fragment's
 * navigation arguments. The view model's state LiveData renders SellDuFullView, and amount edits,
 * tab clicks and button presses go back to the view model as callbacks. The view model answers
 * through a separate event LiveData, which process turns into either a disclaimer on the host
 * activity or navigation to bank selection. The bottom button changes form depending on whether
 * the keyboard is open.
 */
package ru.zensabex.lk.sell_product.presentation.du

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.lk.sell_product.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.KeyboardButton
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.isKeyboardVisible
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class SellDuFragment : BaseComposeFragment() {

    private val args: SellDuFragmentArgs by navArgs()

    /**
     * The Koin lambda runs on first access, after the fragment's arguments exist, and passes
     * args.args to the view model's constructor parameters.
     */
    internal val viewModel: SellDuFullViewModel by viewModel {
        parametersOf(args.args)
    }

    /* ---------- LIFECYCLE ---------- */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Subscribing with viewLifecycleOwner removes this observer when the view is destroyed, so
        // a recreated view does not stack duplicate handlers.
        viewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            process(event)
        }
    }

    override fun onStart() {
        super.onStart()
        // Устанавливаем цвет системных панелей по теме
        activity?.setThemedSystemBarsColor()
    }

    /* ---------- COMPOSITION ---------- */
    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData emits, so the nav bar body is empty until
        // the first state arrives.
        val state by viewModel.viewState.observeAsState()

        // imePadding, together with systemBarsPadding, lifts the whole column above the on-screen
        // keyboard, so the button stays visible while the amount is typed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the scrolling container all height left over after Button, which
            // keeps the button pinned at the bottom.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(R.string.sale_full_du_title),
                onBackClick = ::onBack
            ) {
                state?.let {
                    SellDuFullView(
                        state = it,
                        onPartAmountChanged = viewModel::onPartAmountChanged,
                        onTabClicked = viewModel::onTabClicked
                    )
                }
            }

            Button()
        }
    }

    @Composable
    private fun Button() {
        // Reading the insets during composition recomposes this block when the keyboard opens or
        // closes. Both variants call onNextClick; only the disclaimer is dropped while typing.
        val isKeyboardVisible = WindowInsets.isKeyboardVisible
        Column {
            if (isKeyboardVisible) {
                KeyboardButton(
                    text = stringResource(R.string.sale_full_du_next_button),
                    onClick = viewModel::onNextClick
                )
            } else {
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(R.string.sale_full_du_next_button)
                    ),
                    onButtonClick = viewModel::onNextClick,
                    disclaimerText = stringResource(R.string.sale_full_du_disclaimer),
                    onDisclaimerClick = { viewModel.onDisclaimerClicked() }
                )
            }
        }
    }

    /* ---------- ACTIONS ---------- */
    private fun process(event: SellDuViewEvents) {
        // ShowDisclaimer requires the host activity to implement DisclaimerView, otherwise the
        // cast throws. ShowNext passes event.sale on to the bank-selection destination.
        when (event) {
            is SellDuViewEvents.ShowDisclaimer ->
                (activity as DisclaimerView).showDisclaimer(event.id)

            is SellDuViewEvents.ShowNext ->
                SellDuFragmentDirections.toSelectBank(event.sale).nav()
        }
    }
}
