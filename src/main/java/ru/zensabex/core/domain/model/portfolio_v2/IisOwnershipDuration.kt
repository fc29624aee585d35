/*
 * Holds an IIS ownership duration as separate day, month and year counts.
 */
package ru.zensabex.core.domain.model.portfolio_v2

data class IisOwnershipDuration(
    val days: Int,
    val months: Int,
    val years: Int,
)
