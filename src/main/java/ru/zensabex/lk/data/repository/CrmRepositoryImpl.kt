/*
 * Fetches CRM banners for a screen position, tracks which banners were seen, and posts CRM events
 * as JSON. Banner seen flags live in preferences under keys of the form crm_<position code>_<id>.
 * send first runs the event through shouldSend, which lets a first-device-login event through only
 * once per preference key. It then builds the body from the timestamp, session, device model, ids,
 * deeplink attribution and the event's own data. It posts the body and converts the reply to Crm,
 * returning null if building or sending throws.
 */
package ru.zensabex.lk.data.repository

import android.util.Log

import java.text.SimpleDateFormat

import org.json.JSONObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import ru.zensabex.core.Clock
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.domain.model.Crm
import ru.zensabex.lk.domain.model.DeeplinkMeta
import ru.zensabex.lk.domain.model.crm_events.Event
import ru.zensabex.lk.domain.model.crm_events.FirstDeviceLoginEvent
import ru.zensabex.lk.domain.model.main.IntermediateBannerInfo
import ru.zensabex.lk.domain.repository.CrmRepository
import ru.zensabex.lk.presentation.utils.DeviceInfo

internal class CrmRepositoryImpl(
    private val api: Api,
    private val converter: ResponseConverter,
    private val clock: Clock,
    private val appContext: AppContext,
    private val analyticIdsProvider: AnalyticIdsProvider,
    private val pref: PreferencesHelper,
    private val deviceModel: String = DeviceInfo.name,
) : CrmRepository {
    /**
     * Read through getters on each access, so every event and key uses the session and analytics
     * ids current at that moment.
     */
    private val sessionId: String get() = appContext.sessionId.value
    private val appsflyerId: String? get() = analyticIdsProvider.analyticIds.appsflyerId
    override suspend fun getBanners(position: CrmPosition): List<IntermediateBannerInfo> {
        return converter.safeConvertList<IntermediateBannerInfo>(api.getBanners(position.getCode()))
    }

    override fun markAsSeen(id: String, position: CrmPosition) {
        pref.setBoolean(getKey(id, position), false)
    }

    /**
     * An absent key reads as true, so a banner counts as new until markAsSeen writes false for the
     * same id and position.
     */
    override fun isNewBanner(id: String, position: CrmPosition): Boolean {
        return pref.getBoolean(getKey(id, position), true)
    }

    override suspend fun send(event: Event, crmId: String?, deeplinkMeta: DeeplinkMeta?): Crm? {
        // shouldSend also records the event, so this check must run only once per event.
        if (!shouldSend(event)) {
            log("Skip: ${event.id}")
            return null
        }
        return try {
            // An explicit crmId wins; otherwise the one from the analytics ids is used, and it may
            // still be null.
            val rawData: String = getEventRawData(
                id = event.id,
                data = event.data,
                crmId = crmId ?: analyticIdsProvider.analyticIds.crmId,
                deeplinkMeta = deeplinkMeta,
            ).toString()
            val body = rawData.toRequestBody("application/json".toMediaTypeOrNull())
            log("send: ${event.id}")
            val crm = converter.convert<Crm?>(api.sendCrmEvent(id = event.id, body = body))
            log("CrmId: $crm")
            crm
        } catch (e: Throwable) {
            null
        }
    }

    private fun getEventRawData(
        id: String,
        data: JSONObject,
        crmId: String?,
        deeplinkMeta: DeeplinkMeta?,
    ): JSONObject {
        val eventRawData: JSONObject =
            JSONObject()
                .put("timestamp", getFormattedDate())
                .put("sessionId", sessionId)
                .put("deviceModel", deviceModel)
                .put("eventTypeId", id)

        // Optional fields are added only when present; with org.json, putting a null value (such
        // as a null utm) leaves the key out.
        crmId?.run { eventRawData.put("crmId", crmId) }
        appsflyerId?.let { eventRawData.put("appsflyerId", it) }
        deeplinkMeta?.run {
            eventRawData.put("isOrganic", isOrganic)
            eventRawData.put("utm", toJson())
        }

        // Event data is copied after the base fields, so a same-named key in the data replaces
        // them; partner is written last and cannot be replaced.
        val keys: Iterator<String> = data.keys()

        while (keys.hasNext()) {
            val key = keys.next()

            eventRawData.put(key, data.get(key))
        }

        eventRawData.put("partner", "AK_MK_2.0_Android")
        return eventRawData
    }

    private fun DeeplinkMeta.toJson(): JSONObject? {
        // Returns null only when both parts are blank; mediaSource "x" with a null campaign gives
        // {"source":"x"}.
        if ((mediaSource.isNullOrBlank() && campaign.isNullOrBlank())) return null
        return JSONObject()
            .put("source", mediaSource)
            .put("campaign", campaign)
    }

    private fun getFormattedDate(): String {
        val date = clock.nowDateTime().toDate()

        // The ZZZZZ pattern writes the zone offset with a colon, for example +03:00.
        return ISO_8601_DATE_TIME.format(date)
    }

    // A first-device-login event is sent only once per session/device/user combination.
    private fun shouldSend(event: Event): Boolean {
        // The lookup happens before save, so the first call for a key returns true and every later
        // call with the same key returns false.
        if (event is FirstDeviceLoginEvent) {
            val contains: Boolean = event.contains(sessionId, appsflyerId)

            event.save(sessionId, appsflyerId)

            return !contains
        }

        return true
    }

    private fun FirstDeviceLoginEvent.save(sessionId: String, appsflyerId: String?) =
        pref.setBoolean(getKey(sessionId, appsflyerId), true)

    private fun FirstDeviceLoginEvent.contains(sessionId: String, appsflyerId: String?): Boolean =
        pref.contain(getKey(sessionId, appsflyerId))

    private fun FirstDeviceLoginEvent.getKey(sessionId: String, appsflyerId: String?): String =
        listOf(sessionId, appsflyerId, login, investorId, crmId).joinToString("_")

    private fun log(msg: String) = Log.d("CrmRepository", msg)
}

internal val ISO_8601_DATE_TIME = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")

internal fun CrmPosition.getCode(): String {
    return when (this) {
        CrmPosition.SHOWCASE -> "showcase"
        CrmPosition.MAIN -> "main"
    }
}

/**
 * For position MAIN and id "42" this gives "crm_main_42".
 */
internal fun getKey(id: String, position: CrmPosition): String = "crm_"+position.getCode()+"_$id"
