/*
 * Shows a confirmation screen for exchanging fund shares. It shows the source and target products,
 * an amount input, the price of one share and an optional informer, and at the bottom either a
 * continue button or suggestions. The view model's LiveData (viewState, paysState, keyboardState)
 * drives the Compose content, and user actions go back to view model methods. The view model emits
 * viewEvents, which processEvent turns into navigation, an OTP launch or dialogs. Results from the
 * OTP, attach-documents and requisites screens are wired to the view model in onCreate.
 */
package ru.zensabex.lk.exchange.presentation.fund.confirmation

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.attach_documents.presentation.AttachDocumentFragment
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.exchange.R
import ru.zensabex.lk.exchange.presentation.bottom.AccountPickerBottomSheet
import ru.zensabex.lk.exchange.presentation.fund.requisites.FundExchangeSelectRequisitesFragment
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.presentation.base.bottom.BubbleBottomSheet
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.components.input.InputComment
import ru.zensabex.ui.compose.components.input.MoneyInput
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.onKeyboardVisibility
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.toLeft

internal class FundExchangeConfirmFragment : BaseComposeFragment() {
    /**
     * The arguments are read lazily, so they are only resolved when the view model factory first
     * asks for them.
     */
    private val args: FundExchangeConfirmFragmentArgs by navArgs()

    /**
     * The factory lambda gives the view model the wrapped args.args when the view model is first
     * accessed.
     */
    private val viewModel: FundExchangeConfirmViewModel by alfaViewModel {
        FundExchangeConfirmViewModel(args.args)
    }

    /**
     * This is null until onCreate registers the OTP contract. The safe call in processEvent then
     * drops a ShowOtp event that arrives before that.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null
    /**
     * Back presses go to the view model instead of popping directly. The screen leaves through the
     * GoBack event handled in processEvent.
     */
    override val onBackPressed: () -> Unit = { viewModel.onBackPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The when is a statement with a single branch, so any OtpResult other than
        // FundExchangeResult is ignored.
        otp = otpFragmentView.registerOtpContract(this) {
            when (it) {
                is OtpResult.FundExchangeResult -> viewModel.onOtpSuccess(it)
            }
        }
        // Both result subscriptions are made in onCreate. Results delivered when the user returns
        // from those screens then reach the view model. with() brings each fragment's companion
        // subscription function into scope.
        with(AttachDocumentFragment) { subscribeToAttachDocsResult(
            viewModel::onPhotoAttached) }
        with(FundExchangeSelectRequisitesFragment) { subscribeToSelectRequisitesResult(
            viewModel::onRequisitesComplete
        ) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keyboard visibility is reported to the view model, and its keyboardState is read twice:
        // in the observer below and in FragmentContent, which swaps the bottom block.
        view.onKeyboardVisibility(viewModel::onKeyboardStatusChanged)
        observeBase(viewModel)

        // Observers tied to viewLifecycleOwner stop when the view is destroyed, so a recreated
        // view does not get duplicate event handling.
        viewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            processEvent(event)
        }

        // Only a false value acts. It hides the soft keyboard and clears focus so the money input
        // no longer holds the cursor. A true value changes nothing here.
        viewModel.keyboardState.observe(viewLifecycleOwner) { visible ->
            if (!visible) {
                activity?.hideKeyboard()
                view.clearFocus()
            }
        }
    }

