/*
 * Defines the analytics data source contract, which returns kotlin.Result values. It also holds
 * the extensions that turn a PushDeviceInfoModel into the device part of both network requests.
 */
package com.elvevan.android.push_lite.analytics

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.model.DeviceSettingsModel
import com.elvevan.android.push_lite.analytics.data.model.PushDeviceInfoModel
import com.elvevan.android.push_lite.analytics.dto.ManageSettingRequest
import com.elvevan.android.push_lite.analytics.dto.PushDeviceAnalyticsInfoDto

interface AnalyticsEventDataSource {
    suspend fun manageSettings(deviceInfo: PushDeviceInfoModel): Result<DeviceSettingsModel>

    /**
     * Ok is only a success marker; the default implementation builds a fresh Ok and puts no
     * response data in it.
     */
    suspend fun sentEvent(event: AnalyticsEvent, deviceInfo: PushDeviceInfoModel): Result<Ok>
}

internal fun PushDeviceInfoModel.toManageSettingRequest(): ManageSettingRequest =
    ManageSettingRequest(toPushDeviceInfo())

/**
 * Copies the five device fields by position, so their order must match the DTO constructor's
 * parameter order.
 */
internal fun PushDeviceInfoModel.toPushDeviceInfo(): PushDeviceAnalyticsInfoDto =
    PushDeviceAnalyticsInfoDto(
        appPackage,
        deviceUid,
        platform,
        providerUid,
        deviceAddress,
    )
