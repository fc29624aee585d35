/*
 * Pairs a device uid with an address, built only when both are given.
 */
package ru.zensabex.lk.domain.model

data class DeviceAddress(
    val uid: String,
    val address: String
)

/**
 * Returns null if either argument is null or empty; for example ("a", "") gives null.
 */
fun createDeviceAddress(uid: String?, address: String?): DeviceAddress? {
    uid?.takeIf { it.isNotEmpty() }?.let { uidNn ->
        address?.takeIf { it.isNotEmpty() }?.let { addressNn ->
            return DeviceAddress(uidNn, addressNn)
        }
    }
    return null
}
