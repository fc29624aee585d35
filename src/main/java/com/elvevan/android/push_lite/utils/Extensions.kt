/*
 * Helpers for the default time zone, string resources looked up by name, and the app's manifest
 * meta-data.
 */
package com.elvevan.android.push_lite.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import com.elvevan.android.push_lite.exception.MetaConfigurationException
import java.util.TimeZone

/**
 * Raw offset from UTC in milliseconds, without daylight saving.
 */
fun getTimeZoneOffset():Int{
    return TimeZone.getDefault().rawOffset
}

fun getTimeZone():String{
    return TimeZone.getDefault().id
}

/**
 * getIdentifier returns 0 for an unknown or null name, and getString(0) then throws
 * Resources.NotFoundException.
 */
fun Context.getStringResourceByName(resName: String?): String {
    val resId = resources.getIdentifier(resName, "string", packageName)
    return getString(resId)
}


/**
 * A missing package and an absent meta-data bundle both surface as MetaConfigurationException.
 */
fun Context.getMetaData(): Bundle {
    val appInfo: ApplicationInfo = try {
        this.packageManager.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA)
    } catch (e: PackageManager.NameNotFoundException) {
        throw MetaConfigurationException("Meta data not found in manifest ${e.localizedMessage}")
    }

    return appInfo.metaData ?: throw MetaConfigurationException("Meta data not found in manifest")
}
