/*
 * Loads the referral status and its matching short ads product, publishes them as
 * BuyReferralViewState through LiveData, and turns user actions into view events. Loading starts
 * on construction and runs again on each error retry. The buy click and the OTP result both read
 * the ads product held in the current state.
 */
package ru.zensabex.lk.referral.presentation.bottom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.referral.domain.repository.ReferralRepository
import ru.zensabex.lk.referral.presentation.about.toAction
import ru.zensabex.lk.referral.presentation.success.ReferralFinalArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class BuyReferralViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val referralRepository: ReferralRepository = KoinJavaComponent.get(ReferralRepository::class.java),
    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java)

): BaseViewModel<BuyReferralViewEvent>() {

    private val _viewState = MutableLiveData<BuyReferralViewState>()
    private var state: BuyReferralViewState by _viewState.delegate()
    val viewState: LiveData<BuyReferralViewState> get() = _viewState

    init {
        load()
    }

    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Any retry action reloads both requests from scratch after the base handling.
        load()
    }

    private fun load() {
        launchIO(showProgress = true) {
            // The requests run in sequence because the ads lookup needs the product identifier
            // from the referral status, and a failure in either call fails the whole result.
            runCatching {
                val referral = referralRepository.getReferralStatus()
                val ads = adsRepository.getShortProduct(referral.referralProduct.identifier)
                referral to ads
            }.also { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    // State is assigned inside a Main-dispatched coroutine because LiveData.value
                    // must be set on the main thread.
                    result.onSuccess { (referral, ads) ->
                        _viewState.value = BuyReferralViewState(
                            hasProduct = referral.referralProduct.referralProductInPortfolio,
                            ads = ads
                        )
                    }
                }
            }.onFailure {
                // Cancellation ends the job quietly, with no logging and no error action.
                if (it is CancellationException) return@launchIO
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    addErrorAction(action = SimpleErrorAction)
                }
            }
        }
    }

    fun onBuyProductClicked() {
        // The OTP event carries the action built from the ads product in the current state.
        post(event = BuyReferralViewEvent.Otp(state.ads.toAction()))
    }

    fun onOtpReceived(result: Any?) {
        // Only a single-purchase client result opens the final screen, and null or any other
        // result is ignored.
        if (result is OtpResult.ClientSinglePurchaseResult) {
            post(event = BuyReferralViewEvent.ShowFinal(args = ReferralFinalArgs(state.ads)))
        }
    }
}
