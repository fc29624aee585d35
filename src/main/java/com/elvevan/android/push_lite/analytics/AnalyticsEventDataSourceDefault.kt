/*
 * Implements the data source by calling AnalyticsApi and translating its arch Result into
 * kotlin.Result. Settings requests keep only the sendRemoteEvents flag from the response. Event
 * requests pair the event, mapped to a DTO by EventMapper, with the device info.
 */
package com.elvevan.android.push_lite.analytics

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.model.DeviceSettingsModel
import com.elvevan.android.push_lite.analytics.data.model.PushDeviceInfoModel
import com.elvevan.android.push_lite.analytics.dto.AcceptEventRequest
import com.elvevan.android.push_lite.repo.push.arch.Result as ArchResult

internal class AnalyticsEventDataSourceDefault(val api: AnalyticsApi) : AnalyticsEventDataSource {

    companion object {
        const val TAG = "push_lite.analytics"
    }

    // Network results are mapped into kotlin.Result: failures keep their cause.
    override suspend fun manageSettings(deviceInfo: PushDeviceInfoModel): Result<DeviceSettingsModel> =
        when (val result = api.manageSettings(deviceInfo.toManageSettingRequest())) {
            is ArchResult.Fail -> Result.failure(result.cause)
            is ArchResult.Success -> Result.success(
                DeviceSettingsModel(result.value.deviceSettings.sendRemoteEvents)
            )
        }

    override suspend fun sentEvent(
        event: AnalyticsEvent,
        deviceInfo: PushDeviceInfoModel
    ): Result<Ok> {
        // mapToEventDto is a member extension of EventMapper, so it is only in scope inside
        // with(EventMapper).
        val request = AcceptEventRequest(
            with(EventMapper) { event.mapToEventDto() },
            deviceInfo.toPushDeviceInfo()
        )

        val resultFromNet = api.acceptEvent(request)

        // Any response body is ignored and a success becomes a new Ok. A Fail passes its cause on
        // unchanged.
        return when (resultFromNet) {
            is ArchResult.Fail -> Result.failure(resultFromNet.cause)
            is ArchResult.Success -> Result.success(Ok())
        }
    }
}
