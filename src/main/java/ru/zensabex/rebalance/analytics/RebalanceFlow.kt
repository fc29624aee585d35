/*
 * Sends rebalance analytics events through the transport. Each method maps one screen or tap to a
 * fixed event name, and every event except the banner one carries the parameter map from
 * groupParams.
 */
package ru.zensabex.rebalance.analytics

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class RebalanceFlow(private val transport: AnalyticsTransport) {
  fun rebalanceBannerShown() {
    transport.send("af_rebalance_banner_show")
  }

  fun rebalanceMainShown(product: AnalyticsProduct, amount: Money) {
    transport.send("af_rebalance_detail_show", groupParams(product, amount))
  }

  fun rebalanceDetailsShown(product: AnalyticsProduct, amount: Money) {
    transport.send("af_rebalance_definition_page_show", groupParams(product, amount))
  }

  fun rebalanceProductShown(product: AnalyticsProduct, amount: Money) {
    transport.send("af_rebalance_product_page_show", groupParams(product, amount))
  }

  /**
   * Amount is nullable only here, so a buy tap may be logged without sum and currency.
   */
  fun clickedRebalance(product: AnalyticsProduct, amount: Money?) {
    transport.send("af_rebalance_buy_tap", groupParams(product, amount))
  }

  /**
   * Builds a fresh map per event; fundId and strategyId appear only when set.
   */
  private fun groupParams(product: AnalyticsProduct, amount: Money?): Map<String, String> =
    HashMap<String, String>().apply {
      put("af_product_id", product.id.id.toString())
      product.id.fundId?.let { put("fundId", it.value.toString()) }
      product.id.strategyId?.let { put("strategyId", it.value.toString()) }
      put("product_name", product.name)
      // toInt drops the fraction, so an amount of 12.50 is sent as "12".
      amount?.let { put("sum", it.amount.toInt().toString()) }
      amount?.let { put("currency", it.currency.code) }
    }
}
