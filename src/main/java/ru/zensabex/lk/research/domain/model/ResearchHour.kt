/*
 * Wraps an hour of the day, and toString formats 9 as "9:00".
 */
package ru.zensabex.lk.research.domain.model

import java.io.Serializable

import org.joda.time.LocalDateTime

@JvmInline
value class ResearchHour(val value: Int) : Serializable {
    constructor(dateTime: LocalDateTime) : this(dateTime.hourOfDay)

    override fun toString() = "$value:00"
}
