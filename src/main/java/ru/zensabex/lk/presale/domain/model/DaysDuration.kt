/*
 * Holds separate day, month and year counts, which nothing here normalizes or bounds.
 */
package ru.zensabex.lk.presale.domain.model

import java.io.Serializable

data class DaysDuration(
    val days: Int,
    val months: Int,
    val years: Int,
) : Serializable
