/*
 * Immutable record of five device fields; empty() builds an instance with every string blank and
 * platform set to 0.
 */
package com.elvevan.android.push_lite.analytics.data.model

/**
 * Holds data about push device info.
 */
data class PushDeviceInfoModel(
    val appPackage: String,
    val providerUid: String,
    val deviceUid: String,
    val deviceAddress: String,
    val platform: Int
) {
    companion object {
        fun empty() = PushDeviceInfoModel("", "", "", "", 0)
    }
}
