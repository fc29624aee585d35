/*
 * Deep-link target that opens one history entry's detail with its type and period.
 */
package ru.zensabex.lk.history.domain.model

import ru.zensabex.core.domain.model.date.DatePeriod

sealed class HistoryDeeplink {

  class Detail(
    val history: PortfolioHistory,
    val type: HistoryTypes,
    val period: DatePeriod,
  ) : HistoryDeeplink()
}
