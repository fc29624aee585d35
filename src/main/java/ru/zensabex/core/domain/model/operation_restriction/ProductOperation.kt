/*
 * Operation kinds whose presence in a restriction set switches on the matching availability flag.
 */
package ru.zensabex.core.domain.model.operation_restriction

import java.io.Serializable

enum class ProductOperation : Serializable {
    EXCHANGE,
    PURCHASE,
    AUTOPAYMENT,
    SALE,
    PART_SALE
}
