package com.elvevan.android.push_lite.repo.push.remote.model.external

import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo
import com.elvevan.android.push_lite.utils.getTimeZone

/**
 * deviceAddress comes from the caller rather than PushDeviceInfo, and osName is sent under the
 * systemName field.
 */
internal fun PushDeviceInfo.toExternal(
    deviceAddress: String?
): PushDeviceInfoExternal = PushDeviceInfoExternal(
    deviceAddress               = deviceAddress,
    deviceUID                   = deviceUid,
    deviceName                  = deviceName,
    systemName                  = osName,
    appPackage                  = appPackage,
    // Подумать над тем, как лучше передавать локаль
    locale                      = locale,
    timezone                    = getTimeZone(),
    notificationAlertAllowed    = areNotificationsEnabled
)
