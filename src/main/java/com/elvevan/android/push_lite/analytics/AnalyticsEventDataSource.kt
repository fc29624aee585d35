package com.elvevan.android.push_lite.analytics

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.model.DeviceSettingsModel
import com.elvevan.android.push_lite.analytics.data.model.PushDeviceInfoModel

/**
 * Results are kotlin.Result, not the network Result from AnalyticsApi. Failures carry the network
 * cause.
 */
interface AnalyticsEventDataSource {
    suspend fun manageSettings(deviceInfo: PushDeviceInfoModel): Result<DeviceSettingsModel>

    suspend fun sentEvent(event: AnalyticsEvent, deviceInfo: PushDeviceInfoModel): Result<Ok>
}
