/*
 * Carries a client's promotion status, score and task statistics as one serializable value.
 */
package ru.zensabex.promotion.domain.model

import java.io.Serializable

import org.joda.time.LocalDate

/**
 * Availability, days-until and percent fields may be null.
 */
data class ClientStatus(
    val status: PromotionClientStatus,
    val score: Int,
    val availableTaskCount: Int?,
    val numberOfDaysUntilNextTask: Int?,
    val successPercent: Int?,
    val tasksAmount: Int,
    val successTasks: Int,
    val lastTaskFinishDate: LocalDate?
) : Serializable
