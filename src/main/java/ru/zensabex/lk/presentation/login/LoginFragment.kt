/*
 * Shows the login screen as a Compose fragment and links it to its view model. The current view
 * state fills a navigation-bar container with the input fields, and a bottom block holds an
 * optional link and the enter button. Every edit and click goes to the view model. The view model
 * answers with one-off events, and onEvent turns each into a navigation, a launched result screen,
 * or finishing the activity. Results from those screens, the scanner bottom sheet and the PIN
 * block warning go back into the view model, so it drives the whole flow.
 */
package ru.zensabex.lk.presentation.login

import android.os.Bundle
import android.view.View
import androidx.activity.result.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.lk.NavGraphDirections
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.presentation.login.view.LoginContent
import ru.zensabex.lk.presentation.otp.OtpFragment
import ru.zensabex.lk.presentation.pincode.auth.PinAuthFragment
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs
import ru.zensabex.lk.presentation.pincode.create.PinCreateDestination
import ru.zensabex.lk.presentation.promo.api_unavailable.ApiUnavailableFragment
import ru.zensabex.lk.presentation.registration.observeRegNavigator
import ru.zensabex.lk.presentation.registration.RegNavigationViewModel
import ru.zensabex.lk.presentation.registrationV2.scanner_dialog.ScannerDialogBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.utils.nonNullLauncher
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.KeyboardButton
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ParagraphAnnotated
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.annotatedStringResource
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.isKeyboardVisible
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class LoginFragment : BaseComposeFragment() {

	private val args by navArgs<LoginFragmentArgs>()
	private val regNavigator by alfaViewModel { RegNavigationViewModel() }
	/**
	 * The view model is built from the navigation argument type, so args must be readable when the
	 * view model is first created.
	 */
	private val viewModel by alfaViewModel { LoginViewModel(args.type) }

	/**
	 * The result launchers are fields, so they are registered while the fragment is constructed,
	 * before it is created, as the activity-result API requires.
	 */
	private val techAlertScreen = registerForActivityResult(ApiUnavailableFragment.Contract()) {
		viewModel.onTechAlertResult(it!!)
	}
	private val otp = nonNullLauncher(OtpFragment.Contract()) {
		viewModel.onOtpResult(it)
	}
	private val blockedWarning = registerForActivityResult(BlockedWarningFragment.Contract()) {
		viewModel.onBlockedWarningClosed()
	}

	@Composable
	override fun FragmentContent() {
		// observeAsState yields null until the LiveData emits its first state, so nothing is drawn
		// until then.
		val viewState = viewModel.viewState.observeAsState().value ?: return

		// imePadding lifts the content and bottom buttons above the soft keyboard, and
		// systemBarsPadding keeps them clear of the status and navigation bars.
		Column(
			Modifier
				.fillMaxSize()
				.background(cc.background.primary)
				.systemBarsPadding()
				.imePadding(),
		) {
			// weight(1f) gives the scrolling part all the height left over after the button block,
			// which keeps the buttons pinned to the bottom.
			NavBarContainer(
				modifier = Modifier.weight(1f),
				initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
				scrollStateNavBar = ScrollStateNavBar.SCROLLED,
				title = stringResource(id = R.string.login_enter_for_clients),
				onBackClick = onBackPressed
			) {
				ScreenTitle(
					title = stringResource(id = R.string.login_enter_for_clients),
				)
				LoginContent(
					viewState,
					viewModel::onPhoneChanged,
					viewModel::onLoginChanged,
					viewModel::onPasswordChanged,
					viewModel::onRecoveryClick
				)
			}

			LoginButton(
				viewState.isActivePhone,
				viewState.additionalButton,
				viewModel::onTypeLoginChanged,
				viewModel::onLoginPressed,
				viewModel::onRegistrationClick,
			)
		}
	}

	@Composable
	private fun LoginButton(
		isActivePhone: Boolean,
		button: LoginViewState.AdditionalButton,
		onTypeLoginChanged: (Boolean) -> Unit,
		onLoginPressed: () -> Unit,
		onRegistrationClick: () -> Unit,
	) {
		// When the keyboard is open, the compact keyboard button replaces the full red button
		// block; both trigger login.
		val isKeyboardVisible = WindowInsets.isKeyboardVisible
		Column {
			AdditionalButton(isActivePhone, button, onTypeLoginChanged, onRegistrationClick)

			if (isKeyboardVisible) {
				KeyboardButton(
					text = stringResource(id = R.string.enter),
					onClick = viewModel::onLoginPressed,
				)
			} else {
				VerticalButtonBlock(
					ButtonParams(
						type = ButtonType.RED_WHITE,
						text = stringResource(R.string.enter)
					),
					onLoginPressed,
				)
			}
		}
	}

	@Composable
	private fun ColumnScope.AdditionalButton(
		isActivePhone: Boolean,
		button: LoginViewState.AdditionalButton,
		onTypeLoginChanged: (Boolean) -> Unit,
		onRegistrationClick: () -> Unit,
	) {
		// The link's kind comes from the view state: a registration link, a phone/login switcher,
		// or nothing at all.
		when (button) {
			LoginViewState.AdditionalButton.REGISTRATION -> {
				ParagraphAnnotated(
					text = annotatedStringResource(id = R.string.login_screen_registration),
					style = Styles.bodySecondary,
					color = cc.text.secondary,
					textAlign = TextAlign.Center,
					onClick = onRegistrationClick
				)
				// The spacer is added only under the registration link, so the switcher variant
				// sits directly on the button.
				Space(16.dp)
			}

			LoginViewState.AdditionalButton.AUTH_TYPE_SWITCHER -> {
				val bottomText = getBottomText(isActivePhone)
				// A click asks for the opposite mode: with isActivePhone true it calls
				// onTypeLoginChanged(false). The lambda is remembered per callback and mode so it
				// is rebuilt whenever the mode flips.
				ParagraphAnnotated(
					text = bottomText,
					style = Styles.bodySecondary,
					color = cc.text.secondary,
					textAlign = TextAlign.Center,
					onClick = remember(onTypeLoginChanged, isActivePhone) { { onTypeLoginChanged.invoke(!isActivePhone) } }
				)
			}

			LoginViewState.AdditionalButton.NONE -> {}
		}
	}

	/**
	 * Builds the switcher text as two strings joined by one space and underlines only the second
	 * part. The +1 skips the space: if text1 has 10 characters, the underline runs from index 11
	 * to the end.
	 */
	@Composable
	private fun getBottomText(isActivePhone: Boolean): AnnotatedString {
		val text1 = stringResource(id = R.string.login_enter_you_can_to)
		val text2 = when (isActivePhone) {
			true -> stringResource(id = R.string.login_enter_enter_by_login)
			false -> stringResource(id = R.string.login_enter_enter_by_phone)
		}
		val text = "$text1 $text2"

		return AnnotatedString.Builder().apply {
			append(text)
			addStyle(
				style = SpanStyle(textDecoration = TextDecoration.Underline),
				start = text1.length + 1,
				end = text.length
			)
		}.toAnnotatedString()
	}

	override fun onStart() {
		super.onStart()
		// Runs on every start, so the bar colours are reapplied when returning from another
		// screen.
		activity?.setThemedSystemBarsColor()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Subscribing in onCreate, before the view exists, lets a block warning raised from PIN
		// authentication reach the view model.
		with(PinAuthFragment) { subscribeToBlockWarning(viewModel::onBlockedWarning) }
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The scanner subscription is made in onViewCreated alongside the other observers. The
		// events are tied to viewLifecycleOwner, so they stop when the view is destroyed.
		ScannerDialogBottomSheet.subscribeScannerBottomSheetResult(this) { viewModel.onPassportBottomSheetConfirm(it) }
		observeBase(viewModel)
		viewModel.viewEvents.observe(viewLifecycleOwner, ::onEvent)
		// Navigation requested by the registration navigator is carried out through nav().
		observeRegNavigator(regNavigator) { it.nav() }
	}

	/**
	 * Maps each view-model event to one action. Screens whose results matter go through the
	 * registered launchers; the rest are plain navigations.
	 */
	private fun onEvent(event: LoginViewEvents) {
		when (event) {
			is LoginViewEvents.ShowTechAlert -> techAlertScreen.launch(event.alert)
			is LoginViewEvents.Close -> activity?.finish()
			is LoginViewEvents.Back -> getJoinNavigator().navigateUp()
			is LoginViewEvents.ShowRecoveryForm -> LoginFragmentDirections.toAccessRecovery().nav()
			is LoginViewEvents.ShowSetPinCode -> process(event)
			is LoginViewEvents.ShowBlockedUserWarning -> blockedWarning.launch()
			is LoginViewEvents.Otp -> otp.launch(event.action)
			is LoginViewEvents.ShowPassportScannerAlert -> NavGraphDirections.toScannerDialog().nav()
			is LoginViewEvents.RegMethodOffer -> NavGraphDirections.toRegMethodPicker().nav()
			is LoginViewEvents.ToPhoneStep -> regNavigator.navToReg(event.product)
			is LoginViewEvents.ShowAttachDocuments -> NavigationScreen.AttachDocs(DocumentsType.PassportScanner).jNav()
		}
	}

	/**
	 * Passes the event's token and analytics type to PIN creation, with the main screen as the
	 * destination after the PIN is set.
	 */
	private fun process(event: LoginViewEvents.ShowSetPinCode) {
		val args = PinCreateArgs(
			token = event.token,
			dest = PinCreateDestination.MainScreen(false),
			analyticsType = event.analyticsType,
		)
		LoginFragmentDirections.toPincodeCreate(args).nav()
	}

	/**
	 * Both the navigation-bar back arrow and system back go to the view model, which replies with
	 * a Back or Close event handled in onEvent.
	 */
	override val onBackPressed = { viewModel.onBack() }
}
