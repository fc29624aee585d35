package ru.zensabex.lk.presentation.payment

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.operations_final.OperationsFinalFragment
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailFragment
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailViewModel
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.products.ProductsPart

/**
 * The bond fund's card leads to its payment screen. The client already holds the fund, so it is a top-up:
 * below the fund's 500 ₽ top-up minimum the amount is refused, the screen says so and puts the minimum in the field.
 * The commission follows the fund's tariff, and the client's saved card pays at once.
 */
class BuyFromCardTest : AppTest() {
    @Test
    fun theCardsButtonOpensThePaymentWhereTheMinimumHoldsAndTheSavedCardPays() {
        val auth = signIn("ru.zensabex.lk://showcase?pid=101")
        val card = auth.showing<ShowcaseDetailFragment>().vm<ShowcaseDetailViewModel>()
        waitUntil(30_000) { card.actionViewState.value?.isActionEnabled == true }
        card.onActionClick()

        val payment = auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>()
        waitUntil { payment.mainState.value != null }
        payment.onAmountChanged(350.0)
        payment.onPayClicked()
        assertEquals("Минимальная сумма пополнения 500₽", payment.mainState.value!!.errorMessage)
        assertEquals(500.0, payment.mainState.value!!.amountState.visualAmount, 0.0)
        // drawn with its message, which goes after two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        auth.saveScreen("payment-minimum")

        // 1% up to a million
        payment.onAmountChanged(200_000.0)
        assertEquals(Money(2000.0), (payment.mainState.value!!.commissionState as CommissionState.FundCommission).commission)
        val saved = payment.mainState.value!!.paymentState.current as PaymentMethod.Binding
        assertEquals("427600******1234", saved.binding.pan)
        payment.onPayClicked()

        auth.showing<OperationsFinalFragment>()
        // 200 000 ₽ at 1 500 ₽ a unit
        assertEquals(120.5 + 200_000.0 / 1500.0, part<ProductsPart>().funds.first { it.id == 7L }.shares, 0.0001)
    }
}
