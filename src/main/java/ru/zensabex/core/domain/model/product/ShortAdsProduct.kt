/*
 * Bundles one product's yield, type, minimum amounts, risk and allowed operations, and derives a
 * ruble minimum and an analytics record when an instance is built. The Risk.level extension turns
 * a numeric risk score into a LOW, MEDIUM or HIGH level.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.assets.AdsAssetClass
import ru.zensabex.core.domain.model.operation_restriction.OperationRestriction
import ru.zensabex.core.domain.model.operation_restriction.ProductOperation
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.orZero

data class ShortAdsProduct(
    val id: AdsId,
    val yieldInfo: Yield,
    val type: EnlargedType,
    val shortDescription: String,
    val isAcquiringEnabled: Boolean,
    val identifier: ProductId,
    val displayName: String,
    val qualified: Boolean,
    val minAmounts: List<Money>,
    val currency: Currency,
    val productDate: LocalDate?,
    override val availableOperations: Set<ProductOperation>,
    val assetClass: AdsAssetClass?,
    val risk: Risk?,
    val needBankAccount: Boolean,
    val image: ColoredImage?,
    val isNewProduct: Boolean,
    val issuers: List<ValueStructureItem>
) : OperationRestriction, Serializable {
    /**
     * find gives the first RUB amount, or null when minAmounts has none, and orZero then handles
     * that null.
     */
    val rubMinAmount = minAmounts.find { it.currency == Currency.RUB }.orZero()

    /**
     * Built once at construction from identifier, displayName and type, so it follows the copied
     * fields only when copy() creates a new instance.
     */
    val analyticsProduct = AnalyticsProduct(identifier, displayName, type)
}

/**
 * Scores 1 and 2 give LOW, 3 gives MEDIUM, and any other score gives HIGH; for example, value 4
 * maps to HIGH.
 */
val Risk.level: RiskLevel
    get() = when (value) {
        1, 2 -> RiskLevel.LOW
        3 -> RiskLevel.MEDIUM
        else -> RiskLevel.HIGH
    }
