/*
 * Reads one manifest flag at construction that chooses whether default device UID generation is
 * enabled. A missing key or a non-boolean value counts as true, and the result is logged.
 */
package com.elvevan.android.push_lite.repo.config

import android.content.Context
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.utils.getMetaData

/**
 * Class contains configuration params
 */
class PreferenceConfiguration(context: Context) {

    val isUsingDefaultDeviceUID: Boolean

    init {
        isUsingDefaultDeviceUID = context.getMetaData().getBoolean(META_DEFAULT_DEVICE_UID, true)

        Logger.d("Enable default device UID generation = %s", isUsingDefaultDeviceUID)
    }

    companion object {

        const val META_DEFAULT_DEVICE_UID = "com.pushserver.android.useDefaultDeviceUID"
    }
}
