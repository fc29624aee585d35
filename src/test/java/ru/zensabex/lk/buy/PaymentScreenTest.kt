package ru.zensabex.lk.buy

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.wallet.PaymentsClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zensabex.abaccount.domain.secure.ABPaymentSecureAction
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.AddLexems
import ru.zensabex.lk.domain.otp.SecureActionBuilder
import ru.zensabex.lk.domain.repository.ClientOfferRepository
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.navigation.args.PaymentScreenArgs
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs
import ru.zensabex.lk.presentation.collections_payment_confirmation.client.ClientCollectionPaymentArgs
import ru.zensabex.lk.presentation.collections_payment_confirmation.client.ClientCollectionPaymentViewEvent
import ru.zensabex.lk.presentation.collections_payment_confirmation.client.ClientCollectionPaymentViewModel
import ru.zensabex.lk.presentation.showcase_collection_purchase.CollectionSumPickerViewEvent
import ru.zensabex.lk.presentation.showcase_collection_purchase.CollectionSumPickerViewModel
import ru.zensabex.lk.presentation.operations_final.OperationsFinalEvent
import ru.zensabex.lk.presentation.operations_final.OperationsFinalViewModel
import ru.zensabex.lk.presentation.payment.BuyActionButtonFieldState
import ru.zensabex.lk.presentation.payment.CommissionState
import ru.zensabex.lk.presentation.payment.PaymentScreenEvent
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import ru.zensabex.lk.presentation.registration.requisites.RequisitesLoad
import ru.zensabex.lk.presentation.registration.requisites.RequisitesViewModel
import ru.zensabex.lk.presentation.registration.requisites.ScreenType
import ru.zensabex.lk.select_requisites.domain.model.RubRequisites
import stubs.server.abaccount.ABAccountPart
import stubs.server.acquiring.AcquiringPart
import stubs.server.autopayments.AutopaymentsPart
import stubs.server.offers.ClientOffersPart
import stubs.server.products.ProductsPart
import stubs.server.purchase.PurchasePart
import stubs.server.toggler.TogglerPart
import stubs.server.showcase.ShowcasePart

