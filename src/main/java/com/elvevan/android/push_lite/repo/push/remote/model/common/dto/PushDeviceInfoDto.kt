/*
 * Gives a device and its push addresses a JSON form: the toDto extension below turns a domain
 * PushDeviceInfo into PushDeviceInfoDto, and Moshi's generated adapter reads and writes the DTO
 * under the keys set by each @Json annotation. Data goes one way here, from the domain model to
 * the DTO, and each push address goes through its own toDto, so PnsPushAddressDto sets its shape.
 * The DTO holds no shared state and needs no call order.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo
import com.elvevan.android.push_lite.repo.push.remote.model.legacy.DictEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Several Kotlin names differ from their JSON keys: areNotificationsEnabled is written as
 * notificationAlertAllowed, launcherName as launcherBundle and googlePlayVersion as gmsVersion, so
 * a search for a key must use the annotation. osName and pnsPushAddresses have no default, so the
 * generated adapter fails on JSON that lacks them or holds null. An absent integer reads as 0 and
 * an absent boolean as false, the same as a sent 0 or false.
 */
@JsonClass(generateAdapter = true)
data class PushDeviceInfoDto(
    @Json(name = "appPackage")
    val appPackage: String? = null,
    @Json(name = "appVersion")
    val appVersion: String? = null,
    @Json(name = "providerUid")
    val providerUid: String? = null,
    @Json(name = "deviceUid")
    val deviceUid: String? = null,
    @Json(name = "installationUid")
    val installationUid: String? = null,
    @Json(name = "osName")
    val osName: String,
    @Json(name = "locale")
    val locale: String? = null,
    @Json(name = "deviceModel")
    val deviceModel: String? = null,
    @Json(name = "deviceName")
    val deviceName: String? = null,
    @Json(name = "version")
    val version: String? = null,
    @Json(name = "memorySize")
    val memorySize: String? = null,
    @Json(name = "apiLevel")
    val apiLevel: Int = 0,
    @Json(name = "timeZoneUTCOffsetSecond")
    val timeZoneUTCOffsetSecond: Int = 0,
    @Json(name = "osVersionMajor")
    val osVersionMajor: Int = 0,
    @Json(name = "osVersionMinor")
    val osVersionMinor: Int = 0,
    @Json(name = "osVersionPatch")
    val osVersionPatch: Int = 0,
    @Json(name = "notificationAlertAllowed")
    val areNotificationsEnabled: Boolean = false,
    @Json(name = "isPowerSaveModeOn")
    val isPowerSaveModeOn: Boolean = false,
    @Json(name = "pnsPushAddresses")
    val pnsPushAddresses: List<PnsPushAddressDto>,
    @Json(name = "permissions")
    val permissions: List<DictEntry>? = null,
    @Json(name = "platform")
    val platform: Int? = null,
    @Json(name = "launcherBundle")
    val launcherName: String? = null,
    @Json(name = "launcherVersion")
    val launcherVersion: String? = null,
    @Json(name = "gmsVersion")
    val googlePlayVersion: String? = null,
    @Json(name = "hmsVersion")
    val huaweiApiVersion: String? = null,
    @Json(name = "rmsVersion")
    val rustoreVersion: String? = null,
)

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
