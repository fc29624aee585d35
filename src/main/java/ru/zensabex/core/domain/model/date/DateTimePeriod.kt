/*
 * Serializable pair of date-time bounds with no ordering check.
 */
package ru.zensabex.core.domain.model.date

import java.io.Serializable

import org.joda.time.LocalDateTime

data class DateTimePeriod(val from: LocalDateTime, val to: LocalDateTime) : Serializable
