/*
 * Holds one fund as shown in a client's portfolio: its identity, display data, currency, share
 * quotation, risk, manager, tariffs, minimum amounts and date periods. On construction it derives
 * product identifiers and a compact ShortClientProduct from the fund id and display fields, so
 * each instance carries them without the caller passing them in.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.CustomCommission
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.PaymentPeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.Risk
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.Term
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class PortfolioFund(
    val id: FundId,
    val type: EnlargedType,
    val displayName: String,
    val currency: Currency,
    val share: Quotation,
    val risk: Risk?,
    val manager: ProductManager?,
    val productPeriods: List<ChartChips>,
    val tariffs: ProductTariffs.FundTariffs?,
    val minAmounts: List<Money>,
    val replenishMinAmounts: List<Money>,
    val adInfo: AdInfo?,
    val minCalcDate: LocalDate?,
    val validProductPeriod: DatePeriod?,
    val acquiringEnabled: Boolean,
    val detailImage: String?,
    val coloredImage: ColoredImage?,
    val isin: String?,
    val paymentPeriod: PaymentPeriod?,
    val informationSheet: String?,
    val commissionSbp: Boolean,
    val hasCommission: Boolean,
    val customCommission: CustomCommission?,
    val videoUrl: String?,
    val term: Term?,
    val needBankAccount: Boolean,
    val purchasePeriod: DatePeriod?,
) : Serializable {

    /**
     * Declared in the class body rather than the constructor, so equals, hashCode, toString and
     * copy ignore it, and copy recomputes it from the new id.
     */
    val productId: ProductId = ProductId.fund(id)
    val specProductId: SpecProductId = SpecProductId.fund(id)
    /**
     * Must stay below productId and specProductId, because Kotlin initializes body properties top
     * to bottom and an earlier position would read them as null.
     */
    val shortProduct = ShortClientProduct(productId, specProductId, type, displayName, coloredImage)
}
