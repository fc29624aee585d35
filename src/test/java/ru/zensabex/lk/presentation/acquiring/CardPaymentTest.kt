package ru.zensabex.lk.presentation.acquiring

import android.webkit.WebView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.operations_final.FinalScreenAutopaymentBottomSheet
import ru.zensabex.lk.presentation.operations_final.OperationsFinalFragment
import ru.zensabex.lk.presentation.operations_final.OperationsFinalViewModel
import ru.zensabex.lk.presentation.payment.PaymentScreenFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.products.ProductsPart

/**
 * A top-up of the bond fund from its link, paid by a new card on the bank's page; the result screen
 * follows, and as the fund has no autopayment yet, one is offered.
 */
class CardPaymentTest : AppTest() {
    @Test
    fun aNewCardPaysOnTheBankPageAndTheResultOffersAnAutopayment() {
        val auth = signIn("ru.zensabex.lk://replenish?fundId=7")
        val payment = auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>()
        waitUntil { payment.mainState.value != null }
        payment.onMethodChanged(PaymentMethod.NewCard)
        payment.onAmountChanged(3000.0)
        payment.onPayClicked()

        val page = auth.showing<ClientAcquiringFragment>().requireView().findViewById<WebView>(R.id.webview)
        waitUntil { shadowOf(page).lastLoadedUrl != null }
        auth.saveScreen("card-payment-bank-page")
        val formUrl = shadowOf(page).lastLoadedUrl
        val bank = OkHttpClient()
        assertTrue(bank.newCall(Request.Builder().url(formUrl).build()).execute().body!!.string().contains("Оплата 3000 RUB"))
        // the client enters the card; the bank sends the page to the order's callback, and the page reports it
        val back = bank.newCall(Request.Builder().url("$formUrl/card?pan=4276000000001239&expiry=2030-01").build()).execute()
        shadowOf(page).webViewClient.onPageFinished(page, back.request.url.toString())

        val result = auth.showing<OperationsFinalFragment>().vm<OperationsFinalViewModel>()
        assertEquals("Платеж принят", result.viewState.value!!.title)
        assertEquals(120.5 + 2.0, part<ProductsPart>().funds.first { it.id == 7L }.shares, 0.0001)
        waitUntil { result.viewState.value!!.autopaymentAvailable }
        auth.saveScreen("card-payment-result")
        result.onDoneClicked()
        auth.showing<FinalScreenAutopaymentBottomSheet>()
    }
}
