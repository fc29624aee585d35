package ru.zensabex.lk.presentation.registration.payment

import android.net.Uri
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.setUnmaskedValue
import ru.zensabex.lk.domain.interactor.registration.GetRegDataInteractor
import ru.zensabex.lk.domain.model.registration.GuestPaymentResult
import ru.zensabex.lk.domain.payment.acquiring.GuestAcquiringSuccessProcessor
import ru.zensabex.lk.domain.registration.GetRegProductInteractor
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.JwtRepository
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.acquiring.AcquiringProcessorEvents
import ru.zensabex.lk.presentation.acquiring.AcquiringViewModel
import ru.zensabex.lk.presentation.otp.OtpViewEvent
import ru.zensabex.lk.presentation.otp.OtpViewModel
import ru.zensabex.lk.presentation.pincode.create.PinCreateDestination
import ru.zensabex.lk.presentation.registration.success.final_screen.GuestFinalViewModel
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs
import ru.zensabex.lk.presentation.registration.success.final_screen.SuccessEvent
import kotlin.concurrent.thread

/**
 * Job 12, the confirmation step: the guest's purchase goes to the SMS code only once the payment data are valid, and the
 * code signs it into an order the guest pays by card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class GuestConfirmationTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun anIncompletePaymentFormHoldsTheBuyAndACompleteOneGoesThroughCodeAndCardToTheFinalScreen() {
        get<RegistrationRepository>(RegistrationRepository::class.java).registrationProduct = AdsId(101)
        var product: PresignProduct? = null
        thread { product = runBlocking { get<GetRegProductInteractor>(GetRegProductInteractor::class.java)() } }
        env.awaitUntil { product != null }
        val forms = get<FormRepository>(FormRepository::class.java)
        // the personal data the form steps saved
        forms.saveForm(
            forms.registrationForm.let { form ->
                listOf<Pair<Field, String>>(
                    form.phone to "+79161234567", form.lastName to "Сидоров", form.firstName to "Семён", form.birthDate to "12041985",
                    form.birthPlace to "г. Москва", form.id_2 to "4510123456", form.givenBy to "Отделом УФМС России по г. Москве",
                    form.departmentCode to "770001", form.produceDate to "20052005",
                ).fold(form) { f, (field, value) -> f.updateField(field setUnmaskedValue value) }
            }
        )
        // the tokens the registration step hands on, as RegNavigationViewModel makes them
        val jwt = get<JwtRepository>(JwtRepository::class.java).getTokens(get<GetRegDataInteractor>(GetRegDataInteractor::class.java)())
        val vm = RegConfirmationViewModel(GuestPaymentArgs(product!!, jwt))
        val events = mutableListOf<RegConfirmationViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever { }

        vm.onBuyClicked()
        assertTrue(vm.viewState.value!!.isShaked)

        val form = forms.paymentForm
        forms.saveForm(
            listOf<Pair<Field, String>>(form.phone to "+79161234567", form.email to "sidorov@example.ru", form.inn to "500100732259")
                .fold(form) { f, (field, value) -> f.updateField(field setUnmaskedValue value) }
        )
        env.awaitUntil { vm.viewState.value!!.isActionEnabled }
        vm.onBuyClicked()
        env.awaitUntil { events.isNotEmpty() }
        val action = (events.single() as RegConfirmationViewEvent.ToOtp).action
        assertEquals(product!!.id, action.product.id)
        assertEquals("9161234567", action.phone.canonical)

        // only the SMS code sent to the guest signs the purchase: the fund's request is opened, then the new account sets a password
        val otp = OtpViewModel(action)
        val otpEvents = mutableListOf<OtpViewEvent>()
        otp.viewEvents.observeForever { otpEvents += it }
        otp.viewState.observeForever { }
        env.awaitUntil { otp.viewState.value!!.secondsToResend > 0 }
        otp.updateCode("1357")
        otp.onActionClicked()
        env.awaitUntil { otp.viewState.value!!.shake == 1 }
        assertTrue(otpEvents.isEmpty())
        otp.updateCode("2468")
        otp.onActionClicked()
        env.awaitUntil { otpEvents.isNotEmpty() }
        vm.onOtpSuccess((otpEvents.single() as OtpViewEvent.Success).result as OtpResult.GuestBuyProductResult)
        env.awaitUntil { events.size == 2 }
        val order = ((events.last() as RegConfirmationViewEvent.CreatePassword).dest as PinCreateDestination.Payment).args.order
        assertEquals(product!!.id, order.orderItem.identifier)
        assertEquals(1000.0, order.orderItem.money.amount, 0.0)
        assertTrue(order.orderItem.purchaseRequest.number.startsWith("З-"))

        // the guest pays the order by card on the bank's page, as GuestAcquiringFragment starts it
        val acquiring = AcquiringViewModel(order.orderItem.purchaseRequest.id, order.fullPrice, order, GuestAcquiringSuccessProcessor(order), order.jwt)
        val paid = mutableListOf<AcquiringProcessorEvents<GuestOrder, GuestPaymentResult>>()
        acquiring.viewEvents.observeForever { paid += it }
        var formUrl: String? = null
        acquiring.acquiringUrlLiveData.observeForever { formUrl = it }
        env.awaitUntil { formUrl != null }
        val bank = OkHttpClient.Builder().followRedirects(false).build()
        val back = bank.newCall(Request.Builder().url("$formUrl/card?pan=4111111111111111&expiry=2030-01").build()).execute().header("Location")
        acquiring.onRedirect(Uri.parse(env.server.url.trimEnd('/') + back))
        env.awaitUntil { paid.isNotEmpty() }
        val success = paid.single() as AcquiringProcessorEvents.Success

        // the final screen lists what the guest bought and offers the product the CDN pairs with it
        val final = GuestFinalViewModel(RegSuccessArgs(order, PaymentType.CARD, success.orderId))
        val finalEvents = mutableListOf<SuccessEvent>()
        final.viewEvents.observeForever { finalEvents += it }
        final.viewState.observeForever { }
        assertEquals(listOf(order.orderItem.displayName), final.viewState.value!!.first.map { it.displayName })
        env.awaitUntil { finalEvents.isNotEmpty() }
        val offer = (finalEvents.single() as SuccessEvent.ShowAdditionalOffer).order
        assertEquals(11L, offer.product.id.strategyId!!.value)
        assertEquals(order.orderItem.identifier, offer.firstPurchase!!.id)
    }
}
