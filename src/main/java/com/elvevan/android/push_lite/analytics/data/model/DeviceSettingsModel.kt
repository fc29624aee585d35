/*
 * Data holder for the sendRemoteEvents device setting, which defaults to false.
 */
package com.elvevan.android.push_lite.analytics.data.model

data class DeviceSettingsModel(
    val sendRemoteEvents: Boolean = false
)
