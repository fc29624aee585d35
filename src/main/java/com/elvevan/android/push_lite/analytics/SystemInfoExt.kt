/*
 * Builds a SystemInfo snapshot of the device, OS, push services, launcher, network transport and
 * signal strength. getSystemInfo is the public entry point: it reads OS, launcher and push-service
 * data from CommonSystemInfo and client library versions from Configuration, then calls
 * getNetworkType and getSignalStrength. Those two helpers query ConnectivityManager,
 * TelephonyManager or WifiManager behind permission checks and report problems as descriptive
 * strings or null instead of failing. No state is kept, so every call queries the system services
 * again.
 */
package com.elvevan.android.push_lite.analytics

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.elvevan.android.push_lite.analytics.data.SystemInfo
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.remote.model.common.CommonSystemInfo
import com.elvevan.android.push_lite.utils.getDeviceModel
import com.elvevan.android.push_lite.utils.getDeviceName

fun getSystemInfo(context: Context, configuration: Configuration): SystemInfo {
    // Only versions that are non-null are added, so the map can be empty. Each key is a fixed
    // name.
    val pushServices = mutableMapOf<String, String>().apply {
        val info = CommonSystemInfo.getSystemServiceInfo(context)
        info.googlePlayVersion?.let { put("googlePlayVersion", it) }
        info.huaweiApiVersion?.let { put("huaweiApiVersion", it) }
        info.rustoreVersion?.let { put("rustoreApiVersion", it) }
    }

    // Tests the FLAG_DEBUGGABLE bit of the application's flags, so the value reflects how the
    // installed app was built.
    val isDebuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    // The elvis operator applies to the whole if-expression. On API 25 and above the global device
    // name is read, and below that the secure "bluetooth_name" setting is read. If either lookup
    // is null, getDeviceName() is used.
    val deviceName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
    } else {
        Settings.Secure.getString(context.contentResolver, "bluetooth_name")
    } ?: getDeviceName()

    // Destructuring needs getOsVersion to return a value with three components, which fill the
    // major, minor and patch Int fields.
    val (osVersionMajor, osVersionMinor, osVersionPatch) = CommonSystemInfo.getOsVersion()
    val launcherInfo = CommonSystemInfo.getLauncherInfo(context)

    return SystemInfo(
        osName = "Android " + Build.BOARD,
        osVersionMajor = osVersionMajor,
        osVersionMinor = osVersionMinor,
        osVersionPatch = osVersionPatch,
        deviceName = deviceName,
        deviceModel = getDeviceModel(),
        pushServices = pushServices,
        isDebuggable = isDebuggable,
        launcherName = launcherInfo.name ?: "UNKNOWN",
        launcherVersion = launcherInfo.version ?: "UNKNOWN",
        libVersion = "3.11.0",
        libRustoreVersion = configuration.getPushClient("rcm")?.libVersion,
        libHuaweiVersion = configuration.getPushClient("hcm")?.libVersion,
        networkType = getNetworkType(context),
        signalStrength = try {
            // Any exception, including the declared SecurityException, becomes "Exception: <e>" so
            // that one failed probe does not stop the snapshot. A null result still means a
            // permission was missing.
            getSignalStrength(context)
        } catch (e: Exception) {
            "Exception: $e"
        }
    )
}

/**
 * Checks run in a fixed order. With READ_PHONE_STATE granted, the cell-based helper's result is
 * returned as is, even when it is null, and the other branches are never tried.
 */
@Throws(SecurityException::class)
private fun getSignalStrength(context: Context): String? {
    val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
        return getSignalStrengthTelMenRequirePermission(context)
    }

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // On API 29 and above, a missing ACCESS_NETWORK_STATE gives null rather than a
            // message.
            return null
        }

        val network = connMgr.activeNetwork ?: return "Network doesn't active"
        val networkCapabilities =
            connMgr.getNetworkCapabilities(network) ?: return "Network data is null"

        // UNSPECIFIED means the transport did not report a strength, so the TelephonyManager level
        // is used instead, giving text such as "Level = 3 of 4". A null SignalStrength gives
        // "Level = null of 4".
        if (networkCapabilities.signalStrength == NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED) {
            "Level = " + (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).signalStrength?.level.toString() + " of 4"
        } else {
            // Otherwise the raw value reported by the network capabilities is returned.
            networkCapabilities.signalStrength.toString()
        }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).signalStrength.toString()
    } else {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }

        // Below API 28, the connection state comes from NetworkInfo, and only a connected or
        // connecting network reports a signal.
        val activeNetwork = connMgr.activeNetworkInfo
        when {
            activeNetwork?.isConnectedOrConnecting == true -> {
                when (activeNetwork.type) {
                    ConnectivityManager.TYPE_WIFI -> {
                        val wifiMgr =
                            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        val wifiInfo = wifiMgr.connectionInfo
                        // With 5 levels, the result ranges from "0" to "4".
                        WifiManager.calculateSignalLevel(wifiInfo.rssi, 5).toString()
                    }

                    // No level is available for mobile networks on this path, so the network's
                    // extra info is reported, which may be the text "null".
                    ConnectivityManager.TYPE_MOBILE -> "MOBILE_UNKNOWN_SIGNAL Extra: " + connMgr.getNetworkInfo(
                        ConnectivityManager.TYPE_MOBILE
                    )?.extraInfo.toString()

                    else -> "UNKNOWN_SIGNAL"
                }
            }

            else -> "No connection"
        }
    }
}

/**
 * Needs ACCESS_FINE_LOCATION as well and returns null without it.
 */
@Throws(SecurityException::class)
private fun getSignalStrengthTelMenRequirePermission(context: Context): String? {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        return null
    }

    val cellInfoList = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).allCellInfo
    var dbm: String? = null
    // A null cell list leaves dbm null. Each registered WCDMA, GSM, LTE or CDMA cell overwrites
    // dbm, so the last matching cell wins.
    cellInfoList?.forEach { cellInfo ->
        if (cellInfo.isRegistered) {
            when (cellInfo) {
                is CellInfoWcdma -> {
                    dbm = cellInfo.cellSignalStrength.dbm.toString()
                }
                is CellInfoGsm -> {
                    dbm = cellInfo.cellSignalStrength.dbm.toString()
                }
                is CellInfoLte -> {
                    dbm = cellInfo.cellSignalStrength.dbm.toString()
                }
                is CellInfoCdma -> {
                    dbm = cellInfo.cellSignalStrength.dbm.toString()
                }
            }
        }
    }
    // Null when no registered cell of the four handled types was found.
    return dbm
}

private fun getNetworkType(context: Context): String {
    if (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_NETWORK_STATE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // Unlike getSignalStrength, a missing permission is reported as text, not null.
        return "Permission not granted"
    }

    val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return getTransport(context)
}

private fun getTransport(context: Context): String {
    val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // The active network is checked first, then its capabilities, and either missing value ends
    // with a message.
    val activeNetwork = connMgr.activeNetwork ?: return "Network doesn't active"
    val capabilities =
        connMgr.getNetworkCapabilities(activeNetwork) ?: return "Network data is null"

    // Transports are tested in this order, so a network with both Wi-Fi and cellular reports
    // TRANSPORT_WIFI.
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
            "TRANSPORT_WIFI"
        }
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
            "TRANSPORT_CELLULAR"
        }
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
            "TRANSPORT_ETHERNET"
        }

        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
            "TRANSPORT_BLUETOOTH"
        }
        else -> {
            "TRANSPORT_UNKNOWN"
        }
    }
}
