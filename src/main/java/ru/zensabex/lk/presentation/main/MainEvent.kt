/*
 * Defines the one-shot commands that the main screen's view model sends to MainFragment. The
 * fragment receives them from viewModel.viewEvents and turns each into navigation, a dialog, an
 * activity launch or a follow-up action. Class subtypes carry only the data the fragment needs to
 * open the target, and object subtypes carry none.
 */
package ru.zensabex.lk.presentation.main

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthEntryPoint
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.dfa.DfaProduct
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.portfolio.Filter
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.navigation.args.ShowcaseAllProductsArgs
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.presentation.recommended_product.RecommendedProductArgs

/**
 * MainFragment.onEvent switches over this class in an expression-bodied when, so it must cover
 * every subtype. Any new subtype, including one inside the nested sealed groups, needs a branch
 * there.
 */
sealed class MainEvent {

    class ShowProductDetails(val args: ClientProductDetailArgs) : MainEvent()

    class ShowAds(val args: ProductDetailsArgs) : MainEvent()

    object ShowShowcase : MainEvent()

    class ShowAllIIS(val args: ShowcaseAllProductsArgs.ByType) : MainEvent()

    class ShowRecommendedProduct(val args: RecommendedProductArgs) : MainEvent()

    /**
     * The string goes as-is to RepeatRiskProfileBottomSheet as currentProfile; its keep and repeat
     * buttons dispatch KeepRiskProfile and RepeatRiskProfile.
     */
    class ShowRepeatRiskProfile(val currentProfile: String) : MainEvent()

    object ShowReports : MainEvent()

    class ShowAnalytics : MainEvent()

    object ShowNotifications : MainEvent()

    object ShowSettings : MainEvent()

    object ShowEditProfile : MainEvent()

    object ShowDividendCalendar : MainEvent()

    class ShowFullMotivation(val proposalId: String) : MainEvent()

    class ShowInfoMessage(val proposalId: String) : MainEvent()

    class ShowInitialPromo(val promo: Promo) : MainEvent()

    /**
     * A null url is passed unchanged to NavigationScreen.ABAccountRegistration.
     */
    class ShowAccountRegistration(val url: String? = null) : MainEvent()

    class Otp(val action: SecureAction) : MainEvent()

    class ShowAbAccountSuccess(val accounts: List<ABAccount>) : MainEvent()

    class AccountPayment(val account: ABAccount) : MainEvent()

    object ShowProductsToReplenish : MainEvent()

    /**
     * request defaults to null and travels with the product into
     * NavigationScreen.Payment.Replenish.
     */
    class ShowReplenish(val shortClientProduct: ShortClientProduct, val request: PurchaseRequest? = null) : MainEvent()

    /**
     * In CalendarBottomSheet.datePeriodSelect, period becomes the valid range, customPeriod the
     * preselected range and onlinePosition the online-position date.
     */
    class ShowCalendar(val period: DatePeriod, val customPeriod: DatePeriod?, val onlinePosition: LocalDate?) : MainEvent() {
        /**
         * Reads all three values from one Filter: commonPeriod and onlinePosition come from
         * filter.userPeriod, and customPeriod comes from the filter itself.
         */
        constructor(filter: Filter) : this(
                period = filter.userPeriod.commonPeriod,
                customPeriod = filter.customPeriod,
                onlinePosition = filter.userPeriod.onlinePosition
        )
    }

    /**
     * Makes the fragment ask the popup view model for its non-priority popup messages.
     */
    object NoMorePromos : MainEvent()

    class ShowNewsDetail(val newsId: Long) : MainEvent()

    class ShowPromotionDetail(val promotionId: Long) : MainEvent()

    object ShowFullChart : MainEvent()

    class ShowAlfaWealth(val entryPoint: AlfaWealthEntryPoint) : MainEvent()

    object ShowLogout : MainEvent()

    /**
     * Handled by sending OnCurrencyChanged back to the view model, the same action the currency
     * picker sends.
     */
    class SetNextCurrency(val currency: Currency) : MainEvent()

    object ShowScopeBlockedBottom : MainEvent()

    /**
     * With externalBrowser false the url opens in the in-app BrowserFragment activity; true hands
     * it to openBrowser.
     */
    class ShowUrl(val url: String, val externalBrowser: Boolean = false) : MainEvent()

    object ShowReferralGiftBottom : MainEvent()

    class ShowClientOffer(val id: Long) : MainEvent()

    class ShowCompositeBottom(val fund: PortfolioProductV2.PortfolioFundV2, val showClosedProducts: Boolean) : MainEvent()

    class ShowDisclaimer(val id: DisclaimerId) : MainEvent()

    class ShowAlfaWealthOffer(val id: Long) : MainEvent()

    class ShowSurveyDetail(val surveyId: Long) : MainEvent()

    object ShowDfaAgreement : MainEvent()

    class ShowDfaDetail(val dfaProduct: DfaProduct) : MainEvent()

    object ShowDfaError : MainEvent()

    /**
     * Handled per object: ShowIadRequisites navigates to NavigationScreen.IadRequisites.
     */
    sealed class IadRequisites : MainEvent() {
        object ShowIadRequisites : IadRequisites()
    }

    object NavigateSelfUpdate : MainEvent()

    class ShowPickCurrency(val selected: Currency, val values: List<Currency>) : MainEvent()

    /**
     * The fragment takes this group as a whole into navigateToRebalance, which branches again over
     * the two objects.
     */
    sealed class Rebalance : MainEvent() {
        object ShowChooseReasonHiding : Rebalance()

        object ShowRebalance : Rebalance()
    }
}
