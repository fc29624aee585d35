/*
 * Fetches a technical alert from a CDN source and a Selectel source, each cached in the store for
 * 20 seconds, and shares one in-flight fetch among concurrent callers through joinPreviousOrRun. A
 * visible CDN alert wins, then a visible Selectel one, otherwise null; getTechAlert then filters
 * the result by restriction.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.TechAlert
import ru.zensabex.core.domain.model.hideAlert
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.CdnApi
import ru.zensabex.lk.data.network.SelectelApi
import ru.zensabex.lk.domain.repository.AlertRepository

internal class AlertRepositoryImpl(
  private val converter: ResponseConverter,
  private val cdnApi: CdnApi,
  private val selectelApi: SelectelApi,
  private val callCacheStorage: CallCacheStorage,
  store: SimpleStore,
) : AlertRepository {
  /**
   * A missing value, or one that is not a TechAlert, reads as null, which sends getFromNetwork to
   * the API.
   */
  private var cdnAlertCache by StoreReadWriteProperty(store, "cdn_tech_alert", lifetimeSeconds = 20L) {
    get("cdn_tech_alert") as? TechAlert
  }
  private var selectelAlertCache by StoreReadWriteProperty(store, "selectel_tech_alert", lifetimeSeconds = 20L) {
    get("selectel_tech_alert") as? TechAlert
  }

  override suspend fun getTechAlert(restriction: TechAlert.Restriction): TechAlert? {
    val alert = getFromNetwork()
    // AUTH accepts any alert; other restrictions need an exact match, so an AUTH-only alert is
    // dropped for a non-AUTH request.
    return alert?.takeIf {
      (restriction == TechAlert.Restriction.AUTH) || (restriction == alert.restriction)
    }
  }

  // A failed request is cached as the hidden alert, so it is not retried until the cache expires.
  private suspend fun getFromNetwork() = callCacheStorage.techAlertCache.joinPreviousOrRun {
    val cdnAlert = cdnAlertCache
      ?: runCatching { converter.convert(cdnApi.getAlert()) }
        .getOrDefault(hideAlert)
        .also { cdnAlertCache = it }
    val selectelAlert = selectelAlertCache
      ?: runCatching { converter.convert(selectelApi.getAlert()) }
        .getOrDefault(hideAlert)
        .also { selectelAlertCache = it }

    // When both alerts are visible, the Selectel one is ignored.
    cdnAlert.takeIf { it.notHide } ?: selectelAlert.takeIf { it.notHide }
  }

}
