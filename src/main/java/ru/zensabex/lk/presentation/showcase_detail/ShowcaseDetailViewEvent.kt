/*
 * Declares the set of events the showcase detail presentation layer can emit, each as one subtype
 * of a single sealed class. The payload-free cases are singleton objects, and the rest are classes
 * that carry the values the event needs, such as ids, navigation argument bundles or domain
 * models. Because the hierarchy is sealed, a `when` over an event can be exhaustive without an
 * `else` branch.
 */
package ru.zensabex.lk.presentation.showcase_detail

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PurchaseOperation
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.qualification.QualificationStatus
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.navigation.args.exchange.DuExchangeDestinationArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeConfirmationArgs
import ru.zensabex.lk.presentation.chart.full_chart.FullChartArgs
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.presentation.showcase_detail.bottom.faq.ShowcaseFaqArgs
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.ConditionsFieldState

/**
 * None of the subclasses is a data class, so two events built with the same payload are not equal
 * and have no generated copy or toString.
 */
sealed class ShowcaseDetailViewEvent {
    /**
     * Objects are single instances, so each of these payload-free events is always the same
     * reference.
     */
    object GoBack : ShowcaseDetailViewEvent()

    object CallOrder : ShowcaseDetailViewEvent()

    object EditProfile : ShowcaseDetailViewEvent()

    /**
     * Both source and amount default to null, so the event can be built from the operation alone.
     */
    class AdsOperation(
        val operation: PurchaseOperation,
        val source: PurchaseSource? = null,
        val amount: Money? = null,
    ) : ShowcaseDetailViewEvent()

    class ShowManager(val id: ProductId) : ShowcaseDetailViewEvent()
    class ShowPersonalManager(val manager: InvestManager) : ShowcaseDetailViewEvent()
    class ShowShowcaseNews(val id: Long) : ShowcaseDetailViewEvent()
    class ShowPdf(val uri: String) : ShowcaseDetailViewEvent()
    /**
     * additionalPurchase is typed as the First subtype, so other ClientAdditionalPurchase variants
     * cannot be passed here.
     */
    class ShowPurchase(
        val product: PresignProduct,
        val passportRequired: Boolean,
        val additionalPurchase: ClientAdditionalPurchase.First,
    ) : ShowcaseDetailViewEvent()

    class ShowCalculatorScreen(val id: ProductId) : ShowcaseDetailViewEvent()
    class ShowNewsScreen(val id: ProductId, val type: EnlargedType) : ShowcaseDetailViewEvent()
    class ShowFaqScreen(val args: ShowcaseFaqArgs) : ShowcaseDetailViewEvent()
    class ShowDetail(val args: ProductDetailsArgs) : ShowcaseDetailViewEvent()
    class ShowCondition(val state: ConditionsFieldState) : ShowcaseDetailViewEvent()
    class ShowTitleContentBottomSheet(
        val title: String,
        val description: String
    ) : ShowcaseDetailViewEvent()

    /**
     * news is a separate map keyed by String, and nothing in this class ties its keys to the
     * entries of items.
     */
    class ShowAllIssuers(
        val items: List<ValueStructureItem>,
        val title: String,
        val news: Map<String, NewsId>
    ) : ShowcaseDetailViewEvent()

    /**
     * status is nullable, so this event can be built without a qualification status, while
     * description is required.
     */
    class ShowQualityDetail(
        val product: AnalyticsProduct,
        val status: QualificationStatus?,
        val description: String,
    ) : ShowcaseDetailViewEvent()

    class ShowDisclaimer(val id: DisclaimerId) : ShowcaseDetailViewEvent()

    class ShowClientRiskProfileBottom(
        val strategyId: Long,
        val profile: InvestorRiskProfile,
    ) : ShowcaseDetailViewEvent()

    /**
     * from is a Joda LocalDate, so it carries a calendar day with no time of day or zone.
     */
    class ShowFullFundManagementOperations(
        val fundId: Long,
        val from: LocalDate,
        val type: EnlargedType,
    ) : ShowcaseDetailViewEvent()

    /**
     * showButton is the only payload.
     */
    class ShowIisInfo(val showButton: Boolean) : ShowcaseDetailViewEvent()
    class ShowFundExchangeConfirmation(val args: FundExchangeConfirmationArgs) :
        ShowcaseDetailViewEvent()

    class ShowFullChart(val args: FullChartArgs.Showcase) : ShowcaseDetailViewEvent()
    class ShowCollectionsPurchaseOffer(val collection: ShortCollection) :
        ShowcaseDetailViewEvent()

    /**
     * This class pairs a product with exchange destination arguments instead of a single args
     * bundle like ShowFundExchangeConfirmation.
     */
    class ShowDuExchangeConfirmation(
        val product: ShortAdsProduct,
        val source: DuExchangeDestinationArgs
    ): ShowcaseDetailViewEvent()

    class ShowPromo(
        val promo: Promo
    ): ShowcaseDetailViewEvent()

    /**
     * selected may be null while full is always set, and nothing in this class checks that
     * selected falls inside full.
     */
    class ShowCalendar(
        val selected: DatePeriod?,
        val full: DatePeriod
    ): ShowcaseDetailViewEvent()
}
