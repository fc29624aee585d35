/*
 * Draws a Compose screen for selling a fund, with a view model built from the navigation
 * arguments, and shows shimmer placeholders until both of its live-data states have a value. User
 * input (amount text, suggestion taps, the continue and deny buttons, a picked account) goes into
 * the view model. One-off events come back through viewEvents and are handled by process, which
 * navigates, shows a disclaimer, hides the keyboard or opens an account picker sheet. Keyboard
 * visibility is reported to the view model in onStart, and the isKeyboardVisible flag that comes
 * back in the input state decides whether suggestions or action buttons are drawn.
 */
package ru.zensabex.lk.sell_product.presentation.fund

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.lk.sell_product.R
import ru.zensabex.lk.sell_product.presentation.bottom.SellAccountPickerBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.ui.compose.components.shimmers.MoneyInputShimmer
import ru.zensabex.ui.compose.components.shimmers.SelectShimmer
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.onKeyboardVisibility
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

internal class SellFundFragment : BaseComposeFragment() {

    private val args by navArgs<SellFundFragmentArgs>()

    /**
     * args.args is passed to Koin as a constructor parameter, and navArgs reads the fragment
     * arguments lazily on the first access to viewModel.
     */
    private val viewModel by viewModel<SellFundViewModel> { parametersOf(args.args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not receive each event twice.
        viewModel.viewEvents.observe(viewLifecycleOwner) { process(it) }
    }

    override fun onStart() {
        super.onStart()
        // Keyboard show and hide changes go to the view model, which returns them as
        // inputState.isKeyboardVisible for RenderContent.
        rootComposeView.onKeyboardVisibility(viewModel::onKeyboardStatusChanged)
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {
        val viewState = viewModel.viewState.observeAsState().value
        val inputViewState = viewModel.inputViewState.observeAsState().value
        // If either state has not yet emitted, the loading layout is shown instead.
        if (viewState != null && inputViewState != null) {
            RenderContent(viewState, inputViewState)
        } else {
            RenderLoadingContent()
        }
    }

    @Composable
    private fun RenderContent(state: SellFundViewState, inputState: InputState) {
        Column(
            Modifier
                .background(cc.background.primary)
                .systemBarsPadding()
                .fillMaxSize()
                .verticalScroll(
                    rememberScrollState()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Toolbar(state.subTitle, onBackClicked = ::onBack)
            Input(inputState, ::showHint) { viewModel.onAmountChange(it) }
            PiePrice(state.piePrice, this@SellFundFragment)
            // The weighted spacer takes the remaining height, which pushes the buttons to the
            // bottom, and tapping this empty area clears focus and closes the keyboard.
            Spacer(Modifier.weight(1f).clearClickable { hide() })
            if (inputState.isKeyboardVisible) {
                PiesSuggestions(inputState) { viewModel.onSuggestionClicked(it) }
            } else {
                // Both flags must be true, so a valid amount still gives disabled buttons when the
                // screen state disallows actions.
                val actionsEnabled = state.actionsEnabled && inputState.actionsEnabled
                // This runs on each recomposition of this branch, so focus is cleared whenever the
                // keyboard is reported hidden.
                hide()
                Buttons(
                    actionsEnabled,
                    { viewModel.onContinueClicked() },
                    { viewModel.onDenyClicked() }
                )
            }
        }
    }

    private fun hide() {
        // Focus is cleared first so that the input field does not keep focus after the keyboard
        // closes.
        view?.clearFocus()
        hideKeyboard()
    }

    @Composable
    private fun RenderLoadingContent() {
        Column(
            Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // No subtitle is known yet, but the back action already works.
            Toolbar("", onBackClicked = ::onBack)
            MoneyInputShimmer()
            SelectShimmer(divider = false)
            SelectShimmer()
        }
    }

    private fun process(event: SellFundViewEvent) {
        // For ShowAccountsBottom, the chosen account goes back through
        // viewModel.onSourceAccountPicked.
        when (event) {
            is SellFundViewEvent.ShowDisclaimer -> showDisclaimer(event.id)
            is SellFundViewEvent.ShowNext -> showNext(event)
            is SellFundViewEvent.HideKeyboard -> hide()
            is SellFundViewEvent.NavigateBack -> onBack()
            is SellFundViewEvent.ShowAccountsBottom -> showDialog(
                SellAccountPickerBottomSheet.new(
                    title = getString(R.string.fund_sell_account_from),
                    accounts = event.accounts,
                    onAccountPicked = { viewModel.onSourceAccountPicked(it) }
                )
            )
        }
    }

    private fun showNext(event: SellFundViewEvent.ShowNext) {
        // The args carried by the event are handed unchanged to the requisites-selection
        // destination.
        SellFundFragmentDirections.toSelectRequisites(event.args).nav()
    }

    /**
     * The cast throws a ClassCastException if the hosting activity does not implement
     * DisclaimerView.
     */
    private fun showDisclaimer(id: DisclaimerId) {
        (activity as DisclaimerView).showDisclaimer(id)
    }
}
