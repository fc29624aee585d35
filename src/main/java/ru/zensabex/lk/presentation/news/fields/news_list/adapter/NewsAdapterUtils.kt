/*
 * View-type ids for the adapter, plus day checks against the device's current date, computed fresh
 * on each call.
 */
package ru.zensabex.lk.presentation.news.fields.news_list.adapter

import org.joda.time.LocalDate

internal const val TYPE_NEWS = 3
internal const val TYPE_PARTNERS = 4
internal const val TYPE_HEADER = 2

internal fun LocalDate.isToday() = this.isEqual(LocalDate())

internal fun LocalDate.isYesterday() = this.isEqual(LocalDate().minusDays(1))
