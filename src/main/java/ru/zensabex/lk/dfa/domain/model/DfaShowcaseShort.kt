/*
 * Describes one showcase entry; profit is nullable, while every other field, including the Joda
 * end date-time, is required.
 */
package ru.zensabex.lk.dfa.domain.model

import java.io.Serializable

import org.joda.time.LocalDateTime

import ru.zensabex.core.domain.payment.Money

data class DfaShowcaseShort(
    val title: String,
    val icon: String,
    val currentAmount: Money,
    val profit: Double?,
    val link: String,
    val endDate: LocalDateTime
) : Serializable
