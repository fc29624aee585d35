/*
 * Identifies which screen or flow step requests disclaimers. Each case passes the base class a
 * DisclaimerProducts describing the products that step concerns, and steps without product context
 * pass an empty one. Some cases also carry screen-specific fields such as types, flags or texts.
 * None of the cases is a data class, so two instances built from equal arguments are still
 * unequal. Because the base class is Serializable, any field added to a case must itself be
 * serializable, or writing the object fails.
 */
package ru.zensabex.core.domain.model.disclaimer

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.model.registration.OrderItem

/**
 * Every constructor below computes ids at construction time from its own arguments, so ids cannot
 * drift from the case's fields later.
 */
sealed class DisclaimerId(val ids: DisclaimerProducts) : Serializable {

    class ClientOfferDetail(ids: List<ProductId>) : DisclaimerId(
        DisclaimerProducts(ids)
    )

    /**
     * Unlike most cases, this one receives an already built DisclaimerProducts instead of deriving
     * it from ids.
     */
    class MainScreen(
        products: DisclaimerProducts,
        val onlinePosition: LocalDate?
    ) : DisclaimerId(products)

    object MainScreenV2 : DisclaimerId(DisclaimerProducts())

    class AdsBuyRequest(
        id: ProductId,
        val type: EnlargedType
    ) : DisclaimerId(DisclaimerProducts(id))

    object Ipo : DisclaimerId(DisclaimerProducts())

    class Otp(
        val identifier: ProductId,
        val type: EnlargedType
    ) : DisclaimerId(DisclaimerProducts(identifier))

    /**
     * The products come from every item of the order through toDisclaimer, one entry per item, in
     * order.
     */
    class BuySuccess(val source: ClientOrder) : DisclaimerId(source.toDisclaimer())

    class GuestBuySuccess(
        id: ProductId,
        val type: EnlargedType,
        val isAdditionalOffer: Boolean
    ) : DisclaimerId(DisclaimerProducts(id))

    class ClientProductDetail(
        val identifier: ProductId
    ) : DisclaimerId(DisclaimerProducts(identifier))

    /**
     * Only the product ids reach DisclaimerProducts; each type except the first is dropped.
     */
    class ClientAdsBuyRequests(
        products: List<Pair<ProductId, EnlargedType>>
    ) : DisclaimerId(DisclaimerProducts(products.map { it.first })) {
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one pair; for [(A, t1), (B, t2)] this gives ids [A, B] and firstProductType t1.
        val firstProductType = products.first().second
    }

    class ClientAdsBuyRequest(
        val productId: ProductId
    ) : DisclaimerId(DisclaimerProducts(productId))

    class SaleConfirm(
        val productId: ProductId,
        val type: EnlargedType
    ) : DisclaimerId(DisclaimerProducts(productId)) {
        /**
         * Convenience constructor copying productId and type from ShortClientProduct.
         */
        constructor(clientProduct: ShortClientProduct) : this(
            productId = clientProduct.productId,
            type = clientProduct.type
        )
    }

    class SaleOtp(
        val identifier: ProductId,
        val type: EnlargedType
    ) : DisclaimerId(DisclaimerProducts(identifier))

    class SaleSuccess(
        val productId: ProductId,
        val type: EnlargedType
    ) : DisclaimerId(DisclaimerProducts(productId))

    class SaleSelectCount(val sourceFundId: FundId) : DisclaimerId(
        DisclaimerProducts(sourceFundId)
    )

    class SelectHorizon(
        val id: ProductId
    ) : DisclaimerId(DisclaimerProducts(id))

    class SaleSelectCountContractFull(
        val productId: ProductId
    ) : DisclaimerId(DisclaimerProducts(productId))

    class QualificationIntro(val text: String) : DisclaimerId(DisclaimerProducts())

    object QualificationOtp : DisclaimerId(DisclaimerProducts())

    object QualificationSuccess : DisclaimerId(DisclaimerProducts())

    class ClientAdditionalPurchase(productId: ProductId) : DisclaimerId(
        DisclaimerProducts(productId)
    )

    class CollectionPurchase(
        ads: List<AnalyticsProduct>
    ) : DisclaimerId(DisclaimerProducts(ads.map { it.id }))

    /**
     * mapNotNull skips items whose identifier has no fundId: three items with one null fundId give
     * two fund ids, and all null gives an empty product set.
     */
    class GuestPacketBuySuccess(
        items: List<OrderItem>
    ) : DisclaimerId(DisclaimerProducts(items.mapNotNull { it.identifier.fundId }))

    object FinalProducts : DisclaimerId(DisclaimerProducts())

    class Showcase(
        products: List<ShortAdsProduct>
    ) : DisclaimerId(DisclaimerProducts(products.map { it.identifier }))