/**
 * Jobs 37, 38 (fast payments), 39, 40 (client offers), 41 (an Alfa-Bank account), 42 and 5: topping up the bond fund on the payment screen, in the app's own Koin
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
    fun aFastPaymentFromTheBankAppBuysUnitsAndTheResultScreenFollows() {
        // the client's bank app, one of the banks the server lists for fast payments
        val bank = ComponentName("ru.northbank.mobile", "ru.northbank.mobile.SbpActivity")
        shadowOf(env.app.packageManager).apply {
            addActivityIfNotPresent(bank)
            addIntentFilterForActivity(bank, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("bank100000000111") })
        }
        val vm = open()
        val sbp = vm.screen.paymentState.availableMethods.filterIsInstance<PaymentMethod.SBP>().single()
        val events = mutableListOf<PaymentScreenEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.onMethodChanged(sbp)
        vm.onAmountChanged(3000.0)
        vm.onPayClicked()
        env.awaitUntil { events.any { it is PaymentScreenEvent.ShowBankApp } }
        assertEquals("bank100000000111", (events.last() as PaymentScreenEvent.ShowBankApp).info.schema)

        // the bank app pays the QR, and the client comes back to the screen
        val qrId = vm.screen.sbpPaymentOrder!!.qrId
        OkHttpClient().newCall(Request.Builder().url(env.server.url + "acquiring/sbp/pay/$qrId?accept=true").build()).execute().close()
        vm.onSbpResult()
        env.awaitUntil { events.any { it is PaymentScreenEvent.ShowPaymentSuccess } }
        assertEquals(122.5, products.funds.first { it.id == 7L }.shares, 0.0001)

        val paid = events.filterIsInstance<PaymentScreenEvent.ShowPaymentSuccess>().single()
        val result = OperationsFinalViewModel(OperationsFinalArgs.Replenish(paid.order, paid.paymentMethod, paid.ordersId, paid.additionalPurchase))
        val after = mutableListOf<OperationsFinalEvent>()
        result.viewEvents.observeForever { after += it }
        result.viewState.observeForever {}
        assertEquals("Платеж принят", result.viewState.value!!.title)
        result.onDoneClicked()
        env.awaitUntil { after.isNotEmpty() }
        assertEquals(listOf(OperationsFinalEvent.GoToDetails), after)
    }

    @Test
    fun aTransferShowsTheFundsAccountWithThePurchaseRequestInThePurpose() {
        val vm = open()
        val events = mutableListOf<PaymentScreenEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.onAmountChanged(3000.0)
        vm.onRequisiteClick()
        env.awaitUntil { events.any { it is PaymentScreenEvent.ShowRequisites } }
        val transfer = events.filterIsInstance<PaymentScreenEvent.ShowRequisites>().single()

        val requisites = RequisitesViewModel(RequisitesLoad.Client(transfer.order.orderItem, null, transfer.currency), ScreenType.CLIENT, isReplenish = true)
        requisites.viewState.observeForever {}
        env.awaitUntil { requisites.viewState.value != null }
        val shown = requisites.viewState.value!!
        val to = shown.requisites as RubRequisites
        assertEquals("40701810000000000901" to "044525593", to.account to to.bank.bankBic)
        assertTrue(to.purpose.startsWith("Оплата инвестиционных паёв по заявке З-901"))
        assertEquals(Money(3000.0), shown.money)
        // the payment QR carries the sum in kopecks and the signed-in payer
        assertTrue(shown.qrCodeStr!!.startsWith("ST00012|Name=ООО УК"))
        assertTrue(shown.qrCodeStr!!.endsWith("|Sum=300000|LastName=Иванов|FirstName=Иван|MiddleName=Иванович"))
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

    @Test
    fun theOffersCollectionIsSplitOverItsProductsAndRecordedBeforeTheTransfer() {
        val offer = runBlocking { get<ClientOfferRepository>(ClientOfferRepository::class.java).getClientOfferById(401) }
        val picker = CollectionSumPickerViewModel(CollectionSumPickerArgs(ShortCollection(offer), PurchaseSource.ClientOfferSource(401)))
        picker.viewState.observeForever {}
        env.awaitUntil { picker.viewState.value != null }
        val events = mutableListOf<CollectionSumPickerViewEvent>()
        picker.viewEvents.observeForever { events += it }
        // 45 000 each is below the products' largest minimum
        picker.onGeneralSumChange(90000.0)
        picker.onActionBtnClick()
        env.awaitUntil { events.isNotEmpty() }
        assertTrue(events.single() is CollectionSumPickerViewEvent.ShowSumError)
        picker.onGeneralSumChange(300000.0)
        picker.onActionBtnClick()
        env.awaitUntil { events.size == 2 }
        val order = (events.last() as CollectionSumPickerViewEvent.Payment).order

        val payment = ClientCollectionPaymentViewModel(ClientCollectionPaymentArgs(order))
        payment.viewState.observeForever {}
        val paid = mutableListOf<ClientCollectionPaymentViewEvent>()
        payment.viewEvents.observeForever { paid += it }
        // an offer's collection is paid by transfer first
        env.awaitUntil { payment.viewState.value!!.paymentState.current == PaymentMethod.Requisite }
        payment.onPayClicked()
        env.awaitUntil { paid.any { it is ClientCollectionPaymentViewEvent.ShowRequisites } }
        assertEquals(setOf(7L to 150000.0, null to 150000.0), offers.purchases.map { it.fundId to it.amount }.toSet())
    }

    @Test
    fun paymentFromTheAlfaBankAccountIsConfirmedByCodeAndBuysUnits() {
        bank.agreements["pdab"] = true
        bank.agreements["accab"] = true
        val vm = open()
        val account = vm.screen.paymentState.availableMethods.filterIsInstance<PaymentMethod.ABAccount>().first()
        assertEquals("Зарплатный счет", account.account.name)
        val events = mutableListOf<PaymentScreenEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.onMethodChanged(account)
        vm.onAmountChanged(3000.0)
        vm.onPayClicked()
        env.awaitUntil { events.any { it is PaymentScreenEvent.ShowOtp } }
        val action = (events.last() as PaymentScreenEvent.ShowOtp).action as ABPaymentSecureAction

        val fund = products.funds.first { it.id == 7L }
        val before = fund.shares
        val executor = SecureActionBuilder().create(action)
        val result = runBlocking { executor.requestCode(false); executor.action("4321") }
        assertEquals(before + 3000.0 / fund.shareValue, fund.shares, 0.0001)
        vm.onOtpSuccess(result)
        env.awaitUntil { events.any { it is PaymentScreenEvent.ShowPaymentSuccess } }
    }
}
