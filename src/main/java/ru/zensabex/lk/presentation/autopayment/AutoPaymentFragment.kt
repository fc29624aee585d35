/*
 * Renders an autopayment form with Compose and hands every user action to AutoPaymentViewModel,
 * which is built from the navigation args. The fragment reads the view model's state LiveData to
 * draw the screen and its event LiveData to navigate, open pickers, dialogs and disclaimers, or
 * start OTP. Results from add-card, the card and product pickers, OTP and the delete dialog go
 * back into view model methods, so the view model stays the single owner of form state. The OTP
 * launcher is created in onViewCreated, so a ShowOtp event only works after that point.
 */
package ru.zensabex.lk.presentation.autopayment

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.blocked_user.ScopeBlockedBottomSheet
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.feature.add_card.presentation.AddCardFragment
import ru.zensabex.lk.autopayments.R
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.lk.presentation.autopayment.bottom.PickCardBottomSheet
import ru.zensabex.lk.presentation.autopayment.bottom.PickProductBottomSheet
import ru.zensabex.lk.presentation.autopayment.views.AutoPaymentData
import ru.zensabex.lk.presentation.autopayment.views.AutoPaymentLoading
import ru.zensabex.lk.presentation.autopayment.views.AutopaySuggestions
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.KeyboardButton
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.isKeyboardVisible
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

internal class AutoPaymentFragment : BaseComposeFragment() {
    /**
     * The Koin delegate is lazy, so args declared below is read only on first access in
     * onViewCreated, when the navigation arguments are available.
     */
    private val viewModel: AutoPaymentViewModel by viewModel { parametersOf(args.args) }
    private val args: AutoPaymentFragmentArgs by navArgs()
    /**
     * Stays null until onViewCreated registers the contract; a ShowOtp event arriving earlier is
     * dropped by the safe call in process.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner stops event handling once the view is destroyed, so
        // navigation is never attempted on a dead view.
        viewModel.viewEvents.observe(viewLifecycleOwner) { process(it) }
        // After a card is added, bindings are reloaded so the new card can appear in the card
        // picker.
        with(AddCardFragment) { subscribeToAddCardResult { viewModel.loadBindings() } }

        // Only ClientSignProductResult is forwarded; any other OTP result is ignored.
        otp = otpFragmentView.registerOtpContract(this) { otpResult ->
            if (otpResult is OtpResult.ClientSignProductResult) viewModel.onOtpResult(otpResult)
        }
    }

    /**
     * Bar styling is reapplied on every start, so it is restored when returning from another
     * screen.
     */
    override fun onStart() {
        super.onStart()
        activity?.let { it.setLightStatusBar() }
        activity?.setLightNavigationBar()
    }

