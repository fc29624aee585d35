/*
 * Builds the rows of a product's conditions block in Compose. Each public builder covers a fund, a
 * Du product or a set of Du tariffs. It calls private helpers that each turn one optional field
 * into a SpecificationBlocks row, or into null when the field is absent. listOfNotNull then drops
 * the nulls and keeps the order of the rows that remain. All helpers read string resources, so
 * every builder must run inside composition.
 */
package ru.zensabex.lk.presentation.details.bottom.conditions

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.payment.Commission
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.PaymentPeriod
import ru.zensabex.core.domain.model.product.Risk
import ru.zensabex.core.domain.model.product.Term
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.AdsHintTag
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.getSpecificationBlocksItem
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.SpecificationBlocks
import ru.zensabex.ui.compose.components.cells.Middle

/**
 * Rows for a held fund, in the order risk, recommended term, minimum purchase, minimum top-up and
 * payment period.
 */
@Composable
fun ClientProductInfo.FundInfo.getFundSpecificationBlocks(): List<SpecificationBlocks> =
  listOfNotNull(
    getProductRisk(fund.risk),
    getProductRecommendTerms(fund.term),
    getMinAmount(fund.minAmounts, null),
    getMinReplenishAmount(fund.replenishMinAmounts, null),
    getPaymentPeriod(fund.paymentPeriod),
  )

/**
 * Same rows and order as the held-fund builder, read directly from the product's own fields.
 */
@Composable
fun FullAdsProduct.getFundSpecificationBlocks(): List<SpecificationBlocks> {
  return listOfNotNull(
    getProductRisk(risk),
    getProductRecommendTerms(term),
    getMinAmount(minAmounts, null),
    getMinReplenishAmount(replenishMinAmounts, null),
    getPaymentPeriod(paymentPeriod),
  )
}

/**
 * Same as the fund rows but with no recommended-term row.
 */
@Composable
fun FullAdsProduct.getDuSpecificationBlocks(): List<SpecificationBlocks> {
  return listOfNotNull(
    getProductRisk(risk),
    getMinAmount(minAmounts, null),
    getMinReplenishAmount(replenishMinAmounts, null),
    getPaymentPeriod(paymentPeriod),
  )
}

/**
 * The opening-date row sits between risk and minimum amount; a null startInvestingDate leaves it
 * out.
 */
@Composable
fun ClientProductInfo.ContractInfo.getDuSpecificationBlocks(): List<SpecificationBlocks> {
  return listOfNotNull(
    getProductRisk(strategy.risk),
    getDuAgreementDate(startInvestingDate),
    getMinAmount(strategy.minAmounts, null),
    getMinReplenishAmount(strategy.replenishMinAmounts, null),
    getPaymentPeriod(strategy.paymentPeriod),
  )
}

@Composable
fun ProductTariffs.DuTariffs?.getDuSpecificationTariffs(): List<SpecificationBlocks> {
  // A null receiver gives an empty list rather than null, so callers can iterate the result
  // directly.
  if (this == null) return emptyList()

  // The mf and mf2 commissions share one row under the mf title instead of getting two rows.
  val joined = getTariffsJoin(
    title = LL.product_mf_commission_title,
    commission1 = mfCommission,
    commission2 = mf2Commission,
  )
  // composed before the others but listed last
  val sfTariffs = getTariffs(title = LL.product_sf_commission_title, commission = sfCommission)
  return listOfNotNull(
    joined,
    getTariffs(title = LL.product_uf_commission_title, commission = ufCommission),
    getTariffs(title = LL.product_rf_commission_title, commission = rfCommission),
    sfTariffs,
  )
}

