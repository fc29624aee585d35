package ru.zensabex.lk.buy

import com.google.android.gms.wallet.PaymentsClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.AddLexems
import ru.zensabex.lk.domain.repository.ClientOfferRepository
import ru.zensabex.lk.navigation.args.PaymentScreenArgs
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.payment.BuyActionButtonFieldState
import ru.zensabex.lk.presentation.payment.CommissionState
import ru.zensabex.lk.presentation.payment.PaymentScreenEvent
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import stubs.server.abaccount.ABAccountPart
import stubs.server.acquiring.AcquiringPart
import stubs.server.autopayments.AutopaymentsPart
import stubs.server.offers.ClientOffersPart
import stubs.server.products.ProductsPart
import stubs.server.purchase.PurchasePart
import stubs.server.toggler.TogglerPart
import stubs.server.showcase.ShowcasePart

/**
 * Jobs 5 and 40 (a top-up through a client offer): topping up the bond fund on the payment screen, in the app's own Koin
 * set-up against stubs/server. Google Pay is offered only when the wallet says it is ready.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class PaymentScreenTest {
    private val products = ProductsPart()
    private val showcase = ShowcasePart()
    private val offers = ClientOffersPart(showcase)
    private val bank = ABAccountPart(products = products)
    private val features = TogglerPart().apply { enabled += "abaccount" }
    private val env = AuthFlowEnv(first = listOf(products, AcquiringPart(products, AutopaymentsPart()), PurchasePart(products, showcase), showcase, offers, bank, features))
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

    private fun open(): PaymentScreenViewModel {
        val vm = PaymentScreenViewModel(PaymentScreenArgs(ProductId.fund(FundId(7)), isReplenish = true, additionalPurchase = null))
        vm.mainState.observeForever {}
        env.awaitUntil { vm.mainState.value != null }
        return vm
    }

    private val PaymentScreenViewModel.screen get() = mainState.value!!

    @Test
    fun withoutGooglePayTheOtherMethodsAreOfferedAndTheAmountRulesHold() {
        AddLexems("payment_methods_order", "MOBILE_PAY, NEW_CARD, BANK")
        val vm = open()
        assertEquals(listOf(PaymentMethod.NewCard, PaymentMethod.Requisite), vm.screen.paymentState.availableMethods)
        // the screen starts from the fund's purchase minimum
        assertEquals(1000.0, vm.screen.amountState.visualAmount, 0.0)

        // the fund's tariff: 1% up to a million, 0.5% from one to five millions
        vm.onAmountChanged(200_000.0)
        assertEquals(Money(2000.0), (vm.screen.commissionState as CommissionState.FundCommission).commission)
        vm.onAmountChanged(2_000_000.0)
        assertEquals(Money(10_000.0), (vm.screen.commissionState as CommissionState.FundCommission).commission)

        // a top-up below the fund's 500 ₽ minimum is refused and the field is set to the minimum
        vm.onAmountChanged(400.0)
        vm.onPayClicked()
        env.awaitUntil { vm.screen.errorMessage != null }
        assertEquals("Минимальная сумма пополнения 500₽", vm.screen.errorMessage)
        assertEquals(500.0, vm.screen.amountState.visualAmount, 0.0)
    }

    @Test
    fun googlePayIsOfferedWhenTheWalletIsReadyAndOpensItsSheet() {
        AddLexems("payment_methods_order", "MOBILE_PAY, NEW_CARD, BANK")
        PaymentsClient.setTestAnswer(true, null)
        val vm = open()
        val googlePay = PaymentMethod.GooglePay("zensabex-pif")
        assertEquals(listOf(googlePay, PaymentMethod.NewCard, PaymentMethod.Requisite), vm.screen.paymentState.availableMethods)

        val events = mutableListOf<PaymentScreenEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.onMethodChanged(googlePay)
        assertEquals(BuyActionButtonFieldState.Type.GooglePay, vm.screen.actionState.type)
        vm.onAmountChanged(3000.0)
        vm.onPayClicked()
        env.awaitUntil { events.any { it is PaymentScreenEvent.OpenGooglePay } }
        assertTrue(vm.screen.isPaymentInProcess)
    }

    @Test
    fun aTopUpThroughAClientOfferIsRecordedForTheOfferBeforeThePayment() {
        val repository = get<ClientOfferRepository>(ClientOfferRepository::class.java)
        val offer = runBlocking { repository.getClientOfferById(401) }
        assertEquals(listOf("Стратегия роста" to 100000.0, "Фонд облигаций" to 50000.0), offer.products.map { it.ads.displayName to it.plannedAmount.amount })
        runBlocking { repository.markAsRead(401) }
        assertTrue(runBlocking { repository.getClientOfferById(401) }.isSeen)

        val vm = PaymentScreenViewModel(PaymentScreenArgs(ProductId.fund(FundId(7)), isReplenish = true,
            source = PurchaseSource.ClientOfferSource(401), additionalPurchase = null))
        vm.mainState.observeForever {}
        env.awaitUntil { vm.mainState.value != null }
        val events = mutableListOf<PaymentScreenEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.onMethodChanged(PaymentMethod.NewCard)
        vm.onAmountChanged(50000.0)
        vm.onPayClicked()
        env.awaitUntil { events.any { it is PaymentScreenEvent.ShowAcquiring } }
        assertEquals(listOf(7L to 50000.0), offers.purchases.map { it.fundId to it.amount })
    }
}
