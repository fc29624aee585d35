package ru.zensabex.lk.buy

import com.google.android.gms.wallet.PaymentsClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.AddLexems
import ru.zensabex.lk.navigation.args.PaymentScreenArgs
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.payment.BuyActionButtonFieldState
import ru.zensabex.lk.presentation.payment.PaymentScreenEvent
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import stubs.server.acquiring.AcquiringPart
import stubs.server.autopayments.AutopaymentsPart
import stubs.server.products.ProductsPart
import stubs.server.purchase.PurchasePart
import stubs.server.showcase.ShowcasePart

/**
 * Job 37, by Google Pay: topping up the bond fund on the payment screen, in the app's own Koin set-up against
 * stubs/server. Google Pay is offered only when the wallet says it is ready and the method order names it. (Not from
 * the program's start: the app fixes its method order in its remote config at start, before the server's texts,
 * which name MOBILE_PAY, can be loaded for a signed-in client.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class PaymentScreenTest {
    private val products = ProductsPart()
    private val showcase = ShowcasePart()
    private val env = AuthFlowEnv(first = listOf(products, AcquiringPart(products, AutopaymentsPart()), PurchasePart(products, showcase), showcase))
    private val defaultOrder = "ABACCOUNT, BINDINGS, SBP, NEW_CARD, BANK"

    @Before
    fun signIn() {
        env.signIn()
    }

    @After
    fun tearDown() {
        PaymentsClient.setTestAnswer(false, null)
        AddLexems("payment_methods_order", defaultOrder)
        env.stop()
    }

    @Test
    fun googlePayIsOfferedWhenTheWalletIsReadyAndOpensItsSheet() {
        AddLexems("payment_methods_order", "MOBILE_PAY, NEW_CARD, BANK")
        PaymentsClient.setTestAnswer(true, null)
        val vm = PaymentScreenViewModel(PaymentScreenArgs(ProductId.fund(FundId(7)), isReplenish = true, additionalPurchase = null))
        vm.mainState.observeForever {}
        env.awaitUntil { vm.mainState.value != null }
        val googlePay = PaymentMethod.GooglePay("zensabex-pif")
        assertEquals(listOf(googlePay, PaymentMethod.NewCard, PaymentMethod.Requisite), vm.mainState.value!!.paymentState.availableMethods)

        val events = mutableListOf<PaymentScreenEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.onMethodChanged(googlePay)
        assertEquals(BuyActionButtonFieldState.Type.GooglePay, vm.mainState.value!!.actionState.type)
        vm.onAmountChanged(3000.0)
        vm.onPayClicked()
        env.awaitUntil { events.any { it is PaymentScreenEvent.OpenGooglePay } }
        assertTrue(vm.mainState.value!!.isPaymentInProcess)
    }
}