@Composable
fun getTariffsJoin(title: String, commission1: Commission?, commission2: Commission?): SpecificationBlocks? {
  return when {
    // The two percents fill R.string.and as its two arguments, and the two fee texts fill it the
    // same way, so one row shows both commissions.
    commission1 != null && commission2 != null -> {
      val percent = stringResource(
        R.string.and,
        AlfaFormatter.percentTricky(commission1.fee, fractionCount = 5),
        AlfaFormatter.percentTricky(commission2.fee, fractionCount = 5),
      )
      val feeText = stringResource(
        R.string.and,
        commission1.feeText,
        commission2.feeText,
      )
      getSpecificationBlocksItem(title = title, percent, feeText)
    }
    // With only one commission present, the row is identical to a plain single-tariff row.
    commission1 != null -> getTariffs(title = title, commission = commission1)
    commission2 != null -> getTariffs(title = title, commission = commission2)
    else -> null
  }
}

@Composable
fun getTariffs(title: String, commission: Commission?): SpecificationBlocks? {
  // A null commission yields null, so listOfNotNull drops the row; the fee is formatted with
  // fractionCount 5.
  return commission?.let {
    getSpecificationBlocksItem(
      title,
      AlfaFormatter.percentTricky(commission.fee, fractionCount = 5),
      commission.feeText,
    )
  }
}

/**
 * Unlike the other helpers, this always returns a row, and that row has no hint text.
 */
@Composable
fun getDuAgreement(contractNumber: String): SpecificationBlocks {
  return getSpecificationBlocksItem(
    stringResource(R.string.showcase_product_condition_title_contract_number),
    contractNumber,
    null,
  )
}

@Composable
private fun getDuAgreementDate(date: LocalDate?): SpecificationBlocks? {
  return date?.let {
    getSpecificationBlocksItem(
      stringResource(R.string.showcase_product_condition_opening_date_title),
      AlfaFormatter.formatDate(date),
      null,
    )
  }
}

@Composable
private fun getProductRisk(risk: Risk?): SpecificationBlocks? {
  return risk?.let {
    // The info icon appears only when a description exists, and the same description becomes the
    // row's hint under the RISK tag.
    val value = Middle.RiskLevel(
      stringResource(R.string.info_risk_level),
      it.value,
      it.description?.let { R.drawable.ic_circle_info_24 },
    )
    SpecificationBlocks(middle = value, it.description, AdsHintTag.RISK)
  }
}

@Composable
private fun getProductRecommendTerms(term: Term?): SpecificationBlocks? {
  // The term's description serves as the hint, tagged TERM so it can be told apart from the risk
  // hint.
  return term?.let {
    getSpecificationBlocksItem(
      stringResource(R.string.info_recommend_term),
      term.value,
      term.description,
      hintTag = AdsHintTag.TERM,
    )
  }
}

@Composable
private fun getMinAmount(list: List<Money>, description: String?): SpecificationBlocks? {
  // Only the first ruble amount is shown; a list with no ruble entry, including an empty one,
  // gives no row.
  return list.find { it.currency.isRub }?.let { money ->
    getSpecificationBlocksItem(
      stringResource(R.string.product_details_min_sum_buy),
      stringResource(R.string.new_showcase_min_amount, AlfaFormatter.money(money)),
      description,
    )
  }
}

@Composable
private fun getMinReplenishAmount(list: List<Money>, description: String?): SpecificationBlocks? {
  // Works like the minimum purchase row, including the ruble-only rule, but uses the top-up title.
  return list.find { it.currency.isRub }?.let { money ->
    getSpecificationBlocksItem(
      stringResource(R.string.product_details_min_sum_replenish),
      stringResource(R.string.new_showcase_min_amount, AlfaFormatter.money(money)),
      description,
    )
  }
}

@Composable
private fun getPaymentPeriod(paymentPeriod: PaymentPeriod?): SpecificationBlocks? {
  // A null period gives no row; otherwise its value and description fill the row.
  return paymentPeriod?.let {
    getSpecificationBlocksItem(
      stringResource(R.string.payment_period),
      paymentPeriod.value,
      paymentPeriod.description,
    )
  }
}
