package ru.zensabex.lk.domain.model

/**
 * Both fields are non-null. createDeviceAddress also rejects empty strings.
 */
data class DeviceAddress(
    val uid: String,
    val address: String
)
