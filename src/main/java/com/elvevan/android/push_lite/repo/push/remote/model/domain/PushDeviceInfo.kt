/*
 * Gathers app, device, OS and push-token details into one immutable PushDeviceInfo record.
 * buildPushDeviceInfo reads values from the Context, Build constants and helper utilities, parses
 * the token into identifier/address pairs, and hands everything to the data class constructor in a
 * single call. No state is kept between calls, so each call queries the system again. The builder
 * never sets permissions, so that field keeps its null default.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.domain

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.elvevan.android.push_lite.repo.push.remote.model.common.CommonSystemInfo
import com.elvevan.android.push_lite.repo.push.remote.model.common.Platform
import com.elvevan.android.push_lite.repo.push.remote.model.legacy.DictEntry
import com.elvevan.android.push_lite.utils.CommonUtils
import com.elvevan.android.push_lite.utils.checkPowerSaveMode
import com.elvevan.android.push_lite.utils.getAppVersion
import com.elvevan.android.push_lite.utils.getAvailableMemory
import com.elvevan.android.push_lite.utils.getDeviceModel
import com.elvevan.android.push_lite.utils.getDeviceName
import com.elvevan.android.push_lite.utils.getTimeZoneOffset
import java.util.Locale
import org.json.JSONException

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

/**
 * The ComplexMethod suppression is a static-analysis rule suppression and has no effect at
 * runtime.
 */
@Suppress("ComplexMethod")
fun buildPushDeviceInfo(
    context: Context,
    appPackagePostfix: String,
    pushToken: String,
    deviceUid: String,
    installationUid: String,
    providerUid: String
): PushDeviceInfo {
    val packageName = CommonUtils.getPackageName(context)
    /**
     * The postfix is appended to the package name only for appPackage, while getAppVersion below
     * still receives the plain package name.
     */
    val appPackageName = packageName + appPackagePostfix
    val osVersion = CommonSystemInfo.getOsVersion()
    val currentLocale: Locale? = CommonUtils.getCurrentLocale(context)
    /**
     * A token that fails JSON parsing is logged and treated as null, so the build still succeeds,
     * just with no push addresses.
     */
    val pushAddressMap = try {
        CommonUtils.pushAddressToMap(pushToken)
    } catch (e: JSONException) {
        Log.d("buildPushDeviceInfo", "pushAddressToMap exception: ", e)
        null
    }
    /**
     * A null or empty map yields an empty list, which satisfies the non-null pnsPushAddresses
     * field; each map key becomes pns and each value becomes the address.
     */
    val pnsPushAddresses = mutableListOf<PnsPushAddress>().apply {
        if (pushAddressMap.isNullOrEmpty().not()) {
            pushAddressMap?.forEach {
                add(PnsPushAddress(it.key, it.value))
            }
        }
    }
    val availableMemory = getAvailableMemory(context)
    val launcher = CommonSystemInfo.getLauncherInfo(context)
    val systemService = CommonSystemInfo.getSystemServiceInfo(context)

    /**
     * osName is the literal "Android " followed by Build.BOARD. The version field is a fixed
     * literal, not the app version. The locale falls back to an empty string when no locale is
     * found. The time-zone offset uses integer division by 1000, so 10800000 becomes 10800 and any
     * remainder is dropped.
     */
    return PushDeviceInfo(
        appPackage = appPackageName,
        appVersion = getAppVersion(context, packageName),
        providerUid = providerUid,
        deviceUid = deviceUid,
        installationUid = installationUid,
        osName = "Android ${Build.BOARD}",
        locale = currentLocale?.country?.toString() ?: "",
        deviceModel = getDeviceModel(),
        deviceName = getDeviceName(),
        version = "3.11.0",
        memorySize = availableMemory.toString(),
        apiLevel = Build.VERSION.SDK_INT,
        timeZoneUTCOffsetSecond = getTimeZoneOffset() / 1000,
        osVersionMajor = osVersion.first,
        osVersionMinor = osVersion.second,
        osVersionPatch = osVersion.third,
        areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled(),
        isPowerSaveModeOn = checkPowerSaveMode(context),
        pnsPushAddresses = pnsPushAddresses,
        platform = Platform.ANDROID.getInt(),
        launcherName = launcher.name,
        launcherVersion = launcher.version,
        googlePlayVersion = systemService.googlePlayVersion,
        huaweiApiVersion = systemService.huaweiApiVersion,
        rustoreVersion = systemService.rustoreVersion
    )
}
