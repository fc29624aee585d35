/*
 * Defines the closed set of events the product detail screen's presentation layer can emit,
 * grouped into six nested sealed families: about section, chart, history, details block,
 * miscellaneous actions and tax deduction. Each event is either a class whose fields carry the
 * arguments for the screen, sheet or document it asks to show, or an object when no data is
 * needed. Because every level is sealed, a `when` over these types can be exhaustive without an
 * else branch, so adding a subtype forces each exhaustive `when` to be updated. None of the
 * classes are data classes, so two events with equal fields still compare unequal.
 */
package ru.zensabex.lk.presentation.details

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.lk.charts_common.presentation.settings.product.ChartSettingsProductArgs
import ru.zensabex.lk.domain.model.OperationType
import ru.zensabex.lk.domain.model.SellWarningParams
import ru.zensabex.lk.domain.model.ShortNews
import ru.zensabex.lk.domain.model.client_operations.CashFlowInfo
import ru.zensabex.lk.domain.model.deduction.DeductionRequestInfo
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsArgs
import ru.zensabex.lk.history.presentation.filter.HistoryFilterArgs
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.lk.navigation.args.DividendCalendarArgs
import ru.zensabex.lk.navigation.args.DuSelectReasonArgs
import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.navigation.args.PositionFundDetailsArgs
import ru.zensabex.lk.navigation.args.exchange.DuExchangeDestinationArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeDestinationArgs
import ru.zensabex.lk.position.presentation.position_structure_details.PositionStructureDetailsArgs
import ru.zensabex.lk.presale.presentation.reasons.SelectReasonArgs
import ru.zensabex.lk.presentation.chart.full_chart.FullChartArgs
import ru.zensabex.lk.presentation.details.bottom.conditions.ConditionsV3Args
import ru.zensabex.lk.presentation.details.sub_screens.ProductCommissionArgs
import ru.zensabex.lk.presentation.iis_requisites.SelectIisRequisiteArgs
import ru.zensabex.lk.presentation.promo.Promo

sealed class ProductDetailViewEventV3 {
    /**
     * Events for the product's informational section; ShowPdf here is a separate type from
     * DetailsEvent.ShowPdf, so a handler must match the qualified name it expects.
     */
    sealed class AboutEvent : ProductDetailViewEventV3() {
        class ShowFaq(
            val productId: ProductId,
        ) : AboutEvent()

        class ShowSimpleBottom(
            val title: String,
            val text: String,
        ) : AboutEvent()

        class ShowPdf(
            val pdfUrl: String,
        ) : AboutEvent()

        class ShowConditions(
            val args: ConditionsV3Args,
        ) : AboutEvent()

        class ShowDuCommissions(
            val args: ProductCommissionArgs
        ) : AboutEvent()

        class ShowManager(val product: ShortClientProduct) : AboutEvent()
    }

    sealed class ChartEvent : ProductDetailViewEventV3() {
        class ShowChartSettings(val args: ChartSettingsProductArgs) : ChartEvent()
        class ShowFullChart(val args: FullChartArgs.ClientProduct) : ChartEvent()
        object HideFullChart : ChartEvent()
        /**
         * Only validPeriod is required; the two nullable fields let the picker open with no
         * preselected range or no online position date.
         */
        class ShowPickCalendar(
            val validPeriod: DatePeriod,
            val selectedPeriod: DatePeriod?,
            val onlinePositionDate: LocalDate?,
        ) : ChartEvent()
    }

    sealed class HistoryEvent : ProductDetailViewEventV3() {
        /**
         * selectedPeriod defaults to null, so callers may build this event from the valid period
         * alone.
         */
        class ShowCalendar(
            val validPeriod: DatePeriod,
            val selectedPeriod: DatePeriod? = null,
        ) : HistoryEvent()

        class ShowFilter(val args: HistoryFilterArgs.ProductDetails) : HistoryEvent()
        /**
         * ShowHistoryDetails and ShowHistoryStack carry the same argument type, so the class
         * chosen is the only thing telling the receiver how to present it.
         */
        class ShowHistoryDetails(val args: PortfolioHistoryDetailsArgs) : HistoryEvent()
        class ShowHistoryStack(val args: PortfolioHistoryDetailsArgs) : HistoryEvent()
    }

