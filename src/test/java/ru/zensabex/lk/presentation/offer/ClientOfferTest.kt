package ru.zensabex.lk.presentation.offer

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.navigation.args.RequisitesInputArgs
import ru.zensabex.lk.presentation.acquiring.ClientAcquiringFragment
import ru.zensabex.lk.presentation.collections_payment_confirmation.client.ClientCollectionPaymentFragment
import ru.zensabex.lk.presentation.collections_payment_confirmation.client.ClientCollectionPaymentViewModel
import ru.zensabex.lk.presentation.multi_requisites.ClientMultiRequisitesFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import ru.zensabex.lk.presentation.zpif.requisites.RequisitesInputFragment
import ru.zensabex.lk.presentation.zpif.requisites.RequisitesInputFragmentArgs
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.offers.ClientOffersPart

/**
 * The client's offer from its link shows its products with their planned amounts; investing in it opens
 * the collection's payment, paid by transfer, and the purchase is recorded for the offer. An offer of one product is
 * paid as a top-up of its planned amount, recorded for the offer before the card pays. The requisites input an offer
 * opens takes the passport photos the client attached.
 */
class ClientOfferTest : AppTest() {
    @Test
    fun theOffersProductsAreBoughtTogetherByTransfer() {
        val auth = signIn("ru.zensabex.lk://offer?id=401")
        val offer = auth.showing<ClientOfferDetailFragment>().vm<ClientOfferDetailViewModel>()
        waitUntil(30_000) { offer.viewState.value != null }
        auth.saveScreen("client-offer")
        assertEquals(listOf("Стратегия роста" to 100000.0, "Фонд облигаций" to 50000.0),
            offer.viewState.value!!.products.map { it.first.displayName to it.second.amount })
        offer.onActionButtonClick()

        val payment = auth.showing<ClientCollectionPaymentFragment>().vm<ClientCollectionPaymentViewModel>()
        waitUntil { payment.viewState.value?.paymentState?.current == PaymentMethod.Requisite }
        payment.onPayClicked()
        auth.showing<ClientMultiRequisitesFragment>()
        val bought = part<ClientOffersPart>().purchases.filter { it.offerId == 401L }
        assertEquals(setOf(7L to 50000.0, null to 100000.0), bought.map { it.fundId to it.amount }.toSet())
    }

    @Test
    fun theRequisitesInputTakesThePassportPhotosTheClientAttached() {
        val auth = signIn("ru.zensabex.lk://offer?id=401")
        val offer = auth.showing<ClientOfferDetailFragment>().vm<ClientOfferDetailViewModel>()
        waitUntil(30_000) { offer.viewState.value != null }
        // the offer asks for the bank requisites once the client has attached the passport photos
        val files = PassportFiles(FileSelected("content://photos/1"), FileSelected("content://photos/2"))
        offer.post(ClientOfferDetailEvent.ShowRequisitesInput(offer.viewState.value!!.shortCollection, files))
        val input = auth.showing<RequisitesInputFragment>()
        val args = RequisitesInputFragmentArgs.fromBundle(input.requireArguments()).args as RequisitesInputArgs.Collection
        assertEquals(listOf(files.file1, files.file2), listOf(args.files?.file1, args.files?.file2))
    }

    @Test
    fun aSingleProductOfferIsPaidAsATopUpRecordedForTheOfferBeforeThePayment() {
        val auth = signIn("ru.zensabex.lk://offer?id=402")
        val offer = auth.showing<ClientOfferDetailFragment>().vm<ClientOfferDetailViewModel>()
        waitUntil(30_000) { offer.viewState.value != null }
        offer.onActionButtonClick()

        val payment = auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>()
        waitUntil { payment.mainState.value != null }
        // the offer's planned amount
        assertEquals(30000.0, payment.mainState.value!!.amountState.visualAmount, 0.0)
        payment.onMethodChanged(PaymentMethod.NewCard)
        payment.onPayClicked()
        auth.showing<ClientAcquiringFragment>()
        val bought = part<ClientOffersPart>().purchases.filter { it.offerId == 402L }
        assertEquals(listOf(7L to 30000.0), bought.map { it.fundId to it.amount })
    }
}
