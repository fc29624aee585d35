/*
 * Shows a phone-entry screen whose Compose content is redrawn from the view model's viewState
 * LiveData, while typing, continue and disclaimer clicks are passed back to the view model.
 * One-off results arrive separately through viewEvents, which onEvent turns into navigation to the
 * final screen or a disclaimer bottom sheet. onViewCreated wires the event observer and
 * keyboard-visibility reporting, so FragmentContent itself only reads state and forwards input.
 */
package ru.zensabex.lk.presentation.risk

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.input.PhoneInput
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.throttled
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.onKeyboardVisibility
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

internal class RiskEnterPhoneFragment : BaseComposeFragment() {

    private val args by navArgs<RiskEnterPhoneFragmentArgs>()
    /**
     * The view model factory reads the navigation arguments lazily, so analyticsProduct is taken
     * from the fragment's arguments the first time viewModel is touched.
     */
    private val viewModel by alfaViewModel { RiskEnterPhoneViewModel(args.args.analyticsProduct) }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData has emitted, so every read of viewState
        // below is null-safe.
        val viewState = viewModel.viewState.observeAsState().value
        // Before the first state arrives the input shows an empty number instead of failing.
        val phoneNumber = viewState?.phoneNumber ?: ""
        Column(
            modifier = Modifier.background(CC.static.white).fillMaxSize().systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar(onBackClick = { onBack() })
            ScreenTitle(stringResource(R.string.enter_phone_number))
            PhoneInput(
                value = phoneNumber,
                label = stringResource(R.string.your_number),
                isEnable = true,
                onInputChange = viewModel::onPhoneChange,
            )
            // The weighted spacer takes all leftover height, pushing the button block to the
            // bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            // imePadding lifts the button block above the on-screen keyboard when it is open.
            Box(modifier = Modifier.imePadding(), contentAlignment = Alignment.TopStart) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Comparing with true sends a null state to the else branch, so the default
                    // layout is shown before the first state arrives.
                    if (viewState?.isShortMode == true) {
                        Disclaimer(
                            text = stringResource(id = R.string.risk_disclaimer),
                            textAlign = TextAlign.Center,
                            onClick = { viewModel.onDisclaimerClick() },
                        )
                        // In this branch the disclaimer sits above a full-width, square-cornered
                        // Material3 button whose click is wrapped by throttled(), unlike the else
                        // branch, which calls onButtonClick directly.
                        Button(
                            onClick = viewModel::onButtonClick.throttled(),
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(0.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = CC.elements.accent,
                                contentColor = CC.static.white,
                                disabledContainerColor = CC.elements.accentDisabled,
                                disabledContentColor = CC.static.white,
                            ),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                        ) {
                            Text(text = stringResource(R.string.general_continue))
                        }
                    } else {
                        // In the default layout the order is reversed: the padded BaseButton comes
                        // first and the disclaimer below it.
                        BaseButton(
                            type = ButtonType.RED_WHITE,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            text = stringResource(R.string.general_continue),
                            onClick = { viewModel.onButtonClick() },
                        )
                        Disclaimer(
                            text = stringResource(id = R.string.risk_disclaimer),
                            textAlign = TextAlign.Center,
                            onClick = { viewModel.onDisclaimerClick() },
                        )
                    }
                }
            }
        }
    }

    /**
     * ShowFinal navigates through the generated directions, while ShowDisclaimer opens a bottom
     * sheet built from the id carried by the event.
     */
    private fun onEvent(event: RiskEnterPhoneViewEvent) {
        when (event) {
            is RiskEnterPhoneViewEvent.ShowFinal ->
                RiskEnterPhoneFragmentDirections.toRiskEnterPhoneFinal().nav()
            is RiskEnterPhoneViewEvent.ShowDisclaimer ->
                showDialog(DisclaimerBottomSheet(event.id))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation and status bars are switched to their light style through the activity
        // and are skipped if the fragment is not attached.
        activity?.setLightNavigationBar()
        activity?.setLightStatusBar()
        observeBase(viewModel)
        // Events are observed with viewLifecycleOwner, so delivery stops once the view is
        // destroyed and is not duplicated when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::onEvent)
        // Keyboard show and hide changes on the root compose view are forwarded to the view model
        // as they happen.
        rootComposeView.onKeyboardVisibility(
            onChanged = viewModel::onKeyboardStatusChanged)
    }

}
