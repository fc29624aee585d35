/*
 * Drives the final easy-buy screen: its state is seeded from the navigation args'
 * additional-purchase offer, and each user action becomes a FinalEasyBuyViewEvent posted for the
 * screen to act on. The shown click handlers report to the analytics flow before posting. Only the
 * invest path calls the repository; it fetches a short product off the main thread and posts the
 * payment event back on the main dispatcher. The order and payment method from args go unchanged
 * into every ClientAdditionalPurchase.First built here.
 */
package ru.zensabex.lk.presentation.final_easybuy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.analytics.flow.FinalEasyBuyFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs
import ru.zensabex.lk.presentation.final_easybuy.FinalEasyBuyViewEvent.ShowDisclaimer
import ru.zensabex.lk.presentation.final_easybuy.FinalEasyBuyViewEvent.ShowProductDetail
import ru.zensabex.lk.presentation.final_easybuy.FinalEasyBuyViewEvent.ShowShowcase
import ru.zensabex.lk.presentation.final_easybuy.FinalEasyBuyViewEvent.ToPayment
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate

/**
 * Repository and analytics fall back to Koin lookups when the caller does not pass them.
 */
class FinalEasyBuyViewModel(
    val args: FinalEasyBuyArgs,
    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java),
    private val analytics: FinalEasyBuyFlow = KoinJavaComponent.get(FinalEasyBuyFlow::class.java),
) : BaseViewModel<FinalEasyBuyViewEvent>() {

    /**
     * Seeded once from args, so the product, title and text are in place before any call is made.
     */
    private val _viewState = MutableLiveData(
        FinalEasyBuyViewState(
            product = args.additionalPurchase.ads,
            title = args.additionalPurchase.title,
            text = args.additionalPurchase.text,
        )
    )

    val viewState: LiveData<FinalEasyBuyViewState> = _viewState
    /**
     * Reads and writes of state go through the delegate bound to _viewState.
     */
    private var state by delegate(_viewState)

    init {
        // Records the screen view with the offered product's identifier as soon as the view model
        // is created.
        analytics.showFinalEasyBuy(args.additionalPurchase.ads.identifier)
    }

    override val logger: ErrorLogger get() = createErrorLogger()

    fun onDisclaimerClick() {
        post(
            ShowDisclaimer(
                DisclaimerId.ClientAdditionalPurchase(
                    args.additionalPurchase.ads.identifier
                )
            )
        )
    }

    fun onProductClick() {
        analytics.onProductCardClick()
        post(
            ShowProductDetail(
                identifier = state.product.identifier,
                ClientAdditionalPurchase.First(
                    args.order.orderItem.displayName,
                    args.order.orderItem.image,
                    args.order.fullPrice,
                    args.order.orderItem.type,
                    args.paymentMethod
                )
            )
        )
    }

    fun onSkipClick() {
        analytics.onSkipEasyBuy()
        post(ShowShowcase)
    }

    fun onInvestClick() = launchIO(showProgress = true) {
        analytics.onInvestButtonClick()
        // runCatching keeps any failure in fromApi instead of throwing, so both branches below
        // read one result.
        val fromApi = runCatching { adsRepository.getShortProduct(state.product.identifier) }

        // Only the post runs on the main dispatcher; when the call failed, onSuccess does nothing.
        viewModelScope.launch(Dispatchers.Main) {
            fromApi.onSuccess {
                post(
                    ToPayment(
                        ads = it, toFirstPurchase(args.order, args.paymentMethod)
                    )
                )
            }
        }

        // Cancellation is filtered out, so leaving the screen mid-request is neither logged nor
        // shown; other failures are logged here and the message is shown on the main dispatcher.
        fromApi.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { error ->
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                fromApi.exceptionOrNull()?.let { showErrorMessage() }
            }
        }
    }

    /**
     * Copies the order item's name, image and type and the order's full price, in the positional
     * order First takes.
     */
    private fun toFirstPurchase(
        order: ClientOrder.Single,
        paymentMethod: PaymentMethod
    ): ClientAdditionalPurchase.First =
        ClientAdditionalPurchase.First(
            order.orderItem.displayName,
            order.orderItem.image,
            order.fullPrice,
            order.orderItem.type,
            paymentMethod
        )
}