    @Composable override fun FragmentContent() {
        // The value is null until the first state is emitted; Content and Buttons both branch on
        // that null.
        val state = viewModel.viewState.observeAsState().value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
        ) {
            // weight(1f) gives the scrolling content all remaining height, which keeps Buttons
            // pinned to the bottom.
            Column(modifier = Modifier.weight(1f)) {
                NavbarForAutopays(args.args) { Content(state) }
            }
            Buttons(state)
        }
    }

    @Composable private fun NavbarForAutopays(args: AutopaymentArgs, content: @Composable () -> Unit) {
        // Created args mean an existing autopayment: the title switches and a trash icon appears;
        // otherwise there is no right icon.
        val isExists = args is AutopaymentArgs.Created
        NavBarContainer(
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = stringResource(if (isExists) R.string.autopayment_created_title else R.string.autopayment_new_title),
            iconLeft = R.drawable.ic_chevron_left_24,
            iconRight = if (isExists) R.drawable.ic_trash_24 else null,
            onBackClick = this::back,
            onRightIconClicked = viewModel::onNavbarRightClicked,
            content = { content() },
        )
    }

    @Composable private fun Content(state: AutoPaymentViewState?) {
        // Reading the insets here makes the form recompose whenever the keyboard opens or closes.
        val keyboardVisible = WindowInsets.isKeyboardVisible
        // Null state shows the loading view. isKeyboardOpen follows keyboard visibility.
        if (state == null) AutoPaymentLoading()
        else AutoPaymentData(
            state = state,
            isKeyboardOpen = keyboardVisible,
            onProductClicked = viewModel::onSelectProductClicked,
            onAmountChange = viewModel::onMoneyChanged,
            onCardClicked = viewModel::onCardClicked,
            onFrequencyClicked = viewModel::onFrequencyClicked,
            onDayClicked = viewModel::onDayClicked,
            onClearAllPeriodsClicked = viewModel::onClearAllPeriodsClicked,
        )
    }

    @Composable private fun Buttons(state: AutoPaymentViewState?) {
        val disclaimer = stringResource(R.string.autopayment_disclaimer)
        val keyboardVisible = WindowInsets.isKeyboardVisible

        // Branch order matters. For example, editing a Created autopayment with the keyboard open
        // shows the keyboard button and suggestions, not the deny button, because keyboardVisible
        // is checked first.
        when {
            // While loading, Save is disabled with a no-op click, but the disclaimer stays
            // tappable.
            state == null -> {
                // В первый раз
                VerticalButtonBlock(
                    button = ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.save), enabled = false),
                    onButtonClick = {},
                    disclaimerText = disclaimer,
                    onDisclaimerClick = this::onDisclaimerClick,
                )
            }
            keyboardVisible -> {
                // Ввод суммы
                KeyboardButton(stringResource(R.string.save), state.isSaveBtnEnable, viewModel::onContinueClicked)
                // Suggestions are offered only during amount entry, and a chosen suggestion goes
                // to onSuggestionChanged.
                AutopaySuggestions(viewModel::onSuggestionChanged)
            }
            state.args is AutopaymentArgs.Created -> {
                // Editing an existing autopayment adds a deny button that leaves the screen
                // through back without saving.
                VerticalButtonBlock(
                    button = ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.save), state.isSaveBtnEnable),
                    onButtonClick = viewModel::onContinueClicked,
                    secondaryButton = ButtonParams(ButtonType.CLEAR_GRAY, stringResource(R.string.action_deny), true),
                    onSecondaryButtonClick = this::back,
                    disclaimerText = disclaimer,
                    onDisclaimerClick = this::onDisclaimerClick,
                )
            }
            else -> {
                // Заполненный
                VerticalButtonBlock(
                    button = ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.save), state.isSaveBtnEnable),
                    onButtonClick = viewModel::onContinueClicked,
                    disclaimerText = disclaimer,
                    onDisclaimerClick = this::onDisclaimerClick,
                )
            }
        }
    }

    /**
     * The tapped position is ignored, so a tap anywhere in the disclaimer text opens the same
     * disclaimer flow.
     */
    private fun onDisclaimerClick(positionInText: String) = viewModel.onDisclaimerClick()

    /**
     * This is a when expression with no else branch, so the compiler requires a branch for every
     * event type; a new event won't compile until it is handled here.
     */
    private fun process(event: AutoPaymentViewEvent) = when (event) {
        is AutoPaymentViewEvent.NavigateBack -> onBack()
        is AutoPaymentViewEvent.NavigateOnAddCard -> showAddCard()
        is AutoPaymentViewEvent.NavigateSelectCard -> showSelectCardBottom(event)
        is AutoPaymentViewEvent.NavigateSelectProduct -> showSelectProductBottom(event)
        is AutoPaymentViewEvent.ShowDisclaimer -> showDisclaimer(event.disclaimer)
        is AutoPaymentViewEvent.ShowDeleteAutopay -> onPressDelete()
        is AutoPaymentViewEvent.NavigateOnFinal -> nav(AutoPaymentFragmentDirections.toFinal(event.args))
        is AutoPaymentViewEvent.ShowScopeBlockedBottom -> showDialog(ScopeBlockedBottomSheet())
        is AutoPaymentViewEvent.ShowOtp -> otp?.launch(event.action)
    }

    private fun showAddCard() = nav(AutoPaymentFragmentDirections.toAddCardFragment())
    /**
     * Requires args.args to be non-null, because !! throws otherwise. The picked card goes back
     * through onCardSelected.
     */
    private fun showSelectCardBottom(event: AutoPaymentViewEvent.NavigateSelectCard) = showDialog(
        PickCardBottomSheet.new(
            selectedCard = event.selectedCard,
            availableCards = event.availableCards,
            args = args.args!!,
            onSelected = { viewModel.onCardSelected(it) },
        )
    )

    /**
     * Same precondition on args.args as the card picker. The chosen product goes back through
     * onProductSelected.
     */
    private fun showSelectProductBottom(event: AutoPaymentViewEvent.NavigateSelectProduct) = showDialog(
        PickProductBottomSheet.new(
            selected = event.selected,
            availableProducts = event.availableProducts,
            args = args.args!!,
            onSelected = { viewModel.onProductSelected(it) },
        )
    )

    /**
     * The cast requires the host activity to implement DisclaimerView; any other host throws
     * ClassCastException.
     */
    private fun showDisclaimer(disclaimerId: DisclaimerId) {
        (activity as DisclaimerView).showDisclaimer(disclaimerId)
    }

    /**
     * Used as a function reference for both the navbar back icon and the deny button.
     */
    private fun back() = onBack()

    /**
     * Only the positive action reaches the view model; no handler is passed for the negative
     * action.
     */
    private fun onPressDelete() = AlfaDialogFragment.show(
        fragmentManager = parentFragmentManager,
        title = getString(R.string.autopayment_do_you_want_to_delete_autopayment),
        content = "",
        positiveActionTitle = getString(R.string.delete),
        negativeActionTitle = getString(R.string.autopayment_deny),
        onPositiveAction = { viewModel.onDeleteAutopaymentClicked() },
    )
}
