package com.elvevan.android.push_lite.repo.push.remote.model.domain

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationManagerCompat

import com.elvevan.android.push_lite.repo.push.remote.model.common.CommonSystemInfo
import com.elvevan.android.push_lite.repo.push.remote.model.common.Platform
import com.elvevan.android.push_lite.utils.CommonUtils
import com.elvevan.android.push_lite.utils.checkPowerSaveMode
import com.elvevan.android.push_lite.utils.getAppVersion
import com.elvevan.android.push_lite.utils.getAvailableMemory
import com.elvevan.android.push_lite.utils.getDeviceModel
import com.elvevan.android.push_lite.utils.getDeviceName
import com.elvevan.android.push_lite.utils.getTimeZoneOffset

import java.util.Locale

import org.json.JSONException

/**
 * Assembles the device registration payload from package, locale, push token, memory, launcher and
 * system service info; the caller supplies only the ids and the token.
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
    // The postfix goes only into clientAppId; the app version below is still looked up by the bare
    // package name.
    val appPackageName = packageName + appPackagePostfix
    val osVersion = CommonSystemInfo.getOsVersion()
    // May be null; locale then becomes an empty string rather than failing the build.
    val currentLocale: Locale? = CommonUtils.getCurrentLocale(context)
    // A token that cannot be parsed as JSON is logged and treated as null, so registration still
    // proceeds with no push tokens.
    val pushAddressMap = try {
        CommonUtils.pushAddressToMap(pushToken)
    } catch (e: JSONException) {
        Log.d("buildPushDeviceInfo", "pushAddressToMap exception: ", e)
        null
    }
    // Each map entry becomes one PnsPushAddress; a null or empty map yields an empty list, never
    // null.
    val pnsPushAddresses = mutableListOf<PnsPushAddress>().apply {
        if (pushAddressMap.isNullOrEmpty().not()) {
            pushAddressMap?.forEach {
                add(PnsPushAddress(it.key, it.value))
            }
        }
    }
    val availableMemory = context.getAvailableMemory()
    val launcher = CommonSystemInfo.getLauncherInfo(context)
    val systemService = CommonSystemInfo.getSystemServiceInfo(context)

    // Every other field is filled regardless of whether a push token was parsed.
    return PushDeviceInfo(
        clientAppId = appPackageName,
        clientAppVersion = context.getAppVersion(packageName),
        pushAppId = providerUid,
        deviceUid = deviceUid,
        installationUid = installationUid,
        osVersion = "Android ${Build.BOARD}",
        locale = currentLocale?.country?.toString() ?: "",
        deviceModel = getDeviceModel(),
        deviceName = getDeviceName(),
        clientSdkVersion = "3.11.0",
        availableMemory = availableMemory.toString(),
        osApiLevel = Build.VERSION.SDK_INT,
        timeZone = getTimeZoneOffset() / 1000,
        osMajorVersion = osVersion.first,
        osMinorVersion = osVersion.second,
        osSecurityVersion = osVersion.third,
        pushPermission = NotificationManagerCompat.from(context).areNotificationsEnabled(),
        powerSaveMode = context.checkPowerSaveMode(),
        pushTokens = pnsPushAddresses,
        platformId = Platform.ANDROID.getInt(),
        launcherName = launcher.name,
        launcherVersion = launcher.version,
        googlePlayServicesVersion = systemService.googlePlayVersion,
        huaweiMobileServicesVersion = systemService.huaweiApiVersion,
        ruStoreVersion = systemService.rustoreVersion
    )
}
