/*
 * Starts a card binding on creation: the bindings repository returns a payment order, which
 * viewState publishes, and a network error is shown if that request fails. The screen passes each
 * web redirect URL to shouldOverrideUrlLoading. A "success" value of "true" confirms the stored
 * order through the confirm-payment repository, and any other value posts ErrorResult.
 * Confirmation reads the order from viewState, so it needs the init request to have succeeded
 * first.
 */
package ru.zensabex.feature.add_card.presentation

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.repository.ConfirmPaymentRepository
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository
import ru.zensabex.feature.add_card.R
import ru.zensabex.presentation.base.BaseViewModel

class AddCardViewModel(

    private val errorLogger: ErrorLogger.Builder,
    private val bindingRepository: BindingsRepository,
    private val acquiringRepository: ConfirmPaymentRepository,

) : BaseViewModel<AddCardViewEvent>() {

    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    private val _viewState = MutableLiveData<PaymentOrder>()
    val viewState: LiveData<PaymentOrder> = _viewState

    init {
        launchIO(showProgress = true) {
            runCatching { bindingRepository.createBindingRefund() }
                .onSuccessUI { order ->
                    _viewState.value = order
                }
                .onFailureUI {
                    showErrorMessage(R.string.msg_err_network)
                }
        }
    }

    fun onReceivedError() {
        showErrorMessage(R.string.msg_err_network)
    }

    fun shouldOverrideUrlLoading(url: String?): Boolean {
        // A null URL returns false, leaving the load to the web view.
        val redirectUrl = url ?: return false
        val uri = Uri.parse(redirectUrl)

        // Only redirects carrying a "success" parameter are handled here
        val isSuccessfulWebTransactionResponse = uri
            .getQueryParameter("success")
            ?.let { it == "true" }
            ?: return false

        // "?success=true" confirms, while "?success=false" or "?success=1" both take the error
        // branch.
        if (isSuccessfulWebTransactionResponse)
            confirmBinding()
        else {
            showErrorMessage(R.string.msg_err_network)
            post(AddCardViewEvent.ErrorResult, false)
        }

        // True tells the web view this redirect was handled here.
        return true
    }

    private fun confirmBinding() {
        // If no order has arrived yet, the redirect is consumed without any confirmation or event.
        val paymentOrderId = _viewState.value?.orderId ?: return

        launchIO(showProgress = true) {
            runCatching { acquiringRepository.confirmPayment(paymentOrderId.value) }
                .onSuccessUI {
                    showSuccessMessage(R.string.lbl_add_card_done)
                    post(AddCardViewEvent.SuccessResult, false)
                }
                .onFailureUI {
                    showErrorMessage(R.string.msg_err_network)
                    post(AddCardViewEvent.ErrorResult, false)
                }
        }
    }
}
