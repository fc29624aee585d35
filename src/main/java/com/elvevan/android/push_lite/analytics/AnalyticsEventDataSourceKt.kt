@file:JvmName("AnalyticsEventDataSourceKt")

package com.elvevan.android.push_lite.analytics

import com.elvevan.android.push_lite.analytics.data.model.PushDeviceInfoModel
import com.elvevan.android.push_lite.analytics.dto.ManageSettingRequest
import com.elvevan.android.push_lite.analytics.dto.PushDeviceAnalyticsInfoDto

/**
 * The settings request reuses the same device payload as event requests, so both endpoints get the
 * same device fields.
 */
internal fun PushDeviceInfoModel.toManageSettingRequest(): ManageSettingRequest =
    ManageSettingRequest(toPushDeviceInfo())

/**
 * Arguments are positional, so their order must match the PushDeviceAnalyticsInfoDto constructor.
 */
internal fun PushDeviceInfoModel.toPushDeviceInfo(): PushDeviceAnalyticsInfoDto =
    PushDeviceAnalyticsInfoDto(
        appPackage,
        deviceUid,
        platform,
        providerUid,
        deviceAddress,
    )
