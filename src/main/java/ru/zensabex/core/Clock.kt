package ru.zensabex.core

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

interface Clock {

    fun nowDateTime(): DateTime

    fun nowSeconds(): Long

    fun nowLocalDate(): LocalDate

    fun nowLocalDateTime(): LocalDateTime

}
