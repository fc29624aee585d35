/*
 * Declares the repository boundary that callers use to fetch device analytics settings and send
 * events. Failures come back inside kotlin.Result.
 */
package com.elvevan.android.push_lite.analytics

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.model.DeviceSettingsModel
import com.elvevan.android.push_lite.analytics.data.model.PushDeviceInfoModel

interface EventRepo {
    suspend fun manageSettings(deviceInfo: PushDeviceInfoModel): Result<DeviceSettingsModel>

    suspend fun sentEvent(event: AnalyticsEvent, deviceInfo: PushDeviceInfoModel): Result<Ok>
}
