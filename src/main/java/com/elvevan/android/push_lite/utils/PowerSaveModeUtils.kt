/*
 * Decides whether the device is in a battery-saving state that affects this app. isPowerSaveMode
 * picks a reader by Build.MANUFACTURER, and each vendor reader queries its own Settings.System
 * keys, falling back to the standard PowerManager flag when a key is absent. checkPowerSaveMode
 * combines that result with the battery-optimization exemption, and nothing is cached, so every
 * call reads the system values again.
 */
package com.elvevan.android.push_lite.utils

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

fun checkPowerSaveMode(context: Context): Boolean {
    // Returns true only when saving is on and the app is not exempt; an exempt app gets false even
    // while power save mode is active.
    return isPowerSaveMode(context) && !isIgnoringBatteryOptimize(context)
}

private fun isIgnoringBatteryOptimize(context: Context): Boolean {
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    // A missing PowerManager yields false, so the app is then treated as not exempt.
    return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
}

private fun isPowerSaveMode(context: Context): Boolean {
    return when {
        // Manufacturer names are matched ignoring case; any other vendor uses the standard
        // PowerManager flag.
        Build.MANUFACTURER.equals("Huawei", true) -> isPowerSaveModeHuawei(context)
        Build.MANUFACTURER.equals("Xiaomi", true) -> isPowerSaveModeXiaomi(context)
        Build.MANUFACTURER.equals("Samsung", true) -> isPowerSaveModeSamsung(context)
        Build.MANUFACTURER.equals("HTC", true) -> isPowerSaveModeHTC(context)
        else -> isPowerSaveModeAndroid(context)
    }
}

private fun isPowerSaveModeAndroid(context: Context): Boolean {
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    return powerManager?.isPowerSaveMode ?: false
}

private fun isPowerSaveModeHuawei(context: Context): Boolean {
    return try {
        Settings.System.getInt(context.contentResolver, "SmartModeStatus") == 4
    } catch (e: Settings.SettingNotFoundException) {
        isPowerSaveModeAndroid(context)
    }
}

private fun isPowerSaveModeXiaomi(context: Context): Boolean {
    return try {
        Settings.System.getInt(context.contentResolver, "POWER_SAVE_MODE_OPEN") == 1
    } catch (e: Settings.SettingNotFoundException) {
        isPowerSaveModeAndroid(context)
    }
}

private fun isPowerSaveModeSamsung(context: Context): Boolean {
    var psmSwitch = 0
    var powersavingSwitch = 0
    try {
        psmSwitch = Settings.System.getInt(context.contentResolver, "psm_switch")
    } catch (e: Settings.SettingNotFoundException) { }

    try {
        powersavingSwitch = Settings.System.getInt(context.contentResolver, "powersaving_switch")
    } catch (e: Settings.SettingNotFoundException) {}

    // A missing key leaves its switch at 0, so both missing or both off defers to PowerManager;
    // otherwise a 1 in either switch wins, e.g. psm_switch 1 with powersaving_switch absent gives
    // true.
    return if (psmSwitch == 0 && powersavingSwitch == 0) {
        isPowerSaveModeAndroid(context)
    } else {
        psmSwitch == 1 || powersavingSwitch == 1
    }
}

private fun isPowerSaveModeHTC(context: Context): Boolean {
    return try {
        Settings.System.getInt(context.contentResolver, "user_powersaver_enable") == 1
    } catch (e: Settings.SettingNotFoundException) {
        isPowerSaveModeAndroid(context)
    }
}
