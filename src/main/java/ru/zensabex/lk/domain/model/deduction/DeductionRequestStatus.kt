/*
 * Request outcomes; each serverName matches its constant's name.
 */
package ru.zensabex.lk.domain.model.deduction

enum class DeductionRequestStatus(val serverName: String) {
    COMPLETED("COMPLETED"),
    PROCESSING("PROCESSING"),
    REJECTED("REJECTED")
}
