package com.elvevan.android.push_lite.repo.push.remote.model.domain

import com.elvevan.android.push_lite.repo.push.remote.model.legacy.DictEntry

/**
 * Only osName and pnsPushAddresses lack defaults and must be passed. Numeric fields default to 0
 * and flags to false, so an unset value reads the same as a real zero or false.
 */
data class PushDeviceInfo(
    val appPackage: String? = null,
    val appVersion: String? = null,
    val providerUid: String? = null,
    val deviceUid: String? = null,
    val installationUid: String? = null,
    val osName: String,
    val locale: String? = null,
    val deviceModel: String? = null,
    val deviceName: String? = null,
    val version: String? = null,
    val memorySize: String? = null,
    val apiLevel: Int = 0,
    val timeZoneUTCOffsetSecond: Int = 0,
    val osVersionMajor: Int = 0,
    val osVersionMinor: Int = 0,
    val osVersionPatch: Int = 0,
    val areNotificationsEnabled: Boolean = false,
    val isPowerSaveModeOn: Boolean = false,
    val pnsPushAddresses: List<PnsPushAddress>,
    val permissions: List<DictEntry>? = null,
    val platform: Int? = null,
    val launcherName: String? = null,
    val launcherVersion: String? = null,
    val googlePlayVersion: String? = null,
    val huaweiApiVersion: String? = null,
    val rustoreVersion: String? = null
)
