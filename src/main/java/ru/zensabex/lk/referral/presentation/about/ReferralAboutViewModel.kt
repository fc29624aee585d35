/*
 * Drives the referral about screen: on creation and on every retry it fetches the referral status,
 * then the short ads product that status names, and publishes both as view state. Click handlers
 * log analytics and post events to the view. Buying goes through a secure confirmation, and its
 * result opens the final screen for the same product.
 */
package ru.zensabex.lk.referral.presentation.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.referral.analytics.ReferralAnalyticsFlow
import ru.zensabex.lk.referral.analytics.ReferralBuyFrom
import ru.zensabex.lk.referral.domain.repository.ReferralRepository
import ru.zensabex.lk.referral.presentation.success.ReferralFinalArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class ReferralAboutViewModel(
    private val args: ReferralAboutArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val putDeeplinkRepository: PutDeeplinkRepository = get(PutDeeplinkRepository::class.java),
    private val referralRepository: ReferralRepository = get(ReferralRepository::class.java),
    private val adsRepository: AdsRepository = get(AdsRepository::class.java),
    private val analytics: ReferralAnalyticsFlow = get(ReferralAnalyticsFlow::class.java),
) : BaseViewModel<ReferralAboutViewEvent>() {

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    internal val _viewState = MutableLiveData<ReferralAboutViewState>()
    private var state by _viewState.delegate()
    val viewState: LiveData<ReferralAboutViewState> = _viewState

    init {
        load()
    }

    /**
     * Re-runs both requests after the base class has handled the retry.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    /**
     * The product request needs the identifier from the status, so the two calls run in order; a
     * failure in either one skips the state update and reports the error with SimpleErrorAction.
     */
    private fun load() {
        launchIO(true) {
            runCatching {
                val status = referralRepository.getReferralStatus()
                val product = adsRepository.getShortProduct(status.referralProduct.identifier)
                status to product
            }.onSuccessUI { (status, product) ->
                _viewState.value = ReferralAboutViewState(status, product)
            }.onFailureError(SimpleErrorAction)
        }
    }

    fun onDisclaimerClicked(url: String) {
        post(ReferralAboutViewEvent.OpenWebView(url))
    }

    /**
     * Unlike the other handlers, this posts no event; the link goes to the deeplink repository
     * tagged as coming from Referral.
     */
    fun onFaqClicked(url: String) {
        putDeeplinkRepository.putDeeplink(url, DeeplinkSource.Referral)
    }

    /**
     * Reads the product from state, so load must have succeeded first; youInvited true logs
     * INVITED, otherwise INVITER.
     */
    fun onBuyProductClicked() {
        // — Клик на карточку продукта
        analytics.afReferralIProductClick(
            if (args.youInvited) ReferralBuyFrom.INVITED else ReferralBuyFrom.INVITER
        )
        post(ReferralAboutViewEvent.Otp(state.ads.toAction()))
    }

    fun onBannerShown() {
        analytics.afReferralIProductShow(
            if (args.youInvited) ReferralBuyFrom.INVITED else ReferralBuyFrom.INVITER
        )
    }

    /**
     * Only a single purchase result opens the final screen; any other result, including null, is
     * ignored.
     */
    fun onOtpReceived(result: Any?) {
        when (result) {
            is OtpResult.ClientSinglePurchaseResult -> {
                post(ReferralAboutViewEvent.ShowFinal(ReferralFinalArgs(state.ads)))
            }
            else -> Unit
        }
    }

}

/**
 * Copies the display name, identifier and type into a buy action; the remaining arguments are
 * fixed to false and nulls.
 */
fun ShortAdsProduct.toAction() = SecureAction.ClientBuyProduct(
    displayName,
    identifier,
    type,
    false,
    null,
    null,
    null,
    null,
    null
)
