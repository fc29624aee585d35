/*
 * Drives the referral main screen. On creation it loads the referral status and then the short
 * product that status names, turns the cashback intervals into slider points and publishes all of
 * it as view state. User actions report analytics and mostly answer with one-shot events posted to
 * the view. Several handlers read fields of the current state, so they rely on a load having
 * succeeded. Load failures other than cancellation are logged and shown as a retryable error, and
 * a retry runs the whole load again.
 */
package ru.zensabex.lk.referral.presentation.main

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.LL
import ru.zensabex.lk.referral.analytics.ReferralAnalyticsFlow
import ru.zensabex.lk.referral.analytics.ReferralBuyFrom
import ru.zensabex.lk.referral.domain.model.ReferralStatus
import ru.zensabex.lk.referral.domain.repository.ReferralRepository
import ru.zensabex.lk.referral.presentation.about.ReferralAboutArgs
import ru.zensabex.lk.referral.presentation.about.toAction
import ru.zensabex.lk.referral.presentation.success.ReferralFinalArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Модель представления для реферальной программы - основной экран
 */
class ReferralMainViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val putDeeplinkRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
    private val referralRepository: ReferralRepository = KoinJavaComponent.get(ReferralRepository::class.java),
    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java),
    private val analytics: ReferralAnalyticsFlow = KoinJavaComponent.get(ReferralAnalyticsFlow::class.java)
) : BaseViewModel<ReferralMainViewEvent>() {

    private val _viewState = MutableLiveData<ReferralMainViewState>()
    private var state by _viewState.delegate()
    val viewState = _viewState as LiveData<ReferralMainViewState>

    /**
     * Loading starts at construction, so the screen-show analytics event fires once per view
     * model, while load can run again on retry.
     */
    init {
        load()
        analytics.afReferralShow()
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    override fun onRetryAction(action: ErrorAction) {
        // The base handling runs first, then the full load is repeated.
        super.onRetryAction(action)
        load()
    }

    private fun load() {
        launchIO(true) {
            // Both requests run in order inside one runCatching, because the product lookup needs
            // the identifier from the status; a failure of either publishes no state.
            val result = runCatching {
                val status = referralRepository.getReferralStatus()
                val product = adsRepository.getShortProduct(status.referralProduct.identifier)
                return@runCatching status to product
            }
            // State and analytics are handled on the main dispatcher because LiveData.value may
            // only be set on the main thread.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    val (status, product) = it
                    val cashbackIntervalsSum = calculate(status)

                    // The slider starts at its last point, e.g. points [0, 1000, 2000, 3000] start
                    // at index 3; with no intervals lastIndex is -1.
                    _viewState.value = ReferralMainViewState(status, product, cashbackIntervalsSum, cashbackIntervalsSum.lastIndex)
                    // The invited event fires only for a referred user, while the inviter event
                    // fires on every successful load.
                    if (status.referralInfo.referral) analytics.afReferralInvitedShow()
                    analytics.afReferralInviterShow()
                }
            }
            val error = result.exceptionOrNull()
            // Cancellation is not an error, so a load cut short neither logs nor shows an error.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.exceptionOrNull() != null) addErrorAction(SimpleErrorAction)
                }
            }
        }
    }

    /**
     * Точки слайдера суммы по интервалам кэшбэка
     */
    @VisibleForTesting
    fun calculate(referralStatus: ReferralStatus): List<Long> {
        // No intervals means no slider points.
        if (referralStatus.referralInfo.cashbackIntervals.isEmpty()) return emptyList()

        val allIntervals = mutableListOf<Long>()
        // The slider always begins at zero: a leading 0 is added when the first interval starts
        // above it.
        if (referralStatus.referralInfo.cashbackIntervals.first().sumFrom != 0L) allIntervals.add(0L)
        referralStatus.referralInfo.cashbackIntervals.forEach { interval ->
            var start = interval.sumFrom
            // Points run from sumFrom up to and including sumTo in step increments, e.g.
            // 1000..3000 with step 1000 gives 1000, 2000, 3000; a sumTo off the step grid is not
            // reached.
            while (start <= interval.sumTo) {
                // A step of zero or less adds no points for that interval and ends the loop, which
                // would otherwise never advance.
                if (interval.step > 0L) {
                    allIntervals.add(start)
                    start += interval.step
                } else break
            }
        }

        val lastInterval = referralStatus.referralInfo.cashbackIntervals.last()
        // If the last interval has no positive step, its sumTo is appended so the slider still has
        // an end point; e.g. a single interval 0..500 with step 0 yields [500].
        if (lastInterval.step <= 0L) allIntervals.add(lastInterval.sumTo)
        return allIntervals
    }

    /**
     * Set when sharing is opened and cleared by the next onStart, so the thanks sheet is posted
     * only once per share.
     */
    private var shareClicked = false

    fun onStart() {
        if (shareClicked) {
            post(ReferralMainViewEvent.ShowThanksBottom(state.main.referralProduct.referralProductInPortfolio))
            shareClicked = false
        }
    }

    fun onRecommendClicked() {
        analytics.afReferralInviterMainClick()
        shareClicked = true

        post(ReferralMainViewEvent.Share(state.main.inviterInfo.messageUrl))
    }

    fun onAmountChanged(index: Int) {
        analytics.afReferralSlider()
        // Only the selected index changes; the points list and loaded data are kept.
        state = state.copy(selectedIndex = index)
    }

    fun onInvestClicked() {
        analytics.afReferralInvitedMainClick()

        // No event is posted; the deeplink is only handed to the repository with the referral
        // source.
        val deeplink = LL.referral_invited_invest_button_deeplink
        putDeeplinkRepository.putDeeplink(deeplink, DeeplinkSource.Referral)
    }

    fun onAboutClicked(youInvited: Boolean) {
        // The flag picks which analytics event fires and is passed on to the about screen.
        if (youInvited) analytics.afReferralInvitedInfoClick()
        else analytics.afReferralInviterInfoClick()

        post(ReferralMainViewEvent.NavigateAbout(ReferralAboutArgs(youInvited)))
    }

    fun onDisclaimerClicked(url: String) {
        post(ReferralMainViewEvent.OpenWebView(url))
    }

    fun onBannerShown() {
        analytics.afReferralIProductShow(ReferralBuyFrom.MAIN)
    }

    fun onBuyBannerClicked() {
        analytics.afReferralIProductClick(ReferralBuyFrom.MAIN)
        // After its own analytics, a banner click follows the same OTP path as a direct buy click.
        onBuyProductClicked()
    }

    fun onBuyProductClicked() {
        // Buying needs OTP confirmation first, and the action is built from the loaded product.
        post(ReferralMainViewEvent.Otp(state.ads.toAction()))
    }

    fun onOtpReceived(result: Any?) {
        // Only a single-purchase client result leads to the final screen; any other result,
        // including null, is ignored.
        if (result is OtpResult.ClientSinglePurchaseResult) {
            post(ReferralMainViewEvent.ShowFinal(ReferralFinalArgs(state.ads)))
        }
    }
}
