@file:JvmName("DeviceAddressKt")

package ru.zensabex.lk.domain.model

/**
 * Returns null if either argument is null or empty. Whitespace-only strings still pass.
 */
fun createDeviceAddress(uid: String?, address: String?): DeviceAddress? {
    uid?.takeIf { it.isNotEmpty() }?.let { uidNn ->
        address?.takeIf { it.isNotEmpty() }?.let { addressNn ->
            return DeviceAddress(uidNn, addressNn)
        }
    }
    return null
}
