/*
 * Maps each deduction request status to its server string name.
 */
package ru.zensabex.core.domain.model.product

enum class DeductionRequestStatus(val serverName: String) {
    COMPLETED("COMPLETED"), PROCESSING("PROCESSING"), REJECTED("REJECTED")
}