    sealed class DetailsEvent : ProductDetailViewEventV3() {
        class ShowDividendsCalendar(val args: DividendCalendarArgs) : DetailsEvent()
        /**
         * Shares its name and payload type with OtherEvents.ShowCashFlowBottom but is a distinct
         * class, so a branch matching one never catches the other.
         */
        class ShowCashFlowBottom(val info: CashFlowInfo) : DetailsEvent()
        class ShowFundPositionStructure(val args: PositionStructureDetailsArgs) :
            DetailsEvent()

        class ShowPdf(val uri: String) : DetailsEvent()
        class ShowFundPosition(val args: PositionFundDetailsArgs) : DetailsEvent()
        class ShowDisclaimer(val id: DisclaimerId.ClientProductDetail) : DetailsEvent()

        class ShowPositionDetails(val args: PositionDetailsArgs) : DetailsEvent()
    }

    sealed class OtherEvents : ProductDetailViewEventV3() {
        class ShowSaleContract(val args: DuSelectReasonArgs) : OtherEvents()

        class ShowRequisites(val product: ClientProductInfo) : OtherEvents()
        /**
         * request is nullable, so a replenish can be raised without a prepared purchase request.
         */
        class ShowReplenish(
            val product: ShortClientProduct,
            val request: PurchaseRequest?
        ) : OtherEvents()

        /**
         * days is a plain Int with no range check applied in this class; zero or negative values
         * pass through unchanged.
         */
        class ShowIIsTermBottomSheet(val days: Int) : OtherEvents()

        class ShowSellWarning(
            val sellWarningParams: SellWarningParams,
            val investManager: InvestManager,
            val specProductId: SpecProductId,
        ) : OtherEvents()

        /**
         * Objects like this are singletons, so every emission is the same instance and identity or
         * equality checks cannot tell repeated emissions apart.
         */
        object EditProfile : OtherEvents()
        class ShowFullBlockedWarning(
            val isSell: Boolean
        ) : OtherEvents()

        class ShowPreSaleFlow(
            val args: SelectReasonArgs,
        ) : OtherEvents()

        class ShowCashFlowBottom(
            val info: CashFlowInfo,
        ) : OtherEvents()

        /**
         * Carries both the autopayment arguments and the product identifier as separate fields;
         * neither is nullable.
         */
        class ShowAutopaymentBottomSheet(
            val args: AutopaymentArgs,
            val identifier: ProductId,
        ) : OtherEvents()

        class ShowAntimotivation(val operationType: OperationType) : OtherEvents()
        class ShowPromo(val promo: ru.zensabex.lk.presentation.promo.Promo) : OtherEvents()
        class ShowExchange(val args: FundExchangeDestinationArgs) : OtherEvents()
        class ShowBubbleBottom(val bubble: BubbleNewsBanner) : OtherEvents()
        class ShowDuExchange(val source: DuExchangeDestinationArgs) : OtherEvents()
        object ShowDuExchangeConfirmBottomSheet : OtherEvents()
        object ShowDuExchangeYearNotExpiredBottomSheet : OtherEvents()
    }

    sealed class Deduction : ProductDetailViewEventV3() {
        /**
         * contractId may be null, so the year picker can be requested without a contract, while
         * productName is always required.
         */
        class ShowPickDeductionYear(
            val isOneClick: Boolean,
            val contractId: ContractId?,
            val productName: String,
        ) : Deduction()

        class ShowDeductionRequestDetail(val request: DeductionRequestInfo) : Deduction()
        /**
         * The list is not checked for emptiness here, so an event with no news items can be
         * emitted.
         */
        class ShowDeductionNews(val news: List<ShortNews>) : Deduction()
        object OpenNalogRu : Deduction()
        class ReapplyDeduction(val args: SelectIisRequisiteArgs) : Deduction()
    }
}
