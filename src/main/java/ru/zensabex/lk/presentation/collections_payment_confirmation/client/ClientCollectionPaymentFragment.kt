/*
 * Renders the collection payment confirmation screen with Compose and turns one-shot view-model
 * events into navigation, bottom sheets or a Google Pay launch. State flows one way: the view
 * model's viewState LiveData drives FragmentContent, and user taps go back through view-model
 * method references. Events from viewEvents are observed once the view exists and are dispatched
 * by process to one handler each. Google Pay is started with the host activity, and its outcome
 * comes back through the GooglePayListener callbacks, which forward it to the view model.
 */
package ru.zensabex.lk.presentation.collections_payment_confirmation.client

import ru.zensabex.lk.application.google_pay.GooglePayToken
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
import androidx.navigation.fragment.navArgs
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.LL
import ru.zensabex.lk.application.google_pay.GooglePayHelper
import ru.zensabex.lk.application.google_pay.GooglePayListener
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.presentation.acquiring.ClientAcquiringArgs
import ru.zensabex.lk.presentation.multi_requisites.ClientMultiRequisitesArgs
import ru.zensabex.lk.presentation.payment.dialogs.CommissionBottomSheet
import ru.zensabex.lk.presentation.payment.dialogs.PaymentSelectMethodBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class ClientCollectionPaymentFragment : BaseComposeFragment(), GooglePayListener {

	private val args: ClientCollectionPaymentFragmentArgs by navArgs()

	/**
	 * Built lazily from the navigation arguments on first access, so it must not be touched before
	 * the fragment's arguments are set.
	 */
	internal val viewModel: ClientCollectionPaymentViewModel by alfaViewModel {
		ClientCollectionPaymentViewModel(args.args)
	}

	override fun onStart() {
		super.onStart()
		// Reapplies the themed system bar colours on every start; this is skipped when the
		// fragment has no activity.
		activity?.setThemedSystemBarsColor()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		observeBase(viewModel)

		// Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
		// registered again when the view is recreated.
		viewModel.viewEvents.observe(viewLifecycleOwner) {
			process(it)
		}
	}

	// --- Google Pay listener callbacks ---

	override fun onSuccess(token: GooglePayToken) {
		// Only the raw token string is handed to the view model, not the wrapper object.
		viewModel.onGooglePaySuccess(token.token)
	}

	override fun onCancel() {
		viewModel.onGooglePayCancel()
	}

	override fun onError() {
		viewModel.onGooglePayError()
	}

	// --- Compose UI ---

	@Composable
	override fun FragmentContent() {
		// observeAsState starts as null, so nothing is drawn until the view model emits its first
		// state.
		val data = viewModel.viewState.observeAsState().value ?: return

		Column(
			modifier = Modifier
				.fillMaxSize()
				.background(CC.background.primary)
				.navigationBarsPadding(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			// weight(1F) lets the scrolling container take all remaining height, which keeps the
			// button block pinned below it.
			NavBarContainer(
				modifier = Modifier.weight(1F),
				initialStateNavBar = InitialStateNavBar.INITIAL,
				scrollStateNavBar = ScrollStateNavBar.SCROLLED,
				title = LL.requisites_payment_confirmation_title,
				subtitle = data.order.collection.name,
				onBackClick = { onBack() }
			) {
				ClientCollectionPaymentView(
					state = data,
					onHint = { target, text ->
						showHint(target, text, null)
					},
					onSwitchPaymentMethodClick = viewModel::onSelectClick,
					onCommissionClick = viewModel::onCommissionClicked,
				)
			}

			// Kept outside the scrolling container, so the pay button and disclaimer link stay
			// visible while the content scrolls.
			CollectionButtonBlock(
				actionState = data.actionState,
				onButtonClick = viewModel::onPayClicked,
				onDisclaimerClick = viewModel::onDisclaimerClick,
			)
		}
	}

	// --- routing ---

	private fun process(event: ClientCollectionPaymentViewEvent) {
		// Each event type maps to exactly one handler.
		when (event) {
			is ClientCollectionPaymentViewEvent.ShowRequisites -> payByRequisites(event.order)
			is ClientCollectionPaymentViewEvent.ShowAcquiring -> payByCard(event)
			is ClientCollectionPaymentViewEvent.OpenGooglePay -> openGooglePay(event.paymentData)
			is ClientCollectionPaymentViewEvent.ShowCommissionBottom -> showCommissionBottom(event)
			is ClientCollectionPaymentViewEvent.ShowPaymentSuccess -> showPaymentSuccess(event)
			is ClientCollectionPaymentViewEvent.ShowPaymentMethodSelector -> showPaymentMethodSelector(event)
			is ClientCollectionPaymentViewEvent.ShowDisclaimer -> showDisclaimer(event.disclaimerId)
		}
	}

	private fun showDisclaimer(id: DisclaimerId) {
		val bottomSheet = DisclaimerBottomSheet(id)
		showDialog(bottomSheet)
	}

	private fun showPaymentMethodSelector(event: ClientCollectionPaymentViewEvent.ShowPaymentMethodSelector) {
		// The sheet marks the current method as active, and a selection is reported back through
		// onMethodChanged.
		val bottomSheet = PaymentSelectMethodBottomSheet.new(
			methods = event.paymentMethods,
			active = event.current,
			onClick = viewModel::onMethodChanged,
		)
		showDialog(bottomSheet)
	}

	private fun openGooglePay(paymentData: Task<PaymentData>) {
		// When the fragment is detached, the payment is silently not started and no listener
		// callback follows.
		activity?.let {
			GooglePayHelper.startPayment(it, paymentData)
		}
	}

	private fun payByRequisites(order: ClientOrder.Collection) {
		// Requisites payment here is always in RUB, with no additional purchase.
		val action = ClientCollectionPaymentFragmentDirections.toMultiRequisites(
			ClientMultiRequisitesArgs(
				order = order,
				additionalPurchase = ClientAdditionalPurchase.Unavailable,
				currency = Currency.RUB,
			)
		)
		nav(action)
	}

	/**
	 * Unlike the requisites route, no currency is passed here, and the additional purchase is
	 * again marked unavailable.
	 */
	private fun payByCard(event: ClientCollectionPaymentViewEvent.ShowAcquiring) {
		nav(
			ClientCollectionPaymentFragmentDirections.actionPaymentByCard(
				ClientAcquiringArgs(
					order = event.order,
					additionalPurchase = ClientAdditionalPurchase.Unavailable,
				)
			)
		)
	}

	private fun showPaymentSuccess(event: ClientCollectionPaymentViewEvent.ShowPaymentSuccess) {
		// Hands the order, the chosen payment method and the resulting order ids to the final
		// operation screen.
		jNav(
			NavigationScreen.OperationFinal(
				OperationsFinalArgs.CollectionBuy(
					order = event.order,
					paymentMethod = event.paymentMethod,
					ordersId = event.ordersId,
				)
			)
		)
	}

	private fun showCommissionBottom(event: ClientCollectionPaymentViewEvent.ShowCommissionBottom) {
		// Shows the commission breakdown built from the event's increment commission and its
		// product list.
		showDialog(
			CommissionBottomSheet.new(
				incrementCommission = event.incrementCommission,
				productList = event.products,
			)
		)
	}
}
