/*
 * Defines the closed set of user actions that the product detail screen can emit. They are grouped
 * into nested sealed families for the history, details, chart, about, other, toolbar and deduction
 * sections, plus two top-level refresh actions. Actions with no payload are singleton objects;
 * actions that carry a value are plain classes holding it in a read-only property. Because every
 * family is sealed, an exhaustive when over the root or over one family stops compiling when a new
 * subtype is added, until that case is handled.
 */
package ru.zensabex.lk.presentation.details

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.structure.PositionStructure
import ru.zensabex.core.domain.model.structure.PositionStructureAssets
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.settings.product.ChartSettingsProductResult
import ru.zensabex.lk.domain.model.deduction.DeductionRequestInfo
import ru.zensabex.lk.domain.model.product.ProductTabTypeV3
import ru.zensabex.lk.history.domain.model.FullFilterPeriods
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.position.domain.model.assets.AssetClassGroup
import ru.zensabex.lk.position.domain.model.assets.PositionShort
import ru.zensabex.lk.presentation.details.states.DuFilterItem

/**
 * Every subtype inherits Serializable from this root. Serializing an action also writes its
 * payload, so each payload type must itself be Serializable for that to succeed.
 */
sealed class ClientProductDetailViewActionV3 : Serializable {

    sealed class HistoryAction : ClientProductDetailViewActionV3() {
        object OnPaginate : HistoryAction()
        /**
         * This is not a data class, so equality is by reference: two OnDatePicked built from the
         * same period are unequal, and there are no copy or componentN functions.
         */
        class OnDatePicked(val period: DatePeriod) : HistoryAction()
        object OnFilterClicked : HistoryAction()
        class OnHistoryClicked(val history: PortfolioHistory) : HistoryAction()
        /**
         * This carries a FullFilterPeriods, while OnDatePicked carries a DatePeriod, so the two
         * period paths take different types.
         */
        class OnChipsClicked(val period: FullFilterPeriods) : HistoryAction()
    }

    sealed class DetailsAction : ClientProductDetailViewActionV3() {
        object OnBlockedExpandClicked : DetailsAction()
        object OnBlockedMoreExpandClicked : DetailsAction()
        class OnChipsDuClicked(val item: DuFilterItem) : DetailsAction()
        object OnPositionClicked : DetailsAction()
        object OnCashFlowClicked : DetailsAction()
        /**
         * This carries a free-form type string next to the structure; nothing here limits which
         * strings are allowed.
         */
        class PositionStructureClicked(
            val type: String,
            val structure: PositionStructure
        ) : DetailsAction()

        object DividendsClicked : DetailsAction()
        object OnDisclaimerClicked : DetailsAction()
        class OnPositionDuClicked(val position: PositionShort) : DetailsAction()
        /**
         * OnExpandClicked and OnExpandHeaderClicked take the same PositionStructureAssets payload,
         * so a handler can tell them apart only by subtype, not by data.
         */
        class OnExpandClicked(val assets: PositionStructureAssets) : DetailsAction()

        class OnExpandHeaderClicked(val assets: PositionStructureAssets) : DetailsAction()
        class OnExpandDuClicked(val group: AssetClassGroup) : DetailsAction()

    }

    sealed class ChartAction : ClientProductDetailViewActionV3() {
        class OnChartClicked(val data: ChartOutputData) : ChartAction()
        class OnPeriodChanged(val daysPeriod: NewDaysPeriod) : ChartAction()
        object SwitchCurrencyClicked : ChartAction()
        class OnPeriodPicked(val period: DatePeriod) : ChartAction()

        /**
         * The result is nullable, so a handler must cover a null result as well as a present one.
         */
        class OnChartSettingsResult(val result: ChartSettingsProductResult?) : ChartAction()
        object OnShowChartSettingsClicked : ChartAction()

        class OnTypeSwitched(val moneyChartSelected: Boolean) : ChartAction()
        object OnCalendarClicked : ChartAction()

        class OnPaysSwitched(val showPays: Boolean) : ChartAction()

        object ShowFullScreen : ChartAction()
    }

    sealed class AboutAction : ClientProductDetailViewActionV3() {
        object OnInfoListClicked : AboutAction()
        /**
         * The payload is two plain strings rather than a model object.
         */
        class OnInfoExpandClicked(val title: String, val text: String) : AboutAction()
        object OnFaqClicked : AboutAction()
        object OnManagerClicked : AboutAction()

        object OnDuCommissionsClicked : AboutAction()

        object OnConditionsClicked : AboutAction()
    }

    sealed class OtherAction : ClientProductDetailViewActionV3() {
        object OnSellClick : OtherAction()

        object OnRequisitesClick : OtherAction()

        object ShowFundExchange : OtherAction()

        object OnExchangeClick : OtherAction()

        object ShowFundSale : OtherAction()

        object OnSellContinue : OtherAction()
        object OnReplenishClick : OtherAction()

        /**
         * This is the only OtherAction that carries data, a single Boolean flag; every other
         * member is a singleton object.
         */
        class OnFullBlockWarningContinue(val isSell: Boolean) : OtherAction()

        object DuExchangeConfirmSuccess : OtherAction()
        object DuExchangeConfirmDeclined : OtherAction()

        object DoNotSellContract : OtherAction()

        object SellContract : OtherAction()
    }

    sealed class ToolbarAction : ClientProductDetailViewActionV3() {
        class TabClicked(val tab: ProductTabTypeV3) : ToolbarAction()
        /**
         * Opening and closing a banner both carry the same BubbleNewsBanner, so only the subtype
         * says which happened.
         */
        class OnNewsBannerClicked(val bubble: BubbleNewsBanner) : ToolbarAction()
        class OnNewsBannerClosed(val bubble: BubbleNewsBanner) : ToolbarAction()
    }

    sealed class Deduction : ClientProductDetailViewActionV3() {
        object OnDeductionBannerClicked : Deduction()
        object OnDeductionInfoClicked : Deduction()
        object DocumentsDeductionPicked : Deduction()

        /**
         * The three request actions share the DeductionRequestInfo payload type, so opening,
         * applying and closing differ only by subtype.
         */
        class OnDeductionRequestClicked(val deductionRequestInfo: DeductionRequestInfo) : Deduction()

        class OnDeductionRequestDetailApplyClicked(val deductionRequestInfo: DeductionRequestInfo) : Deduction()
        class OnDeductionRequestDetailCloseClicked(val deductionRequestInfo: DeductionRequestInfo) : Deduction()

    }

    /**
     * This sits at the top level rather than in a family, so a when over the root type matches it
     * directly, next to Refresh.
     */
    object SilentRefresh : ClientProductDetailViewActionV3()

    object Refresh : ClientProductDetailViewActionV3()
}
