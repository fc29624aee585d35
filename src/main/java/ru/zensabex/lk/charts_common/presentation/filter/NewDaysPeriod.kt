/*
 * Models the period choices for charts, and each choice resolves to a concrete DatePeriod through
 * getDatePeriod.
 */
package ru.zensabex.lk.charts_common.presentation.filter

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips

sealed class NewDaysPeriod : Period {
   data class Days(val days: Int) : NewDaysPeriod()
   data class Years(val year: Int) : NewDaysPeriod()
   data class Calendar(
      val maxDatePeriod: DatePeriod,
      val selectedDatePeriod: DatePeriod?,
   ) : NewDaysPeriod()

   data class ALL(val datePeriod: DatePeriod) : NewDaysPeriod()
   data class Interval(val interval: ChartChips.ChipsInterval) : NewDaysPeriod()

   /**
    * For example, Days(30) gives the range from now minus 30 days up to now. Calendar throws
    * IllegalStateException until selectedDatePeriod is set, and its maxDatePeriod is not used
    * here.
    */
   override fun getDatePeriod(now: LocalDate): DatePeriod {
      return when (this) {
         is Days -> DatePeriod(now.minusDays(days), now)
         is Years -> DatePeriod(now.minusYears(year), now)
         is ALL -> datePeriod
         is Interval -> interval.period
         is Calendar -> selectedDatePeriod
            ?: error("NewDaysPeriod, illegal state. selectedDatePeriod == null")
      }
   }
}
