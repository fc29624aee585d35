/*
 * Holds the serializable UI state for a client product's chart screen: Initial until data arrives,
 * then Show with product info, two filter states and up to three histories. Show derives its
 * periods, chart points and data flag once, at construction, so every change must go through copy
 * for them to be recomputed. The chartBtnIsYourMoney toggle decides which filter, history and
 * currency the chart uses.
 */
package ru.zensabex.lk.presentation.details.states

import java.io.Serializable

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.model.product.isNotEmpty
import ru.zensabex.core.domain.model.product.ProductQuotationHistory
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.chart.domain.model.toChartDataFromMoney
import ru.zensabex.lk.chart.domain.model.toChartDataFromQuotation
import ru.zensabex.lk.chart.domain.model.toFundChartDataFromMoney
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays

sealed class ClientProductChartStateV3 : Serializable {

  /**
   * Returns null for Initial, so callers act only once the state is loaded.
   */
  fun asLoaded(): Show? = this as? Show

  object Initial : ClientProductChartStateV3()

  data class Show(
    val loading: Boolean = true,
    val productInfo: ClientProductInfo,
    val currency: Currency,
    val productCurrency: Currency,
    val chartBtnIsYourMoney: Boolean,
    val chartDataItem: ChartOutputData = ChartOutputData.Empty,
    val yourMoneyFilterState: NewHistoryDays?,
    val productFilterState: NewHistoryDays?,
    val userMoneyHistory: ProductMoneyHistory? = null,
    val productFundHistory: ProductMoneyHistory? = null,
    val productDuHistory: ProductQuotationHistory? = null,
    val newsBanner: BubbleNewsBanner? = null,
    val withShares: Boolean,
    val netAssetValue: Money,
  ) : ClientProductChartStateV3() {

    val shortClientProduct: ShortClientProduct = productInfo.shortProduct

    val analyticsProduct: AnalyticsProduct = shortClientProduct.analyticsProduct

    val isFund = shortClientProduct.productId.isFund

    /**
     * Null when there is no filter state or no selected period; otherwise the selected period is
     * resolved against the end of maxPeriod.
     */
    val yourMoneyPeriod: DatePeriod? = yourMoneyFilterState?.run {
      selectedPeriod?.getDatePeriod(maxPeriod.to)
    }

    val productPeriod: DatePeriod? = productFilterState?.run {
      selectedPeriod?.getDatePeriod(maxPeriod.to)
    }

    // Chart source: user money, fund history or trust-management quotations
    val chartData: List<ChartInputData> = when {
      // The toggle is checked before isFund, so a fund shows user money while it is on; a missing
      // history or item list falls through the elvis to an empty list.
      chartBtnIsYourMoney -> userMoneyHistory?.items?.toChartDataFromMoney()
      isFund -> productFundHistory?.items?.toFundChartDataFromMoney()
      else -> productDuHistory?.items?.toChartDataFromQuotation(true)
    } ?: listOf()

    /**
     * True if any history has data, even one the current toggle does not show.
     */
    val hasAnyData = userMoneyHistory.isNotEmpty() ||
      productFundHistory.isNotEmpty() ||
      productDuHistory.isNotEmpty()

    val activeFilterState: NewHistoryDays? get() = when (chartBtnIsYourMoney) {
      true -> yourMoneyFilterState
      false -> productFilterState
    }

    /**
     * With the toggle off, the chart uses Currency.PRC instead of the client currency.
     */
    val chartCurrency: Currency get() = when (chartBtnIsYourMoney) {
      true -> currency
      false -> Currency.PRC
    }

    /**
     * Only the active chart's filter is replaced; copy recomputes that chart's period and data.
     */
    fun setNewActiveFilterState(state: NewHistoryDays): Show = when (chartBtnIsYourMoney) {
      true -> copy(yourMoneyFilterState = state)
      else -> copy(productFilterState = state)
    }
  }
}
