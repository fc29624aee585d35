@file:JvmName("RemoteConfigKt")

package ru.zensabex.lk.domain.config

import ru.zensabex.core.domain.model.product.ProductId

// Falls back to the product-independent commissions when none are set for the product.
fun RemoteConfig.getCommissionForAmount(identifier: ProductId, amount: Double): Double =
    getCommissions(identifier).ifEmpty { getCommissions(null) }
        .sortedByDescending { it.second }
        .find { it.second <= amount }
        ?.third ?: 0.0

/**
 * Exact match on the product. Passing null selects only the product-independent rows.
 */
private fun RemoteConfig.getCommissions(identifier: ProductId?) = commission.filter { it.first == identifier }
