/*
 * Loads the main-position promotion only when a Refresh action arrives and the PROMOTION feature
 * is on, then publishes it to viewState and reports a banner show on the main thread. A failed
 * load is handed on with PromotionError, and retrying that error loads again; a promotion click
 * posts an event to open its detail.
 */
package ru.zensabex.lk.presentation.main.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.promotion.analytics.PromotionAnalytics
import ru.zensabex.promotion.domain.interactor.GetPromotionInteractor
import ru.zensabex.promotion.domain.model.Promotion
import ru.zensabex.promotion.domain.model.PromotionPosition
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import ru.zensabex.ui.common.common_error.ErrorAction

class PromotionViewModel(
    private val promotionInteractor: GetPromotionInteractor = KoinJavaComponent.get(GetPromotionInteractor::class.java),
    private val promotionFlow: PromotionAnalytics = KoinJavaComponent.get(PromotionAnalytics::class.java),
    private val featureToggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java)
) : BaseViewModel<MainEvent>() {
    /**
     * Has no initial value, so observers receive nothing until a load succeeds.
     */
    private val _viewState = MutableLiveData<Promotion>()
    val viewState: LiveData<Promotion> = _viewState

    override val logger: ErrorLogger get() = createErrorLogger()

    private fun loadPromotion() = launchIO {
        val promotion = runCatching {
            // Leaves the whole coroutine, so with the feature off neither state, analytics nor
            // error is produced.
            if (!featureToggler.isEnabled(Feature.PROMOTION)) return@launchIO

            promotionInteractor(PromotionPosition.MAIN)
        }

        viewModelScope.launch(Dispatchers.Main) {
            promotion.onSuccess {
                _viewState.value = it
                // Every successful load reports a show, so each Refresh that succeeds sends one.
                sendAnalytics(promotion = it)
            }
        }
        // Tags the failure with PromotionError so onRetryAction can recognise it.
        promotion.onFailureError(error = PromotionError)
    }

    private fun sendAnalytics(promotion: Promotion?) {
        if (promotion == null) return
        promotionFlow.onPromotionBannerShow(promo = promotion)
    }

    fun action(action: MainAction.PromotionAction) {
        when (action) {
            is MainAction.PromotionAction.Refresh -> loadPromotion()
            is MainAction.PromotionAction.OnPromotionClick ->
                post(MainEvent.ShowPromotionDetail(action.promotionId))
        }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Compares against the singleton object, so only this error's retry reloads.
        if (action == PromotionError) {
            loadPromotion()
        }
    }
}
