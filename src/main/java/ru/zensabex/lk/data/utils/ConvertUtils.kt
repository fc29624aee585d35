/*
 * Turns a product's allowed request-type strings into the set of operations it permits, where a
 * null set means no restriction and yields defaults.
 */
package ru.zensabex.lk.data.utils

import ru.zensabex.core.domain.model.operation_restriction.ProductOperation

/**
 * AUTOPAYMENT comes from the flag, but an "AUTOPAYMENT" string in the set adds it too. Null gives
 * PURCHASE, EXCHANGE and SALE, but not PART_SALE.
 */
fun convertProductOperations(
    allowedRequestTypes: Set<String>?,
    autoPaymentAllowed: Boolean,
): Set<ProductOperation> {
    return mutableSetOf<ProductOperation>().apply {
        if (autoPaymentAllowed) {
            add(ProductOperation.AUTOPAYMENT)
        }

        if (allowedRequestTypes == null) {
            add(ProductOperation.PURCHASE)
            add(ProductOperation.EXCHANGE)
            add(ProductOperation.SALE)
        } else {
            allowedRequestTypes.mapNotNull { it.toOperationType() }.also { addAll(it) }
        }
    }
}

/**
 * Null here also grants AUTOPAYMENT. E.g. {"REPAYMENT","FULLWITHDRAW","X"} gives {SALE}: both map
 * to SALE, the set keeps one, and "X" is dropped.
 */
fun convertProductOperations(allowedRequestTypes: Set<String>?): Set<ProductOperation> {
    return mutableSetOf<ProductOperation>().apply {
        if (allowedRequestTypes == null) {
            add(ProductOperation.PURCHASE)
            add(ProductOperation.EXCHANGE)
            add(ProductOperation.SALE)
            add(ProductOperation.AUTOPAYMENT)
        } else {
            allowedRequestTypes.mapNotNull { it.toOperationType() }.also { addAll(it) }
        }
    }
}

/**
 * Matching is exact and case-sensitive, and unknown types return null.
 */
private fun String.toOperationType() =
    when (this) {
        "PURCHASE" -> ProductOperation.PURCHASE
        "EXCHANGE" -> ProductOperation.EXCHANGE
        "REPAYMENT" -> ProductOperation.SALE
        "FULLWITHDRAW" -> ProductOperation.SALE
        "PARTIALWITHDRAW" -> ProductOperation.PART_SALE
        "AUTOPAYMENT" -> ProductOperation.AUTOPAYMENT
        else -> null
    }
