/*
 * Confirmation screen for a DU exchange. It shows the source product with its balance, the
 * destination product, an info banner and a continue button with a disclaimer. The fragment draws
 * viewModel.viewState with Compose and forwards back presses, button clicks and disclaimer clicks
 * to the view model. The view model replies with view events, which process turns into a
 * disclaimer, an OTP launch, navigation to the final operation screen, or going back. The OTP
 * launcher is registered in onCreate, and a DuExchangeResult coming back from it is handed to
 * onOtpSuccess.
 */
package ru.zensabex.lk.exchange.presentation.du.confirmation

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.exchange.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.toLeft

internal class DuExchangeConfirmationFragment : BaseComposeFragment() {
    private val args by navArgs<DuExchangeConfirmationFragmentArgs>()
    /**
     * The view model is built from args.args, so the navigation arguments must be readable the
     * first time viewModel is touched.
     */
    private val viewModel by alfaViewModel { DuExchangeConfirmationViewModel(args.args) }

    /**
     * Stays null until onCreate assigns it, and a ShowOtp event arriving while it is null launches
     * nothing.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    /**
     * The view model decides what back means; leaving the screen only happens once it emits
     * GoBack.
     */
    override val onBackPressed: () -> Unit = { viewModel.onBackPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity result contracts have to be registered before the fragment is started, so
        // registration happens here rather than when ShowOtp arrives. OTP results of any other
        // type are ignored.
        otp = otpFragmentView.registerOtpContract(this) { result ->
            if (result is OtpResult.DuExchangeResult) {
                viewModel.onOtpSuccess(result)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // does not add a second observer.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the light system bars are set again each time the screen becomes
        // visible.
        activity?.setLightNavigationBar()
        activity?.setLightStatusBar()
    }

    @Composable
    override fun FragmentContent() {
        // Null until the LiveData first emits; the nav bar content below then renders no rows.
        val viewState = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Weight 1f gives the scrollable content all the height left over, which keeps the
            // button block pinned at the bottom.
            NavBarContainer(
                title = stringResource(R.string.exchange_pif_confirmation_title),
                modifier = Modifier.weight(weight = 1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconRight = R.drawable.ic_cross_dense_24,
                onBackClick = viewModel::onBackPressed,
                content = {
                    viewState?.let {
                        // The source row passes its balance, so it gets a right-hand amount; the
                        // destination row passes none, so its right slot stays empty.
                        RenderProduct(
                            image = it.source.shortProduct.coloredImage,
                            displayName = it.source.shortProduct.displayName,
                            prefixId = R.string.exchange_source_iis_from,
                            amount = it.source.balance
                        )

                        RenderProduct(
                            image = it.destProduct.image,
                            displayName = it.destProduct.displayName,
                            prefixId = R.string.exchange_source_iis_to
                        )

                        Space(16.dp)

                        Bubble()
                    }
                }
            )

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.general_continue),
                    true
                ),
                onButtonClick = viewModel::onActionClicked,
                disclaimerText = stringResource(R.string.exchange_confirm_disclaimer),
                onDisclaimerClick = { viewModel.onDisclaimerClicked() }
            )
        }
    }

    /**
     * Each missing input drops a cell slot: with no image there is no left part, and with no
     * amount there is no right part. The product name is the label, and the from/to prefix string
     * is shown as the value.
     */
    @Composable
    fun RenderProduct(image: ColoredImage?, displayName: String, @StringRes prefixId: Int, amount: Money? = null) =
        Cell(
            left = image?.toLeft(),
            middle = Middle.LabeledValue(
                label = displayName,
                value = stringResource(prefixId)
            ),
            right = amount?.let { Right.Value(AlfaFormatter.money(it)) },
        )


    @Composable
    private fun Bubble() {
        Informer(
            message = stringResource(R.string.exchange_du_exchange_confirm_text2),
            title = stringResource(R.string.exchange_confirm_banner_title),
            iconRes = R.drawable.ic_circle_info_24,
        )
    }

    /**
     * The ShowDisclaimer branch requires the host activity to implement DisclaimerView. The
     * ShowSuccess branch requires event.result to be an OperationsFinalArgs. Either cast throws if
     * that does not hold.
     */
    private fun process(event: DuExchangeConfirmationViewEvent) {
        when (event) {
            is DuExchangeConfirmationViewEvent.ShowDisclaimer -> (activity as DisclaimerView).showDisclaimer(
                id = event.disclaimerId
            )

            is DuExchangeConfirmationViewEvent.ShowOtp -> {
                // The SecureAction comes from the view model, and the result returns through the
                // callback registered in onCreate.
                otp?.launch(event.action)
            }

            is DuExchangeConfirmationViewEvent.ShowSuccess -> NavigationScreen.OperationFinal(
                    args = event.result as OperationsFinalArgs
                ).jNav()

            is DuExchangeConfirmationViewEvent.GoBack -> onBack()
        }
    }
}
