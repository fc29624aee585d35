package ru.zensabex.lk.application.google_pay

import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.gms.wallet.PaymentsClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.util.ReflectionHelpers
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.LL
import ru.zensabex.lk.composeNodes
import ru.zensabex.lk.presentation.operations_final.OperationsFinalFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.acquiring.AcquiringPart

/**
 * The seeded client tops up a fund from the replenish link and pays with Google Pay, once the wallet is ready;
 * the payment method's field names it.
 */
class GooglePayTest : AppTest() {
    @After
    fun noWallet() = PaymentsClient.setTestAnswer(false, null)

    @Test
    fun aReplenishmentIsPaidWithGooglePay() {
        PaymentsClient.setTestAnswer(true, """{"paymentMethodData":{"tokenizationData":{"type":"PAYMENT_GATEWAY","token":"gpay-26"}}}""")
        // a new process has not asked the wallet yet
        ReflectionHelpers.setField(GooglePay.INSTANCE, "isAvailable", null)
        // the start-up work's texts (the payment methods' order, Google Pay in it) come in before the app reads its
        // config on the main thread
        waitUntil { "MOBILE_PAY" in LL.payment_methods_order }

        val auth = signIn("ru.zensabex.lk://replenish?fundId=8")
        val payment = auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>()
        var googlePay: PaymentMethod? = null
        waitUntil(30_000) {
            googlePay = payment.mainState.value?.paymentState?.availableMethods?.firstOrNull { it is PaymentMethod.GooglePay }
            googlePay != null
        }
        payment.onMethodChanged(googlePay!!)
        // the payment method's field names the method
        waitUntil { "Google Pay" in auth.showing<PaymentScreenFragment>().requireView().fieldValues() }
        payment.onPayClicked()

        auth.showing<OperationsFinalFragment>()
        // the order the wallet's token paid, for the client's fund 8 (its request 902), went into the fund
        val paid = part<AcquiringPart>().orders.values.single()
        assertEquals(902L, paid.fundRequestId)
        assertTrue(paid.settled)
    }
}

/** The values the screen's Compose fields show (the texts tagged "Value"). */
private fun View.fieldValues(): List<String> =
    composeNodes(merged = false).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "Value" }.flatMap { it.texts }
