/*
 * Gathers device facts: the OS version, the default home launcher and its version, and the
 * installed versions of three service packages. The object holds no state, and each public method
 * reads from Build or the context's PackageManager on its own, so no call order is needed.
 * Failures of the caught kinds become -1 or null values, with log lines, instead of propagating.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.elvevan.android.push_lite.logger.Logger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

internal object CommonSystemInfo {

    fun getOsVersion(): Triple<Int, Int, Int> {
        // The release string is split on literal dots, so "8.1.0" gives the pieces 8, 1 and 0.
        val versionInPieces = Build.VERSION.RELEASE.split("\\.".toRegex()).toTypedArray()
        var major = -1
        var minor = -1
        var patch = -1
        // Parsing stops at the first piece that is not a plain integer: "8.1.0" gives (8, 1, 0),
        // "13" gives (13, -1, -1), and "4.4W" gives (4, -1, -1).
        try {
            major = if (versionInPieces.isNotEmpty()) {
                versionInPieces[0].toInt()
            } else major
            minor = if (versionInPieces.size > 1) {
                versionInPieces[1].toInt()
            } else minor
            patch = if (versionInPieces.size > 2) {
                versionInPieces[2].toInt()
            } else patch
        } catch (e: NumberFormatException) {
            // Parts parsed before the failure are kept, the rest stay -1.
        }
        return Triple(major, minor, patch)
    }

    fun getLauncherInfo(context: Context): LauncherInfo {
        var launcherName: String? = null
        var version: String? = null
        val packageManager = context.packageManager
        packageManager?.let {
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            // This asks which activity answers the home intent; a null result leaves both the name
            // and the version null.
            val result = it.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            result?.activityInfo?.let { activityInfo ->
                launcherName = activityInfo.packageName
                launcherName?.let { launcherInfoName ->
                    version = if (launcherInfoName.contains("com.miui")) {
                        getSystemProperty("ro.miui.ui.version.name")
                    } else {
                        try {
                            it.getPackageInfo(launcherInfoName, 0).versionName
                        } catch (e: PackageManager.NameNotFoundException) {
                            Logger.w(e.message)
                            null
                        }
                    }
                }
            }
        }
        return LauncherInfo(name = launcherName, version = version)
    }

    private fun getSystemProperty(propName: String): String? {
        try {
            val value = StringBuilder()
            // Runs the getprop shell command and reads only the first line of its output; the
            // return inside use closes the reader.
            val p = Runtime.getRuntime().exec("getprop $propName")
            BufferedReader(InputStreamReader(p.inputStream), 1024).use { input ->
                return value.append(input.readLine()).toString()
            }
        } catch (errorCause: SecurityException) {
            Logger.w("Error on getting system property: ${errorCause.localizedMessage}")
        } catch (errorCause: IOException) {
            Logger.w("Error on getting system property: ${errorCause.localizedMessage}")
        }
        return null
    }

    fun getSystemServiceInfo(context: Context): SystemServiceInfo {
        val packageManager = context.packageManager
        return SystemServiceInfo(
            googlePlayVersion = try {
                val gmsInfo = packageManager.getPackageInfo("com.google.android.gms", 0)
                // The long version code is used here, as a decimal string, while the other two
                // lookups report versionName.
                PackageInfoCompat.getLongVersionCode(gmsInfo).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.d("Can't get Google Play Service version: $e")
                null
            },
            huaweiApiVersion = try {
                // Each lookup has its own try, so one missing package yields null for that field
                // only.
                val hmsInfo = packageManager.getPackageInfo("com.huawei.hwid", 0)
                hmsInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.d("Can't get Huawei api service version: $e")
                null
            },
            rustoreVersion = try {
                val rustoreInfo = packageManager.getPackageInfo("ru.vk.store", 0)
                rustoreInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.d("Can't get Rustore api service version: $e")
                null
            }
        )
    }
}
