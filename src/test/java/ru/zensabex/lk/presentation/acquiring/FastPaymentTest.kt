package ru.zensabex.lk.presentation.acquiring

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.presentation.operations_final.OperationsFinalFragment
import ru.zensabex.lk.presentation.operations_final.OperationsFinalViewModel
import ru.zensabex.lk.presentation.payment.PaymentScreenFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.crm.CrmPart
import stubs.server.products.ProductsPart

/** A top-up paid by the fast payment system: the client's bank app pays the QR, and back in the app the result screen follows. */
class FastPaymentTest : AppTest() {
    @Test
    fun aFastPaymentFromTheBankAppBuysUnits() {
        // the client's bank app, one of the banks the server lists for fast payments
        val bankApp = ComponentName("ru.northbank.mobile", "ru.northbank.mobile.SbpActivity")
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(bankApp)
            addIntentFilterForActivity(bankApp, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("bank100000000111") })
        }
        val auth = signIn("ru.zensabex.lk://replenish?fundId=7")
        val payment = auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>()
        waitUntil { payment.mainState.value != null }
        payment.onMethodChanged(payment.mainState.value!!.paymentState.availableMethods.filterIsInstance<PaymentMethod.SBP>().single())
        payment.onAmountChanged(3000.0)
        payment.onPayClicked()
        waitUntil { shadowOf(auth).peekNextStartedActivity()?.data?.scheme == "bank100000000111" }

        // the bank app pays the QR, and the client comes back to the screen
        val qrId = payment.mainState.value!!.sbpPaymentOrder!!.qrId
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:18080/acquiring/sbp/pay/$qrId?accept=true").build()).execute().close()
        payment.onSbpResult()
        val result = auth.showing<OperationsFinalFragment>().vm<OperationsFinalViewModel>()
        assertEquals(122.5, part<ProductsPart>().funds.first { it.id == 7L }.shares, 0.0001)
        // the result screen, and the purchase event it reports to the CRM, carry SBP, the method the client paid by
        assertTrue((result.viewState.value!!.args as OperationsFinalArgs.Replenish).paymentMethod is PaymentMethod.SBP)
        fun purchases() = part<CrmPart>().received.filter { it.type == "cabinetPurchaseScrn" }
        waitUntil { purchases().isNotEmpty() }
        assertEquals("SBP", purchases().single().body.getString("paymentSystem"))
    }
}
