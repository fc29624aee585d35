/*
 * Defines the closed set of events the main screen's handling logic receives, grouped by screen
 * section into nested sealed classes under one Serializable root. Events without data are
 * singleton objects, and events with data are plain classes that hold it in read-only properties.
 * Because the root and every group are sealed, a when expression over MainAction or over one group
 * is checked for exhaustiveness, so a new subclass must be handled wherever such an expression
 * exists.
 */
package ru.zensabex.lk.presentation.main

import ru.zensabex.core.domain.payment.Currency
import java.io.Serializable

import ru.zensabex.abaccount.presentation.navigation.ABResult
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthEntryPoint
import ru.zensabex.core.domain.model.dfa.DfaProduct
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.portfolio.PeriodFilter
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.dfa.domain.model.DfaState
import ru.zensabex.lk.presentation.promo.PromoResult

/**
 * Serializable is inherited by every nested type, so writing an action needs each payload type to
 * be serializable too. The objects declare no readResolve, so after Java deserialization a
 * singleton is a distinct instance: match with is rather than by identity.
 */
sealed class MainAction : Serializable {

    /**
     * Several groups declare their own Refresh, so this root one must be named MainAction.Refresh
     * to tell it apart from, say, MainAction.Dashboard.Refresh.
     */
    object Refresh : MainAction()

    object SilentRefresh : MainAction()

    sealed class Dashboard : MainAction() {

        object OnDisclaimerClicked : Dashboard()

        object OnReferralGiftClicked : Dashboard()

        object OnReferralBottomAction : Dashboard()

        object OnDividendCalendarClicked : Dashboard()

        object OnChipsCalendarClicked : Dashboard()

        object OnAnalyticsClicked : Dashboard()

        /**
         * Plain classes get reference equality, so two OnProductClicked with the same product are
         * not equal.
         */
        class OnProductClicked(val product: PortfolioProductV2) : Dashboard()

        class OnRecommendationClick(val productId: ProductId) : Dashboard()

        object OnHideRecommendation : Dashboard()

        class OnReplenishClicked(val replenishScopeAvailable: Boolean) : Dashboard()

        object OnProfileClick : Dashboard()

        /**
         * Unlike the object refreshes, this is a class, so each Dashboard.Refresh() call makes a
         * new instance, with force false unless passed.
         */
        class Refresh(val force: Boolean = false) : Dashboard()

        object OnNotificationClick : Dashboard()

        object OnCurrencyFilterClicked : Dashboard()

        object OnNextCurrencyFilterClicked : Dashboard()

        /**
         * Carries no currency, unlike the root OnCurrencyChanged, which holds the chosen Currency;
         * a when must pick the right one by its qualified name.
         */
        object OnCurrencyChanged : Dashboard()

        object ShowAllIis : Dashboard()

        /**
         * Carries no chip, unlike the root OnPeriodChanged, which holds the selected ChartChips.
         */
        object OnPeriodChanged : Dashboard()

        object OnContractExpand : Dashboard()

        object OnIisExpand : Dashboard()

        object OnBlockedExpand : Dashboard()

        object OnFundExpand : Dashboard()

        class OnProductReplenishAnother(val specProductId: SpecProductId) : Dashboard()

        class OnIIsClicked(val id: Long) : Dashboard()
    }

    sealed class ChartAction : MainAction() {

        object Refresh : ChartAction()

        object ShowFullChart : ChartAction()

        class OnChartPressed(val data: ChartOutputData) : ChartAction()
    }

    class OnCurrencyChanged(val currency: Currency) : MainAction()

    object Logout : MainAction()

    object OnDocumentsClicked : MainAction()

    sealed class IadRequisitesAction : MainAction() {

        object Refresh : IadRequisitesAction()

        object OnBannerClick : IadRequisitesAction()
    }

    sealed class PromoAction : MainAction() {

        object ReloadMotivation : PromoAction()

        object Refresh : PromoAction()

        object NavigateOnIAD : PromoAction()

        class PromoResultReceived(val promoResult: PromoResult) : PromoAction()

        class MotivationUpdate(val proposal: Proposal) : PromoAction()

        class CurrentBannerShow(val position: Int) : PromoAction()

        class CurrentBannerClick(val position: Int) : PromoAction()

        class SurveyFinish(val id: Long) : PromoAction()
    }

    sealed class ABAccount : MainAction() {

        class StatusUpdated(val result: ABResult) : ABAccount()

        class OnOtpResult(val result: OtpResult) : ABAccount()

        /**
         * The url may be null, so a handler must cover the case with no address.
         */
        class ABRegistrationClick(val url: String?) : ABAccount()

        object ErrorReload : ABAccount()

        object SilentRefresh : ABAccount()

        object Reload : ABAccount()

        object ABConnectClick : ABAccount()

        /**
         * The name is fully qualified because the enclosing sealed class ABAccount hides the
         * domain model's simple name inside this scope.
         */
        class ABAccountClick(val account: ru.zensabex.core.domain.model.abaccount.ABAccount) : ABAccount()
    }

    sealed class IdeasAction : MainAction() {

        /**
         * A click carries only the news id, while a show event carries the whole News; both carry
         * the list position.
         */
        class OnIdeaClicked(val newsId: Long, val position: Int) : IdeasAction()

        class OnIdeaShown(val news: News, val position: Int) : IdeasAction()

        object Refresh : IdeasAction()
    }

    sealed class PromotionAction : MainAction() {

        class OnPromotionClick(val promotionId: Long) : PromotionAction()

        object Refresh : PromotionAction()
    }

    sealed class Rebalance : MainAction() {

        object OnBannerClicked : Rebalance()

        object OnBannerHideApply : Rebalance()

        object OnBannerHide : Rebalance()

        object Refresh : Rebalance()
    }

    sealed class DfaAction : MainAction() {

        object Refresh : DfaAction()

        class OnBannerClick(val status: DfaState) : DfaAction()

        object OnExpandClick : DfaAction()

        class OnProductClick(val dfaProduct: DfaProduct) : DfaAction()
    }

    class OnFilterCustomPeriodChanged(val period: PeriodFilter.CustomPeriod) : MainAction()

    class OnPeriodChanged(val selectedChip: ChartChips) : MainAction()

    sealed class AlfaWealth : MainAction() {

        object Refresh : AlfaWealth()

        class OnOfferClicked(val id: Long) : AlfaWealth()

        class OnOfferShow(val id: Long, val name: String) : AlfaWealth()

        class OnBannerClicked(val entryPoint: AlfaWealthEntryPoint) : AlfaWealth()
    }

    sealed class Additional : MainAction() {

        object Refresh : Additional()

        object OnSelfUpdateClicked : Additional()

        object OnReportsClick : Additional()

        object OnStart : Additional()

        object OnT2BannerClose : Additional()

        object CheckPromos : Additional()

        /**
         * This holds the same PromoResult type as PromoAction.PromoResultReceived but is a
         * separate type, so a when reaches it through the Additional branch only.
         */
        class OnPromoResult(val result: PromoResult) : Additional()

        object CheckRiskProfile : Additional()

        object RepeatRiskProfile : Additional()

        object KeepRiskProfile : Additional()
    }
}
