package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo

/**
 * Copies each field by name and converts the push addresses one by one. permissions is not passed,
 * so the DTO's default value is used.
 */
fun PushDeviceInfo.toDto() = PushDeviceInfoDto(
    appPackage = appPackage,
    appVersion = appVersion,
    providerUid = providerUid,
    pnsPushAddresses = pnsPushAddresses.map { it.toDto() },
    deviceUid = deviceUid,
    installationUid = installationUid,
    platform = platform,
    osName = osName,
    osVersionMajor = osVersionMajor,
    osVersionMinor = osVersionMinor,
    osVersionPatch = osVersionPatch,
    locale = locale,
    timeZoneUTCOffsetSecond = timeZoneUTCOffsetSecond,
    memorySize = memorySize,
    version = version,
    apiLevel = apiLevel,
    deviceModel = deviceModel,
    deviceName = deviceName,
    areNotificationsEnabled = areNotificationsEnabled,
    isPowerSaveModeOn = isPowerSaveModeOn,
    launcherName = launcherName,
    launcherVersion = launcherVersion,
    googlePlayVersion = googlePlayVersion,
    huaweiApiVersion = huaweiApiVersion,
    rustoreVersion = rustoreVersion,
)
