/*
 * Preset history periods identified by key, plus Custom with key 0, which holds an optional
 * selected range and the available range.
 */
package ru.zensabex.lk.history.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod

sealed class FullFilterPeriods(val key: Int) : Serializable {

  object FromBeginOfYear : FullFilterPeriods(1)
  object Days90 : FullFilterPeriods(2)
  object Days180 : FullFilterPeriods(3)
  object Days365 : FullFilterPeriods(4)

  data class Custom(val selected: DatePeriod?, val available: DatePeriod) : FullFilterPeriods(0)

  val isCustom get() = this is Custom
}