    /**
     * period defaults to null, so callers may omit it.
     */
    class ShowcaseDetail(
        val id: ProductId,
        val type: EnlargedType,
        val requisitesOnly: Boolean,
        val ruleUrl: String?,
        val period: DatePeriod? = null
    ) : DisclaimerId(DisclaimerProducts(id))

    class ShowcaseCollectionPurchase(
        ads: List<ShortAdsProduct>
    ) : DisclaimerId(DisclaimerProducts(ads.map { it.identifier }))

    class SbpCommission(val hasSbpCommission: Boolean) : DisclaimerId(DisclaimerProducts())

    class CollectionsPaymentMethods(
        ids: List<ProductId>,
        val hasDuWithCommission: Boolean
    ) : DisclaimerId(DisclaimerProducts(ids))

    class BuyOrReplenish(
        identifier: ProductId,
        val hasCommission: Boolean
    ) : DisclaimerId(DisclaimerProducts(identifier))

    class News(val codes: List<DisclaimerCode>) : DisclaimerId(DisclaimerProducts())

    class RiskProfile(val qualified: Boolean) : DisclaimerId(DisclaimerProducts())

    class RiskProfileResult(val text: String) : DisclaimerId(DisclaimerProducts())

    object RiskProfileCommon : DisclaimerId(DisclaimerProducts())

    object RiskProfileIntro : DisclaimerId(DisclaimerProducts())

    object RiskProfileSuccess : DisclaimerId(DisclaimerProducts())

    object SignDocument : DisclaimerId(DisclaimerProducts())

    /**
     * The source fund is appended after the destinations, so [D1, D2] with source S gives [D1, D2,
     * S]; a source that also appears among the destinations stays in the list twice.
     */
    class FundExchangeDestPicker(
        fundId: FundId,
        destinations: List<FundId>
    ) : DisclaimerId(
        DisclaimerProducts(destinations + fundId)
    )

    /**
     * Source comes first and destination second, the same order the two exchange cases below use.
     */
    class ExchangeOtp(
        val sourceFundId: FundId,
        val destFundId: FundId
    ) : DisclaimerId(
        DisclaimerProducts(
            sourceFundId,
            destFundId
        )
    )

    class ExchangeConfirmation(
        val source: FundId,
        val dest: FundId
    ) : DisclaimerId(
        DisclaimerProducts(
            source,
            dest
        )
    )

    class ExchangeSuccess(
        val source: FundId,
        val dest: FundId
    ) : DisclaimerId(
        DisclaimerProducts(
            source,
            dest
        )
    )

    /**
     * The named argument strategyIds puts these ids into the strategy slot rather than the default
     * product parameter.
     */
    class DuExchangeDestPicker(
        ids: List<StrategyId>
    ) : DisclaimerId(DisclaimerProducts(strategyIds = ids))

    /**
     * Builds a one-element strategy list from the id's requireStrategyId.
     */
    class DuExchangeConfirmation(
        id: ProductId
    ) : DisclaimerId(DisclaimerProducts(strategyIds = listOf(id.requireStrategyId)))

    /**
     * A class with no parameters rather than an object, so each instance is distinct and compares
     * by reference.
     */
    class RegPurchaseAmountScreen : DisclaimerId(DisclaimerProducts())

    object DuExchangeOtp : DisclaimerId(DisclaimerProducts())

    object DuExchangeSuccess : DisclaimerId(DisclaimerProducts())

    object DfaAgreement : DisclaimerId(DisclaimerProducts())

    object TaxDeduction : DisclaimerId(DisclaimerProducts())

    object AccessRecovery : DisclaimerId(DisclaimerProducts())

    object ChangePersonData : DisclaimerId(DisclaimerProducts())

    object ABAccountAgreement : DisclaimerId(DisclaimerProducts())

    object ProNotice : DisclaimerId(DisclaimerProducts())

    /**
     * Unlike the other parameterless cases, this one carries the fixed allFunds list instead of an
     * empty product set.
     */
    object MotivationDetail : DisclaimerId(DisclaimerProducts(allFunds))

    object Resident : DisclaimerId(DisclaimerProducts())

    object Autopayment : DisclaimerId(DisclaimerProducts())
}

/**
 * Fixed fund list that MotivationDetail uses; its order is kept when mapped to FundId, and it is
 * visible only within the module.
 */
internal val allFunds = listOf(
    15460250406,
    49064043,
    49064046,
    49064047,
    49064049,
    49064050,
    49064052,
    49064053,
    2867829941,
    2867829943,
    11868197638,
    15460250407,
    14553095591
).map(::FundId)

/**
 * Passes each order item's whole identifier, not its fundId, so no item is skipped here, unlike
 * GuestPacketBuySuccess; an order without items yields empty products.
 */
internal fun ClientOrder.toDisclaimer() = DisclaimerProducts(orderItems.map { it.identifier })
