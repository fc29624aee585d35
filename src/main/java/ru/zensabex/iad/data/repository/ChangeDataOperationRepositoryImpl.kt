/*
 * Reports whether a data-change request is still pending by fetching the portfolio change-data
 * history for a date range and checking for in-progress statuses. A positive answer is kept in a
 * store-backed cache so later calls can skip the network.
 */
package ru.zensabex.iad.data.repository

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.main.FundRequestStatus
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.iad.data.network.IadContactsApi
import ru.zensabex.iad.domain.ChangeDataOperationRepository

internal class ChangeDataOperationRepositoryImpl(
  private val converter: ResponseConverter,
  private val api: IadContactsApi,
  store: SimpleStore,
) : ChangeDataOperationRepository {

  /**
   * Reads return null when nothing is stored under the class-scoped key or the stored value is not
   * a Boolean; entries carry a 60-second lifetime.
   */
  private var requestChangeDataCache: Boolean? by StoreReadWriteProperty<Boolean>(
    store = store,
    key = store.getKey(
      "ChangeDataOperationRepositoryImpl",
      "change_data",
    ),
    lifetimeSeconds = 60L,
  ) { key -> get(key) as? Boolean }

  override suspend fun getChangeDataOperation(from: LocalDate, to: LocalDate): Boolean {
    val cache = requestChangeDataCache
    // Only true is ever written to the cache, so a false result always leads to a fresh request.
    if (cache != null) return cache

    return converter.convert(
      api.getPortfolioChangeDataHistory(
        from = from.formatServerDate(),
        to = to.formatServerDate(),
      )
    ).any {
      // Any entry with PROCESSING or UPRID_CHECK counts as pending; an empty history gives false.
      it == FundRequestStatus.PROCESSING ||
        it == FundRequestStatus.UPRID_CHECK
    }
      .also { if (it) requestChangeDataCache = true }
  }
}
