/*
 * Flattens a PushDeviceInfo into a plain data class for the remote side. Most fields are copied
 * one-to-one. osName becomes systemName, and areNotificationsEnabled becomes
 * notificationAlertAllowed.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.external

import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo
import com.elvevan.android.push_lite.utils.getTimeZone

/**
 * Every field is a nullable String except notificationAlertAllowed.
 */
data class PushDeviceInfoExternal (
  val deviceAddress:            String?,
  val deviceUID:                String?,
  val deviceName:               String?,
  val systemName:               String?,
  val appPackage:               String?,
  val locale:                   String?,
  val timezone:                 String?,
  val notificationAlertAllowed: Boolean
)

/**
 * The caller supplies deviceAddress. The time zone comes from getTimeZone() when this function
 * runs, not from the receiver, so it reflects the zone at conversion time.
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