    /**
     * The light bars are set on every start, so returning from another screen applies them again.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightNavigationBar()
        activity?.setLightStatusBar()
    }

    @Composable
    override fun FragmentContent() {
        // The state is null until the first emission. Until then the scroll container shows only
        // the top spacer.
        val state: FundExchangeConfirmState? = viewModel.viewState.observeAsState().value
        val payState = viewModel.paysState.observeAsState().value
        // A null keyboard state counts as hidden, so the continue button shows by default.
        val keyboardState = viewModel.keyboardState.observeAsState().value ?: false

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary)
        ) {
            // weight(1f) gives the scrolling content all the height left over, which keeps the
            // button block or suggestions pinned at the bottom.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(id = R.string.exchange_pif_confirmation_title),
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = viewModel::onBackPressed,
            ) {
                Space(size = 16.dp)
                // The money input needs paysState as well. Products, share info and the bubble
                // need only the main state.
                state?.let {
                    ProductsView(it)
                    payState?.let { it1 -> PaysInput(it1) }
                    PaysInfo(state = it)
                    Bubble(state = it)
                }
            }

            // While the keyboard is visible, suggestions replace the continue button. If payState
            // is null, nothing is shown at the bottom.
            if (keyboardState) {
                payState?.let {
                    PiesSuggestions(
                        state = it,
                        onSuggestionClicked = viewModel::onSuggestionClicked
                    )
                }
            } else {
                // The button is enabled only when payState exists and its continueEnable is true.
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(R.string.general_continue),
                        enabled = payState?.continueEnable ?: false
                    ),
                    onButtonClick = viewModel::onActionClicked,
                    disclaimerText = stringResource(R.string.exchange_confirm_disclaimer),
                    onDisclaimerClick = { viewModel.onDisclaimerClicked() }
                )
            }
        }
    }

    @Composable
    internal fun ProductsView(state: FundExchangeConfirmState) {
        // Both products use the same cell layout. They differ only in the title string and in
        // which account picker the view model is asked to show.
        RenderProduct(
            product = state.sourceFund,
            titleTextId = R.string.exchange_source_pif_from,
            onClick = viewModel::showSourceAccounts
        )

        RenderProduct(
            product = state.targetFund,
            titleTextId = R.string.exchange_source_pif_to,
            onClick = viewModel::showTargetAccounts
        )
    }

    @Composable
    private fun RenderProduct(
        product: ExchangeProduct,
        @StringRes titleTextId: Int,
        onClick: () -> Unit
    ) {
        // The product name is passed as the format argument of the title string.
        SegmentTitle(title = stringResource(titleTextId, product.name))
        // Clickability comes from product.isClickable alone. When it is false, the chevron, the
        // row click and the icon click are all null. When it is true, the row and the icon share
        // the same onClick.
        Cell(
            left = product.image.toLeft(),
            middle = Middle.MultilineTitle(
                title = AlfaFormatter.money(product.shareBalance),
                subtitle = AlfaFormatterContext.getFormattedFundCount(product.shareAmount, LocalContext.current)
            ),
            right = if (product.isClickable) Right.Action(R.drawable.ic_chevron_down_24) else null,
            onClick = if (product.isClickable) onClick else null,
            onRightIconClick = if (product.isClickable) {
                { onClick() }
            } else null,
            divider = true
        )
    }

    /**
     * The title row is laid out with fillMaxWidth and a 16 dp horizontal padding.
     */
    @Composable
    private fun SegmentTitle(title: String) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp),
            text = title,
            color = CC.text.secondary,
            style = Styles.bodySecondary
        )
    }

    @Composable
    internal fun PaysInfo(state: FundExchangeConfirmState) {
        // The left side shows the fund date and the right side shows the source share cost, both
        // formatted by AlfaFormatter.
        Cell(
            middle = Middle.LabeledValueInverse(
                label = stringResource(R.string.exchange_pif_confirmation_one_pay_title),
                value = stringResource(R.string.date_period_on, AlfaFormatter.formatDate(state.fundDate))
            ),
            right = Right.Value(
                stringResource(R.string.exchange_pif_confirmation_one_pay_price,
                    AlfaFormatter.money(state.sourceShareCost))
            ),
            divider = true
        )
    }

    @Composable
    internal fun PaysInput(state: PaysState) {
        // remember keeps one FocusRequester across recompositions, so focus is not lost each time
        // the amount changes.
        val focus = remember { FocusRequester() }
        // A null hint gives an empty comment text. Each MoneyHint case maps to its own string
        // resource.
        val hint = when (state.moneyHint) {
            null -> ""
            MoneyHint.Default -> stringResource(R.string.exchange_fund_confirmation_money_comment1)
            MoneyHint.IntShares -> stringResource(R.string.exchange_fund_confirmation_money_comment2)
            MoneyHint.LessOneShare -> stringResource(R.string.exchange_fund_confirmation_money_comment3)
        }
        // The currency is fixed to RUB. Typed amounts go to onMoneyChanged, and the field shows
        // whatever selectedMoney.amount the next PaysState holds.
        MoneyInput(state.selectedMoney.amount,
            Currency.RUB.code,
            label = stringResource(R.string.exchange_fund_confirmation_summ),
            focusRequester = focus,
            comment = InputComment.Comment(
                text = hint
            ),
            isEnable = state.moneyInputEnable,
            onAmountChange = viewModel::onMoneyChanged)
    }

    @Composable
    internal fun Bubble(state: FundExchangeConfirmState) {
        // The informer appears only when bubbleInfo exists. It is clickable only when
        // bottomSheetInfo is also present, so a bubble without sheet info cannot be tapped.
        val bubbleInfo = state.bubble?.bubbleInfo
        val info = state.bubble?.bottomSheetInfo

        bubbleInfo?.let {
            Informer(
                message = bubbleInfo.description,
                title = stringResource(R.string.exchange_confirm_banner_title),
                iconRes = R.drawable.ic_circle_info_24,
                onClick = if (info != null) {
                    { viewModel.onBubbleClicked() }
                } else null
            )
        }
    }

    private fun processEvent(event: FundExchangeConfirmEvent) {
        when (event) {
            is FundExchangeConfirmEvent.ShowAttachPhotos -> {
                // The attached document comes back through the subscribeToAttachDocsResult
                // subscription made in onCreate.
                NavigationScreen.AttachDocs(DocumentsType.SingleProduct).jNav()
            }
            is FundExchangeConfirmEvent.ShowSuccess -> {
                // event.result is cast without a check, so it must be an OperationsFinalArgs, or
                // the cast throws ClassCastException.
                NavigationScreen.OperationFinal(event.result as OperationsFinalArgs).jNav()
            }
            is FundExchangeConfirmEvent.ShowOtp -> {
                // The OTP outcome arrives in the callback registered in onCreate, which passes
                // fund-exchange results to onOtpSuccess.
                otp?.launch(event.action)
            }
            is FundExchangeConfirmEvent.ShowDisclaimer -> {
                (activity as DisclaimerView).showDisclaimer(event.id)
            }
            is FundExchangeConfirmEvent.ShowInfoFromBanner -> {
                // The banner from the event is shown in a bubble bottom sheet dialog.
                showDialog(BubbleBottomSheet.new(event.banner))
            }
            is FundExchangeConfirmEvent.ShowSourceAccountPicker -> {
                // The account list is supplied by the view model in the event.
                showSourceAccountPicker(event.accounts)
            }
            is FundExchangeConfirmEvent.ShowTargetAccountPicker -> {
                showTargetAccountPicker(event.accounts)
            }
            is FundExchangeConfirmEvent.GoBack -> {
                // onBack() runs only after the view model has decided to leave, as the back press
                // handler only notifies it.
                onBack()
            }
            is FundExchangeConfirmEvent.ToSelectRequisites -> {
                // The completed requisites return through the subscription to onRequisitesComplete
                // made in onCreate.
                FundExchangeConfirmFragmentDirections.toRequisites().nav()
            }
        }
    }

    private fun showSourceAccountPicker(accounts: List<FundAccount>) {
        // The source and target pickers share one bottom sheet. They differ only by title and by
        // which view model callback gets the chosen account.
        val title = getString(R.string.exchange_exchange_account_from)
        showDialog(AccountPickerBottomSheet.new(title, accounts) { selected ->
            viewModel.onSourceAccountPicked(selected)
        })
    }

    private fun showTargetAccountPicker(accounts: List<FundAccount>) {
        // Picking here reports the account as the destination through onDestinationAccountPicked.
        val title = getString(R.string.exchange_exchange_account_to)
        showDialog(AccountPickerBottomSheet.new(title, accounts) { selected ->
            viewModel.onDestinationAccountPicked(selected)
        })
    }
}
