/*
 * Helpers for push handling: building a provider id from the package name, recognising push
 * bundles by their keys, serialising push addresses to JSON and reading device, memory and
 * app-version details, with failures logged and turned into fallback values.
 */
package com.elvevan.android.push_lite.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Base64
import com.elvevan.android.push_lite.logger.Logger
import org.json.JSONObject

internal fun generateProviderUid(packageName: String): String {
    val encodedToAscii85 = Ascii85Utils.encode(packageName.toByteArray());
    return Base64.encodeToString(encodedToAscii85.toByteArray(), Base64.NO_WRAP);
}

internal fun isEdnaPush(message: Bundle): Boolean {
    // Only key presence is checked, not values; a bundle missing any required key, including an
    // empty bundle, gives false.
    return REQUIRED_PUSH_PARAMS.all { it in message.keySet() }
}

internal fun pushAddressToJson(pnsPushAddress: Map<String, String>): String {
    return JSONObject(pnsPushAddress).toString()
}

internal fun getAvailableMemory(context: Context): Long? {
  try {
    val memoryInfo = ActivityManager.MemoryInfo()
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.getMemoryInfo(memoryInfo)

    // availMem is in bytes; integer division by 0x100000 truncates to whole mebibytes, e.g.
    // 3,221,225,472 bytes gives 3072.
    return memoryInfo.availMem.div(0x100000L)
    } catch (ex: Throwable) {
      // Any Throwable, including a failed cast, is logged and turned into a null result.
      Logger.e("Unable to get free memory size %s", ex.message)
    }
    return null;
  }

  internal fun getDeviceModel(): String {
    return "${Build.MANUFACTURER} ${Build.MODEL}".replace("\"", "")
  }

  internal fun getDeviceName(): String {
    return Build.USER.toString().replace("\"", "")
  }

  internal fun getAppVersion(context: Context, packageName: String): String {
    return try {
      val pm: PackageManager? = context.packageManager
      val pi: PackageInfo? = pm?.getPackageInfo(packageName, 0)
      if (pi != null) {
        "${pi.versionName} (${pi.versionCode})"
      } else {
        "0"
      }
    } catch (e: PackageManager.NameNotFoundException) {
        Logger.e("Unable to get app version %s", e.message)
        "0"
    }
  }

private val REQUIRED_PUSH_PARAMS = arrayOf(
        "messageId",
        "serverMessageId",
        "chlSentAt",
)
