/*
 * Decides once, when the view model is created, whether to offer the referral bottom sheet. It
 * reads the referral status, turns its product strategy id into a ProductId, asks the interactor
 * for a bottom for that product, and posts ShowReferralBottom only when one comes back. A failure
 * in any of these steps posts nothing.
 */
package ru.zensabex.lk.referral.presentation.success

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.referral.domain.intetactor.ShowReferralBottomInteractor
import ru.zensabex.lk.referral.domain.repository.ReferralRepository
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Each default is fetched from Koin when the view model is built, so callers such as tests can
 * pass their own instances.
 */
class ReferralFinalViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val referralRepository: ReferralRepository = KoinJavaComponent.get(ReferralRepository::class.java),
    private val showReferralBottomInteractor: ShowReferralBottomInteractor = KoinJavaComponent.get(ShowReferralBottomInteractor::class.java),
) : BaseViewModel<ReferralFinalViewEvent>() {

    /**
     * Loading starts here, so each instance asks for the bottom exactly once and needs no call
     * from the view.
     */
    init {
        loadReferralBottom()
    }

    /**
     * build(this) runs on every read, so each access yields a newly built logger.
     */
    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    private fun loadReferralBottom() = launchIO {
        // All three calls sit inside runCatching, so an exception from any of them becomes a
        // failed Result.
        runCatching {
            val referralStatus = referralRepository.getReferralStatus()
            val productId = ProductId.strategy(referralStatus.referralProduct.strategyId)
            showReferralBottomInteractor.showBottom(productId)
        }
            .let { result ->
                // The event is posted on the main thread
                viewModelScope.launch(Dispatchers.Main) {
                    // A null bottom means there is nothing to show, so no event is posted.
                    result.onSuccess { bottom ->
                        if (bottom != null)
                            post(ReferralFinalViewEvent.ShowReferralBottom)
                    }
                }
            }
    }
}
